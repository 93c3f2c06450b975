/*
 * Adapts Consumer<Integer> to an onResult method. accept passes each Integer straight on, so
 * implementers write only onResult.
 */
package common.util.callback;

import io.reactivex.functions.Consumer;

/**
 * The Consumer that RadioRepository.updateRadio takes, written as an onResult callback.
 */
public interface ResultCallback extends Consumer<Integer> {
    void onResult(Object result);

    @Override
    default void accept(Integer result) {
        onResult(result);
    }
}
