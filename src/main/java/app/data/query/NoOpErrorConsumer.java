package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that only casts its argument to Throwable and discards it.
 */
public final class NoOpErrorConsumer implements Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
