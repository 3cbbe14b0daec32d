/*
 * Stand-in for the ad SDK's copy of a basic message channel: a channel name on a messenger with
 * its codec; l sets (or, with null, clears) the channel's handler on the messenger.
 */
package com.google.android.gms.internal.ads;

import app.channel.Codec;
import app.channel.Messenger;

public class Uc {
    public final Messenger messenger;
    public final String name;
    public final Codec codec;
    public final Object taskQueue;
    public final int kind;

    public Uc(Messenger messenger, String name, Codec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
        this.kind = kind;
    }

    public void l(Object handler) {
        messenger.setHandler(name, handler);
    }
}
