/*
 * Runs one page of a name search over active radios whose timeRecent is above zero, newest
 * timeRecent first. Each cursor row is copied into a new Radio. Binding, column lookup and row
 * copying follow the same steps as the liked search; only the WHERE condition and the sort column
 * differ. The cursor and the pooled query are released before the list is emitted.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns active rows whose name contains nameFilter and whose timeRecent is above zero, newest
 * first, one page at a time.
 */
public final class SearchRecentRadiosTask implements SingleOnSubscribe<List<Radio>> {

    public final RadioRepository repository;
    public final String nameFilter;
    public final int limit;
    public final int offset;

    public SearchRecentRadiosTask(RadioRepository repository, String nameFilter, int limit, int offset) {
        this.repository = repository;
        this.nameFilter = nameFilter;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Radio>> emitter) {
        RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        // Placeholders are 1-based: 1 is the name fragment, 2 is LIMIT, 3 is OFFSET; the count of
        // 3 must match them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Radio WHERE isActive = 1 AND name LIKE '%' || ? || '%' AND timeRecent > 0 ORDER BY timeRecent DESC LIMIT ? OFFSET ?",
                3);
        // A null filter takes a separate path from a text filter.
        if (nameFilter == null) {
            // That path binds NULL. '%' || NULL || '%' is NULL, and LIKE against NULL matches no
            // row, so a null filter gives an empty page.
            query.bindNull(1);
        } else {
            // An empty string becomes '%%' and matches every non-null name. A % or _ in the
            // fragment acts as a wildcard, and ASCII letters match in either case.
            query.bindString(1, nameFilter);
        }
        // Example: limit 20 and offset 40 return the third page of 20 rows.
        query.bindLong(2, limit);
        // In SQLite a negative limit means no upper bound; the offset skips that many rows of the
        // sorted result.
        query.bindLong(3, offset);
        // Throws if called from inside a suspending transaction.
        dao.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means the query cannot be
        // cancelled.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Radio> radios;
        try {
            // Column indexes are looked up once, before the row loop, not once per row.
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
            // Presized to the rows in this page, which is at most limit.
            radios = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Radio radio = new Radio();
                // Each field is read at its looked-up index. A renamed column fails earlier, at
                // getColumnIndexOrThrow, and not here.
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
                // Booleans are stored as integers; any nonzero value reads as true.
                radio.isLike = cursor.getInt(isLikeIndex) != 0;
                // The WHERE clause keeps only isActive = 1, so this reads true for every row.
                radio.isActive = cursor.getInt(isActiveIndex) != 0;
                // timeRecent is above zero for every row here, and rows arrive in descending
                // timeRecent order; equal values come in no set order.
                radio.timeRecent = cursor.getLong(timeRecentIndex);
                radio.timeUpdate = cursor.getLong(timeUpdateIndex);
                radios.add(radio);
            }
        } finally {
            // The finally block runs even when reading a row throws, so the cursor is always
            // closed.
            cursor.close();
            // Returns the query to Room's pool; it must not be used again.
            query.release();
        }
        // Reached only when every row was read, after cleanup; an exception above leaves subscribe
        // instead.
        emitter.onSuccess(radios);
    }
}
