package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that casts its argument to Throwable and does nothing more.
 */
public final class LogErrorConsumer implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE;

    static {
        INSTANCE = new LogErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
