/*
 * Stand-in for the media engine's track-option factory under the name PlatformChannelHandler
 * implements (not app.shared.AdSdkConfig): getAdInfo builds one option per track of a group.
 */
package app.platform;

import com.google.common.collect.ImmutableList;
import media.TrackSet;

public interface AdSdkConfig {
    ImmutableList<Object> getAdInfo(int inputId, TrackSet group, int[] support);
}
