/* Stand-in for the media engine's media period id: a is the period uid (null when nothing is queued). */
package h0;

public final class PeriodId {
    public final Object a;

    public PeriodId(Object a) {
        this.a = a;
    }
}
