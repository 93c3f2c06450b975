/*
 * Inserts one radio row inside a Room transaction and, once the transaction ends, emits the row id
 * that the insert returned.
 */
package app.data.query;

import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Inserts a new radio (id 0 gets the next id) and emits the id of its row.
 */
public final class InsertRadio implements SingleOnSubscribe<Long> {
    public final RadioRepository repository;
    public final Radio radio;

    public InsertRadio(final RadioRepository repository, final Radio radio) {
        this.repository = repository;
        this.radio = radio;
    }

    @Override
    public final void subscribe(final SingleEmitter<Long> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        // Throws if called from inside a suspending transaction. begin and end must always pair,
        // which is why endTransaction sits in finally.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        final long id;
        try {
            id = dao.insertionAdapter.insertAndReturnId(this.radio);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction rolls it back and the exception leaves subscribe instead of
            // reaching onSuccess.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        // Emitted only after endTransaction, so subscribers never see an id for an uncommitted
        // row.
        emitter.onSuccess(id);
    }
}
