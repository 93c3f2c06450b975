package app.data.query;

/**
 * Error handler that casts to Throwable and discards the error.
 */
public final class DiscardErrorConsumer implements g.c.i.a {
    public static final DiscardErrorConsumer INSTANCE;

    static {
        INSTANCE = new DiscardErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
