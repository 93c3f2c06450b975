/*
 * Reads each distinct category among active Radio rows and emits them as a list of strings through
 * an RxJava Single. The cursor and the pooled query are released in a finally block before the
 * list is emitted.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LoadCategoriesTask implements SingleOnSubscribe<List<String>> {
    public final RadioRepository repository;

    public LoadCategoriesTask(final RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(final SingleEmitter<List<String>> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT category FROM Radio WHERE isActive = 1", 0);
        dao.database.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(dao.database, query, false, null);
        final ArrayList<String> list;
        try {
            list = new ArrayList<String>(c.getCount());
            while (c.moveToNext()) {
                // A NULL category is read back as a null element, and DISTINCT keeps at most one
                // such entry.
                list.add(c.getString(0));
            }
        } finally {
            c.close();
            query.release();
        }
        // If reading fails, this line is never reached and the exception leaves subscribe, which
        // Single.create delivers as an error.
        emitter.onSuccess(list);
    }
}
