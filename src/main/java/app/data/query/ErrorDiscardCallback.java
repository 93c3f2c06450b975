/*
 * Supplies one shared RxJava error consumer that accepts any Throwable and does nothing with it.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

public final class ErrorDiscardCallback implements Consumer<Throwable> {
    public static final ErrorDiscardCallback instance = new ErrorDiscardCallback();

    @Override
    public final void accept(Throwable o) {
        // The error is ignored.
    }
}
