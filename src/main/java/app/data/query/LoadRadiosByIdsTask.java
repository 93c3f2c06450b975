/*
 * Loads the active Radio rows whose ids appear in a given list, highest id first, and emits them
 * through an RxJava Single. The SELECT gets one placeholder per list element, and the parameters
 * are bound in list order. Each cursor row is then copied field by field into a new Radio. The
 * cursor and the pooled query are released in a finally block, so a failed read still frees them
 * before the exception leaves subscribe.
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
import java.util.Objects;

public final class LoadRadiosByIdsTask implements SingleOnSubscribe<List<Radio>> {
    public final List ids;
    public final RadioRepository repository;

    public LoadRadiosByIdsTask(final RadioRepository repository, final List ids) {
        this.repository = repository;
        this.ids = ids;
    }

    @Override
    public final void subscribe(final SingleEmitter<List<Radio>> emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM Radio WHERE id IN (");
        final int size = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        // For ids [5, 2, 9] the SQL reads "SELECT * FROM Radio WHERE id IN (?,?,?) AND isActive =
        // 1 ORDER BY id DESC". Rows come back as 9, 5, 2 whatever the list order, and ids of
        // inactive or absent rows are dropped. A repeated id does not repeat its row.
        stringBuilder.append(") AND isActive = 1 ORDER BY id DESC");
        // The second argument must equal the number of placeholders, because the loop below binds
        // indexes 1 through size.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.toString(), 0 + size);
        int n = 1;
        for (final Integer value : (List<Integer>) ids) {
            if (value == null) {
                query.bindNull(n);
            } else {
                // The Integer is unboxed to int and then widened to long for binding.
                query.bindLong(n, (int)value);
            }
            n += 1;
        }
        dao.database.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(dao.database, query, false, null);
        final ArrayList<Radio> list;
        try {
            // Each lookup throws if the column is missing, so a change to the Radio table's column
            // names must be matched here.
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
                // Booleans are stored as integers, and any non-zero value reads as true.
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
        emitter.onSuccess(list);
    }
}
