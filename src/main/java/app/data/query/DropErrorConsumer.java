package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that casts its argument to Throwable and does nothing more.
 */
public final class DropErrorConsumer implements Consumer<Throwable> {
    public static final DropErrorConsumer INSTANCE;

    static {
        INSTANCE = new DropErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
