/*
 * Stand-in for the media engine's default audio sink. It outputs no sound: it keeps its volume,
 * playing flag and settings, accepts no format (support 0), and since nothing is ever written to
 * it, its position is "not set" (Long.MIN_VALUE).
 */
package j0;

import android.media.AudioDeviceInfo;
import java.nio.ByteBuffer;

public final class C_2 implements n_2 {
    public a0.K_2 D = new a0.K_2();
    public i0.n_2 r;
    public boolean M;
    public com.dexterous.flutterlocalnotifications.b_2 s;
    public final PositionTracker i = new PositionTracker();
    public float volume = 1.0f;
    public boolean playing;
    public boolean released;

    @Override public void a() { playing = true; }
    @Override public void b(a0.K_2 parameters) { D = parameters; }
    @Override public boolean c() { return false; }
    @Override public boolean d(a0.r_2 format) { return false; }
    @Override public a0.K_2 e() { return D; }
    @Override public void f(i0.n_2 playerId) { r = playerId; }
    @Override public void flush() {}
    @Override public boolean g() { return true; }
    @Override public void h(int id) {}
    @Override public void i(int first, int second) {}
    /**
     * Every buffer is reported as handled and then dropped, whereas the engine's default sink
     * writes it to an audio track.
     */
    @Override public boolean j(long presentationTimeUs, ByteBuffer buffer, int count) { return true; }
    @Override public void k(int mode) {}
    @Override public long l(boolean sourceEnded) { return Long.MIN_VALUE; }
    @Override public void m() {}
    /**
     * Configuring always fails here, where the engine's default sink sets up output for any format
     * it supports.
     */
    @Override public void n(a0.r_2 inputFormat, int[] outputChannels) throws k_2 { throw new k_2(); }
    @Override public void o(long offsetUs) {}
    @Override public i_2 p(a0.r_2 format) { return new i_2(); }
    @Override public void pause() { playing = false; }
    @Override public void q(a0.g attributes) {}
    @Override public void r() { M = true; }
    @Override public void release() { playing = false; released = true; }
    @Override public void reset() { playing = false; }
    @Override public void s(float volume) { this.volume = volume; }
    @Override public void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {}
    @Override public int t(a0.r_2 format) { return 0; }
    @Override public void u() {}
    @Override public void v() {}
    @Override public void w(a0.f_2 info) {}
    @Override public void x(boolean enabled) {}
    @Override public void y(com.dexterous.flutterlocalnotifications.b_2 listener) { s = listener; }
    @Override public void z(d0.n_2 clock) { i.J = clock; }
}
