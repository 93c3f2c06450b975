/*
 * Runs, when a Single subscribes, a Room query that picks up to 50 random active radio rows whose
 * country is in the given list, maps each row to a Radio and emits the list. The repository's
 * database supplies the DAO, and the DAO's own database handle runs the query. The SQL text gets
 * one bound placeholder per country, so the statement and its bound arguments must stay in step.
 * The cursor and the pooled query are released before the result is emitted.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class RadioByCountriesQuery implements SingleOnSubscribe<List<Radio>> {

    public final RadioRepository repository;
    /**
     * Raw list, cast to List<String> when binding, so every element must be a String or null.
     */
    public final List countries;

    public RadioByCountriesQuery(RadioRepository repository, List countries) {
        this.repository = repository;
        this.countries = countries;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Radio>> emitter) {
        // The cast throws ClassCastException if the DAO returned is not a RadioDaoImpl.
        RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM Radio WHERE country IN (");
        int size = countries.size();
        // One placeholder per country.
        StringUtil.appendPlaceholders(builder, size);
        // The argument count equals the placeholder count; with two countries the SQL reads "...
        // WHERE country IN (?,?) AND isActive = 1 ORDER BY RANDOM() LIMIT 50".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") AND isActive = 1 ORDER BY RANDOM() LIMIT 50").toString(), size + 0);
        // SQLite bind indexes start at 1, matching the first placeholder.
        int index = 1;
        for (String country : (List<String>) countries) {
            // A null country is bound as SQL NULL, and "country IN (NULL)" is never true, so it
            // matches no row.
            if (country == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, country);
            }
            index++;
        }
        // Room's guard that throws if this runs while a suspending transaction is open on the
        // thread.
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Radio> radios;
        try {
            // Each lookup throws if the column is missing; the finally block still closes the
            // cursor and releases the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int picIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int categoryOtherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryOther");
            int bitrateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
            int isLikeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLike");
            int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
            int timeRecentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeRecent");
            int timeUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeUpdate");
            // Presized to the row count, which LIMIT 50 caps.
            radios = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Radio radio = new Radio();
                radio.id = cursor.getLong(idIndex);
                radio.country = cursor.getString(countryIndex);
                radio.countryCode = cursor.getString(countryCodeIndex);
                radio.name = cursor.getString(nameIndex);
                radio.link = cursor.getString(linkIndex);
                radio.pic = cursor.getString(picIndex);
                radio.location = cursor.getString(locationIndex);
                radio.category = cursor.getString(categoryIndex);
                radio.categoryOther = cursor.getString(categoryOtherIndex);
                radio.bitrate = cursor.getString(bitrateIndex);
                // Booleans are stored as integers; any non-zero value reads as true.
                radio.isLike = cursor.getInt(isLikeIndex) != 0;
                radio.isActive = cursor.getInt(isActiveIndex) != 0;
                radio.timeRecent = cursor.getLong(timeRecentIndex);
                radio.timeUpdate = cursor.getLong(timeUpdateIndex);
                radios.add(radio);
            }
        } finally {
            cursor.close();
            // Returns the query object to Room's pool; it must not be used after this.
            query.release();
        }
        // Reached only when mapping finished; an exception thrown above leaves subscribe, and
        // RxJava's Single.create passes it to the emitter as an error instead.
        emitter.onSuccess(radios);
    }
}
