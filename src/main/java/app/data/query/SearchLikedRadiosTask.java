/*
 * Runs one page of a name search over liked, active radios and copies each cursor row into a new
 * Radio. The filter, limit and offset are bound into a pooled Room query, and the column indexes
 * are looked up by name. Every row is then copied field by field, and the cursor and query are
 * released before the list is emitted.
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
 * Returns liked active rows whose name contains nameFilter, most recently changed first, one page
 * at a time.
 */
public final class SearchLikedRadiosTask implements SingleOnSubscribe<List<Radio>> {

    public final RadioRepository repository;
    public final String nameFilter;
    public final int limit;
    public final int offset;

    public SearchLikedRadiosTask(RadioRepository repository, String nameFilter, int limit, int offset) {
        this.repository = repository;
        this.nameFilter = nameFilter;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Radio>> emitter) {
        RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        // The three placeholders are numbered from 1: the name fragment, then LIMIT, then OFFSET.
        // The fragment is wrapped in % on both sides, so it matches anywhere in the name. A % or _
        // inside the fragment acts as a wildcard, and SQLite's LIKE ignores case for ASCII
        // letters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Radio WHERE isActive = 1 AND name LIKE '%' || ? || '%' AND isLike = 1 ORDER BY timeUpdate DESC LIMIT ? OFFSET ?",
                3);
        // A null filter makes the concatenation NULL, so LIKE matches nothing and the page is
        // empty. An empty string matches every non-null name.
        if (nameFilter == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, nameFilter);
        }
        // Example: limit 20 with offset 0 gives the first 20 rows, and offset 20 gives the next
        // 20. In SQLite a negative limit means no upper bound.
        query.bindLong(2, limit);
        query.bindLong(3, offset);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Radio> radios;
        try {
            // Because indexes are looked up by name, the column order of SELECT * does not matter.
            // A missing column throws before any row is read.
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
                // isLike and isActive are stored as integers and any nonzero value reads as true;
                // the WHERE clause means both are true for every row here.
                radio.isLike = cursor.getInt(isLikeIndex) != 0;
                radio.isActive = cursor.getInt(isActiveIndex) != 0;
                radio.timeRecent = cursor.getLong(timeRecentIndex);
                radio.timeUpdate = cursor.getLong(timeUpdateIndex);
                radios.add(radio);
            }
        } finally {
            // Closed in finally so a failed read still frees the cursor; release returns the query
            // to Room's pool.
            cursor.close();
            query.release();
        }
        // Runs only after cleanup; an empty page gives an empty list.
        emitter.onSuccess(radios);
    }
}
