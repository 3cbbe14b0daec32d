/* The media engine's selection parameters under the name PlatformChannelHandler resolves; the same type. */
package app.platform

typealias SelectionParameters = selection.SelectionParameters
