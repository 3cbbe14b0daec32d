/*
 * Receives player analytics callbacks and copies what they report into static diagnostic fields on
 * PlayerManager. These fields hold the video and audio decoder names, a count and description of
 * stream-load errors, and whether the audio format is encoded.
 */
package app.player;

import java.io.IOException;

/**
 * Analytics listener mirroring decoder names, stream-load errors and format
 * state into PlayerManager's diagnostic fields.
 */
public final class DecoderMonitor implements i0.b_2 {
    @Override
    public final void d(i0.a_2 eventTime, String decoderName) {
        PlayerManager.videoDecoder = decoderName;
    }

    @Override
    public final void e(i0.a_2 eventTime, String decoderName) {
        PlayerManager.audioDecoder = decoderName;
    }

    @Override
    public final void h(
            i0.a_2 eventTime,
            x0.r_2 loadEventInfo,
            u0.g mediaLoadData,
            IOException error,
            boolean wasCanceled) {
        // Cancelled loads return early, leaving loadErrors, lastLoadError and the connection-limit
        // check untouched.
        if (wasCanceled) return;
        PlayerManager.loadErrors++;
        PlayerManager.lastLoadError = PlayerManager.describeError(error);
        PlayerManager.checkConnectionLimit(error);
    }

    @Override
    public final void i(i0.a_2 eventTime, V1.m_2 format) {
        // Recomputed on each format callback, so it reflects only the most recent audio format.
        PlayerManager.audioEncoded = !d0.s_2.J(format.v);
    }
}
