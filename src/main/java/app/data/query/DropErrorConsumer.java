/*
 * A shared RxJava error consumer that ignores any error passed to it.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that drops the error.
 */
public final class DropErrorConsumer implements Consumer<Throwable> {
    public static final DropErrorConsumer INSTANCE;

    static {
        INSTANCE = new DropErrorConsumer();
    }

    /**
     * Does nothing, so the error is discarded without a trace.
     */
    @Override
    public final void accept(final Throwable o) {
    }
}
