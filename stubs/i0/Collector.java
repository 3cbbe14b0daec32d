/* Stand-in for the media engine's analytics collector: z holds its analytics listeners. */
package i0;

import d0.ListenerSet;

public final class Collector {
    public final ListenerSet z = new ListenerSet();
}
