package app.data.query;

public final class ErrorDiscardCallback implements g.c.i.a {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ErrorDiscardCallback instance = new ErrorDiscardCallback();

    @Override
    public final void a(Object o) {
        // The error is ignored.
        Throwable err = (Throwable) o;
    }
}
