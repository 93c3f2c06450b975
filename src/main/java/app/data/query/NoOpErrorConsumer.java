package app.data.query;

/**
 * Error handler that only casts its argument to Throwable and discards it.
 */
public final class NoOpErrorConsumer implements g.c.i.a {
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
