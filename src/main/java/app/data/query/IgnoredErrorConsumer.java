/*
 * Keeps one shared instance, created in a static initializer, which RadioRepository.saveRadio
 * passes to subscribe as its error callback.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that drops the error.
 */
public final class IgnoredErrorConsumer implements Consumer<Throwable> {
    public static final IgnoredErrorConsumer INSTANCE;

    static {
        INSTANCE = new IgnoredErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
    }
}
