/* Stand-in for the media engine's value that PigeonChannelHandler.apply narrows to; nothing of it is called. */
package Z0;

public class t_2 {
}
