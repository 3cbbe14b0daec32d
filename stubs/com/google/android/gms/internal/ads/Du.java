/* Stand-in for the ad SDK's split iterator: the parts of a text between separators, empty parts kept. */
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Du implements Iterator<String> {
    private final su separator;
    private final CharSequence text;
    private int start;

    public Du(su separator, CharSequence text) {
        this.separator = separator;
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return start <= text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) throw new NoSuchElementException();
        int end = start;
        while (end < text.length() && !separator.matches(text.charAt(end))) end++;
        String part = text.subSequence(start, end).toString();
        start = end + 1;
        return part;
    }
}
