/* Stand-in for the media engine's format as analytics reports it; v is the sample MIME type. */
package V1;

public final class m_2 {
    public String v;
}
