package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that swallows the error after casting it to Throwable.
 */
public final class SwallowErrorConsumer implements Consumer<Throwable> {
    public static final SwallowErrorConsumer INSTANCE;

    static {
        INSTANCE = new SwallowErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
