/* A slot player's listener under the name PigeonChannelHandler imports; the same type as SlotListener. */
package playback

typealias SlotPlayerListener = app.player.SlotListener
