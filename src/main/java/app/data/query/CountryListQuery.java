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

/**
 * Counts active rows per category, largest count first; the "name" alias holds the category value.
 */
public final class CountryListQuery implements SingleOnSubscribe<List<Country>> {

    public final RadioRepository database;

    public CountryListQuery(RadioRepository database) {
        this.database = database;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Country>> emitter) {
        RadioDaoImpl dao = (RadioDaoImpl) database.database.getRadioDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category as name, COUNT(*) as count FROM Radio WHERE isActive = 1 GROUP BY category ORDER BY count DESC",
                0);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Country> countries;
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            // The list is presized to the row count, one entry per category group.
            countries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Country country = new Country();
                country.name = cursor.getString(nameIndex);
                // COUNT(*) is read as an int.
                country.count = cursor.getInt(countIndex);
                countries.add(country);
            }
        } finally {
            // Runs even when a read throws, so the cursor is always closed.
            cursor.close();
            query.release();
        }
        emitter.onSuccess(countries);
    }
}
