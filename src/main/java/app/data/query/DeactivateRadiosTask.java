/*
 * Marks the Radio rows whose ids are in a given list as inactive with one SQL update, then reports
 * true through an RxJava Single. The statement gets one placeholder per list element and runs
 * inside a transaction. If the update throws, the transaction rolls back and the exception leaves
 * subscribe, which Single.create turns into an error.
 */
package app.data.query;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class DeactivateRadiosTask implements SingleOnSubscribe<Boolean> {
    public final List ids;
    public final RadioRepository repository;

    public DeactivateRadiosTask(final RadioRepository repository, final List ids) {
        this.repository = repository;
        this.ids = ids;
    }

    @Override
    public final void subscribe(final SingleEmitter<Boolean> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        dao.database.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE Radio SET isActive = 0 WHERE id IN (");
        // For ids [3, 7] this yields "... WHERE id IN (?,?)", and the loop below binds parameter 1
        // to 3 and parameter 2 to 7, so the placeholder count must equal ids.size().
        StringUtil.appendPlaceholders(stringBuilder, ids.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement statement = dao.database.compileStatement(stringBuilder.toString());
        int n = 1;
        for (final Integer id : (List<Integer>) ids) {
            if (id == null) {
                statement.bindNull(n);
            } else {
                statement.bindLong(n, (long) id);
            }
            n += 1;
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        // True is emitted whatever row count the update reports, including zero.
        emitter.onSuccess(Boolean.TRUE);
    }
}
