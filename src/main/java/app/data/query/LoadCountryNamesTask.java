/*
 * Emits the sorted, distinct country values of active radios. It reads one column straight from a
 * Room cursor and releases the cursor and the pooled query before emitting.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the distinct country names of active radios; 'A2' is left out as in LoadCountriesTask.
 */
public final class LoadCountryNamesTask implements SingleOnSubscribe<List<String>> {
    public final RadioRepository repository;

    public LoadCountryNamesTask(final RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(final SingleEmitter<List<String>> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        // country != 'A2' is NULL when country is null, so rows with no country are dropped as
        // well. DISTINCT leaves one entry per name, in ascending order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT country FROM Radio WHERE isActive = 1 AND country !='A2' ORDER BY country", 0);
        dao.database.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(dao.database, query, false, null);
        final ArrayList<String> list;
        try {
            list = new ArrayList<String>(c.getCount());
            while (c.moveToNext()) {
                // Column 0 is the only selected column, country.
                list.add(c.getString(0));
            }
        } finally {
            c.close();
            query.release();
        }
        // An empty table or no matching row gives an empty list, never null.
        emitter.onSuccess(list);
    }
}
