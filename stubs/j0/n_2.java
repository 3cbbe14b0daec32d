/* Stand-in for the media engine's audio sink interface, as ForwardingAudioSink implements it. */
package j0;

import android.media.AudioDeviceInfo;
import java.nio.ByteBuffer;

public interface n_2 {
    void a();

    void b(a0.K_2 parameters);

    boolean c();

    boolean d(a0.r_2 format);

    a0.K_2 e();

    void f(i0.n_2 playerId);

    void flush();

    boolean g();

    void h(int id);

    void i(int first, int second);

    /**
     * Only the write error is declared here. The engine's sink interface also lets this call throw
     * an initialization error.
     */
    boolean j(long presentationTimeUs, ByteBuffer buffer, int count) throws l_2;

    void k(int mode);

    long l(boolean sourceEnded);

    void m();

    void n(a0.r_2 inputFormat, int[] outputChannels) throws k_2;

    void o(long offsetUs);

    i_2 p(a0.r_2 format);

    void pause();

    void q(a0.g attributes);

    void r();

    void release();

    void reset();

    void s(float volume);

    void setPreferredDevice(AudioDeviceInfo audioDeviceInfo);

    int t(a0.r_2 format);

    void u();

    void v();

    void w(a0.f_2 info);

    void x(boolean enabled);

    void y(com.dexterous.flutterlocalnotifications.b_2 listener);

    void z(d0.n_2 clock);
}
