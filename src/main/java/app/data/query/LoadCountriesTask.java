/*
 * Counts active Radio rows per country, leaving out the 'A2' value, and emits one Country per
 * group through an RxJava Single. The columns are found by the aliases name and count given in the
 * SQL, so renaming an alias in the SQL needs the same change in the getColumnIndexOrThrow calls.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welrilia.radio.listenradio.model.Country;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LoadCountriesTask implements SingleOnSubscribe<List<Country>> {
    public final RadioRepository repository;

    public LoadCountriesTask(final RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(final SingleEmitter<List<Country>> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        // Rows whose country is NULL are left out too, because NULL != 'A2' is not true in SQL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT country as name, COUNT(*) as count FROM Radio WHERE isActive = 1 AND country !='A2' GROUP BY country ", 0);
        dao.database.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(dao.database, query, false, null);
        final ArrayList<Country> list;
        try {
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
            final int countIndex = CursorUtil.getColumnIndexOrThrow(c, "count");
            // The cursor's row count sets the list's initial size. An empty result gives an empty
            // list, not an error.
            list = new ArrayList<Country>(c.getCount());
            while (c.moveToNext()) {
                final Country country = new Country();
                country.name = c.getString(nameIndex);
                country.count = c.getInt(countIndex);
                list.add(country);
            }
        } finally {
            c.close();
            query.release();
        }
        emitter.onSuccess(list);
    }
}
