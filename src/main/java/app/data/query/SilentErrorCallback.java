package app.data.query;

public final class SilentErrorCallback implements g.c.i.a {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final SilentErrorCallback instance = new SilentErrorCallback();

    @Override
    public final void a(Object o) {
        // Nothing to do here.
        Throwable err = (Throwable) o;
    }
}
