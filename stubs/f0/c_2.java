/* Stand-in for the media engine's data source, as a transfer listener sees it. */
package f0;

public interface c_2 {
}
