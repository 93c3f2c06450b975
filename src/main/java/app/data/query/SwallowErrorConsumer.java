/*
 * Holds one shared instance, built in a static initializer, of a Throwable consumer whose accept
 * ignores its argument.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

/**
 * Error handler that drops the error.
 */
public final class SwallowErrorConsumer implements Consumer<Throwable> {
    public static final SwallowErrorConsumer INSTANCE;

    static {
        INSTANCE = new SwallowErrorConsumer();
    }

    @Override
    public final void accept(final Throwable o) {
    }
}
