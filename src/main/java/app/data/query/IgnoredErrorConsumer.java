package app.data.query;

/**
 * Error handler that casts to Throwable and drops the error silently.
 */
public final class IgnoredErrorConsumer implements g.c.i.a {
    public static final IgnoredErrorConsumer INSTANCE;

    static {
        INSTANCE = new IgnoredErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
