/* Stand-in for the media engine's analytics listener: decoder names, load errors, audio formats. */
package i0;

import java.io.IOException;

public interface b_2 {
    void d(a_2 eventTime, String decoderName);

    void e(a_2 eventTime, String decoderName);

    void h(a_2 eventTime, x0.r_2 loadEventInfo, u0.g mediaLoadData, IOException error, boolean wasCanceled);

    void i(a_2 eventTime, V1.m_2 format);
}
