/*
 * On subscription, runs the DAO's update for one radio and emits the int count it returns, boxed.
 */
package app.data.query;

import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Writes every column of the radio back to its row (like, recent and update times) and emits the
 * number of rows changed.
 */
public final class UpdateRadioTask implements SingleOnSubscribe<Integer> {
    public final RadioRepository repository;
    public final Radio radio;

    public UpdateRadioTask(final RadioRepository repository, final Radio radio) {
        this.repository = repository;
        this.radio = radio;
    }

    @Override
    public final void subscribe(final SingleEmitter<Integer> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        // Unlike the insert task, this opens no transaction itself. Anything updateRadio throws
        // leaves subscribe in place of onSuccess.
        emitter.onSuccess(Integer.valueOf(dao.updateRadio(this.radio)));
    }
}
