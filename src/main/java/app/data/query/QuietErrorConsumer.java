/*
 * Keeps one shared instance, created in a static initializer, which RadioRepository.updateRadio
 * passes to subscribe as its error callback.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that drops the error.
 */
public final class QuietErrorConsumer implements Consumer<Throwable> {
    public static final QuietErrorConsumer INSTANCE;

    static {
        INSTANCE = new QuietErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
    }
}
