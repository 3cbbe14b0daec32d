/* Stand-in for the media engine's audio sink listener type; the stand-in sink reports nothing to it. */
package com.dexterous.flutterlocalnotifications;

public interface b_2 {
}
