package app.data.query;

/**
 * Error handler: the argument is cast to Throwable and then ignored.
 */
public final class QuietErrorConsumer implements g.c.i.a {
    public static final QuietErrorConsumer INSTANCE;

    static {
        INSTANCE = new QuietErrorConsumer();
    }

    @Override
    public final void a(final Object o) {
        final Throwable t = (Throwable) o;
    }
}
