/* The UI engine's event side under the name AdHelper imports; the same type as events.EventSink. */
package app.channel

typealias EventSink = events.EventSink
