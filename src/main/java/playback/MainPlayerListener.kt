/* The main player's listener under the name PigeonChannelHandler imports; the same type as PlayerErrorListener. */
package playback

typealias MainPlayerListener = app.player.PlayerErrorListener
