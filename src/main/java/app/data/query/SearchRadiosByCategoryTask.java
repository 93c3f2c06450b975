/*
 * Runs one page of a search over active Radio rows in one category whose name contains a given
 * substring, ordered by descending id, and emits the rows through an RxJava Single. The four
 * parameters are bound by position in SQL order, and the query runs on whichever thread
 * subscribes. Each cursor row is copied field by field into a new Radio before the cursor and the
 * pooled query are released.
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
import java.util.Objects;

public final class SearchRadiosByCategoryTask implements SingleOnSubscribe<List<Radio>> {
    public final String category;
    /**
     * Passed to the SQL LIMIT, where in SQLite a negative value removes the upper bound.
     */
    public final int limit;
    public final String nameQuery;
    /**
     * The number of matching rows skipped, in descending id order, before the page starts.
     */
    public final int offset;
    public final RadioRepository repository;

    public SearchRadiosByCategoryTask(final RadioRepository repository, final String category, final int limit, final int offset, final String nameQuery) {
        this.repository = repository;
        this.category = category;
        this.limit = limit;
        this.offset = offset;
        this.nameQuery = nameQuery;
    }

    @Override
    public final void subscribe(final SingleEmitter<List<Radio>> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        // The pattern is built inside SQL by '%' || ? || '%', so callers pass the bare substring.
        // For "jazz" the pattern becomes %jazz%, and SQLite's LIKE compares ASCII letters without
        // regard to case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Radio WHERE category = ? AND isActive = 1 AND name LIKE '%' || ? || '%' ORDER BY id DESC LIMIT ? OFFSET ?", 4);
        // A null category binds NULL, and category = NULL is never true, so the result is empty.
        if (category == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, category);
        }
        // A null nameQuery makes the pattern NULL and matches nothing. An empty nameQuery matches
        // every non-null name. % and _ in nameQuery act as wildcards.
        if (nameQuery == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, nameQuery);
        }
        query.bindLong(3, limit);
        // Example: limit 20 with offset 40 returns matching rows 41 to 60 in descending id order,
        // or fewer near the end. A page past the last match gives an empty list.
        query.bindLong(4, offset);
        dao.database.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(dao.database, query, false, null);
        final ArrayList<Radio> list;
        try {
            // A lookup for a column that the Radio table lacks throws IllegalArgumentException,
            // and the Single ends with that error.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
            final int countryIndex = CursorUtil.getColumnIndexOrThrow(c, "country");
            final int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(c, "countryCode");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
            final int linkIndex = CursorUtil.getColumnIndexOrThrow(c, "link");
            final int picIndex = CursorUtil.getColumnIndexOrThrow(c, "pic");
            final int locationIndex = CursorUtil.getColumnIndexOrThrow(c, "location");
            final int categoryIndex = CursorUtil.getColumnIndexOrThrow(c, "category");
            final int categoryOtherIndex = CursorUtil.getColumnIndexOrThrow(c, "categoryOther");
            final int bitrateIndex = CursorUtil.getColumnIndexOrThrow(c, "bitrate");
            final int isLikeIndex = CursorUtil.getColumnIndexOrThrow(c, "isLike");
            final int isActiveIndex = CursorUtil.getColumnIndexOrThrow(c, "isActive");
            final int timeRecentIndex = CursorUtil.getColumnIndexOrThrow(c, "timeRecent");
            final int timeUpdateIndex = CursorUtil.getColumnIndexOrThrow(c, "timeUpdate");
            list = new ArrayList<Radio>(c.getCount());
            while (c.moveToNext()) {
                final Radio radio = new Radio();
                radio.id = c.getLong(idIndex);
                radio.country = c.getString(countryIndex);
                radio.countryCode = c.getString(countryCodeIndex);
                radio.name = c.getString(nameIndex);
                radio.link = c.getString(linkIndex);
                radio.pic = c.getString(picIndex);
                radio.location = c.getString(locationIndex);
                radio.category = c.getString(categoryIndex);
                radio.categoryOther = c.getString(categoryOtherIndex);
                radio.bitrate = c.getString(bitrateIndex);
                radio.isLike = (c.getInt(isLikeIndex) != 0);
                radio.isActive = (c.getInt(isActiveIndex) != 0);
                radio.timeRecent = c.getLong(timeRecentIndex);
                radio.timeUpdate = c.getLong(timeUpdateIndex);
                list.add(radio);
            }
        } finally {
            c.close();
            query.release();
        }
        // The list is emitted only after the cursor is closed, so every Radio in it is fully
        // filled and no longer tied to the database.
        emitter.onSuccess(list);
    }
}
