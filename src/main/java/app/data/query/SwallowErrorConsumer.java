package app.data.query;

/**
 * Error handler that swallows the error after casting it to Throwable.
 */
public final class SwallowErrorConsumer implements g.c.i.a {
    public static final SwallowErrorConsumer INSTANCE;

    static {
        INSTANCE = new SwallowErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
