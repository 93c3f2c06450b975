package app.data.query;

/**
 * Error handler that casts its argument to Throwable and does nothing more.
 */
public final class LogErrorConsumer implements g.c.i.a {
    public static final LogErrorConsumer INSTANCE;

    static {
        INSTANCE = new LogErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
