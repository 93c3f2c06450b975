/*
 * Keeps one shared instance, created in a static initializer, which
 * RadioRepository.searchByCountry passes to subscribe as its error callback.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that drops the error.
 */
public final class NoOpErrorConsumer implements Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
    }
}
