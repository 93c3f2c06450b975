/*
 * Provides one shared RxJava error consumer that receives a Throwable and discards it.
 */
package app.data.query;

import io.reactivex.functions.Consumer;

public final class SilentErrorCallback implements Consumer<Throwable> {
    public static final SilentErrorCallback instance = new SilentErrorCallback();

    @Override
    public final void accept(Throwable o) {
        // Nothing to do here.
    }
}
