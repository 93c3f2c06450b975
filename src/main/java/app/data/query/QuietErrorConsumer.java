package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler: the argument is cast to Throwable and then ignored.
 */
public final class QuietErrorConsumer implements Consumer<Throwable> {
    public static final QuietErrorConsumer INSTANCE;

    static {
        INSTANCE = new QuietErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
        final Throwable t = (Throwable) o;
    }
}
