/* Stand-in for the media engine's track selection parameters, as the track-info entries hold them. */
package A0;

public class m_2 {
}
