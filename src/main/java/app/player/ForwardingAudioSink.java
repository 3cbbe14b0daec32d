/*
 * Wraps a C_2 audio sink and passes most calls straight through to it, returning whatever it
 * returns. A few calls differ. The position query adds PlayerManager.audioOffsetUs to the delegate's
 * answer. The output-stream offset is dropped. Several setters and one getter read or write
 * delegate fields directly instead of calling the delegate's method of the same name.
 */
package app.player;

import a0.K_2;

import android.media.AudioDeviceInfo;

import j0.C_2;

import java.nio.ByteBuffer;

/**
 * Pass-through audio sink that shifts the reported current position by
 * {@link PlayerManager#audioOffsetUs} and ignores output-stream offsets.
 */
public final class ForwardingAudioSink implements j0.n_2 {
    /**
     * Typed as the concrete C_2 because several methods below read or write its fields directly.
     */
    public final C_2 delegate;

    public ForwardingAudioSink(C_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a() {
        delegate.a();
    }

    @Override
    public void b(K_2 parameters) {
        delegate.b(parameters);
    }

    @Override
    public boolean c() {
        return delegate.c();
    }

    @Override
    public boolean d(a0.r_2 format) {
        return delegate.d(format);
    }

    @Override
    public K_2 e() {
        // Returns the delegate's D field rather than calling e() on it.
        return delegate.D;
    }

    @Override
    public void f(i0.n_2 playerId) {
        // The player id is written to the delegate's r field, not passed through f().
        delegate.r = playerId;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public boolean g() {
        return delegate.g();
    }

    @Override
    public void h(int id) {
        delegate.h(id);
    }

    @Override
    public void i(int first, int second) {
        delegate.i(first, second);
    }

    @Override
    public boolean j(long presentationTimeUs, ByteBuffer buffer, int count) throws j0.l_2 {
        return delegate.j(presentationTimeUs, buffer, count);
    }

    @Override
    public void k(int mode) {
        delegate.k(mode);
    }

    @Override
    public long l(boolean sourceEnded) {
        long positionUs = delegate.l(sourceEnded);
        // Long.MIN_VALUE marks end of source; pass it through unchanged.
        if (positionUs == Long.MIN_VALUE) {
            return positionUs;
        }
        // For example, a delegate position of 1,000,000 and an audio offset of 500,000 give 1,500,000,
        // while a negative offset shifts the result back.
        return positionUs + PlayerManager.audioOffsetUs;
    }

    @Override
    public void m() {
        delegate.m();
    }

    @Override
    public void n(a0.r_2 inputFormat, int[] outputChannels) throws j0.k_2 {
        delegate.n(inputFormat, outputChannels);
    }

    /**
     * Because the offset never reaches the delegate, the audio offset added in l is the only shift
     * applied to the reported position.
     */
    @Override
    public void o(long offsetUs) {}

    @Override
    public j0.i_2 p(a0.r_2 format) {
        return delegate.p(format);
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void q(a0.g attributes) {
        delegate.q(attributes);
    }

    @Override
    public void r() {
        // Sets the delegate's M flag to true instead of calling its r().
        delegate.M = true;
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void s(float volume) {
        delegate.s(volume);
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {
        delegate.setPreferredDevice(audioDeviceInfo);
    }

    @Override
    public int t(a0.r_2 format) {
        return delegate.t(format);
    }

    @Override
    public void u() {
        delegate.u();
    }

    @Override
    public void v() {
        delegate.v();
    }

    @Override
    public void w(a0.f_2 info) {
        delegate.w(info);
    }

    @Override
    public void x(boolean enabled) {
        delegate.x(enabled);
    }

    @Override
    public void y(com.dexterous.flutterlocalnotifications.b_2 listener) {
        // The listener is stored on the delegate's s field.
        delegate.s = listener;
    }

    @Override
    public void z(d0.n_2 clock) {
        // The clock goes to the delegate's inner i object, not to the delegate itself.
        delegate.i.J = clock;
    }
}
