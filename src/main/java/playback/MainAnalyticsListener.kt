/* The main player's analytics listener under the name PigeonChannelHandler imports; the same type as DecoderMonitor. */
package playback

typealias MainAnalyticsListener = app.player.DecoderMonitor
