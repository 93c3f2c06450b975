package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that casts to Throwable and drops the error silently.
 */
public final class IgnoredErrorConsumer implements Consumer<Throwable> {
    public static final IgnoredErrorConsumer INSTANCE;

    static {
        INSTANCE = new IgnoredErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
