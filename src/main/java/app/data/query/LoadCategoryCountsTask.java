/*
 * Runs one grouped Room query that counts the active radios in each category. It emits the groups
 * as Country objects, with name holding the category and count its size, largest first. The cursor
 * and the pooled query are released before the list is emitted.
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

/**
 * Counts active rows per category, largest count first; the "name" alias holds the category value.
 */
public final class LoadCategoryCountsTask implements SingleOnSubscribe<List<Country>> {

    public final RadioRepository repository;

    public LoadCategoryCountsTask(RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter<List<Country>> emitter) {
        RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        // The query has no placeholders, so the argument count is 0. Rows with a null category
        // form one group whose name is null, and groups with equal counts come in no set order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category as name, COUNT(*) as count FROM Radio WHERE isActive = 1 GROUP BY category ORDER BY count DESC",
                0);
        dao.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied; null means no cancellation signal is used.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Country> categories;
        try {
            // Columns are found by their aliases, so renaming an alias in the SQL without changing
            // it here makes getColumnIndexOrThrow throw.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            // The list is presized to the row count, one entry per category group.
            categories = new ArrayList<>(cursor.getCount());
            // Example: active rows with categories pop, pop and news give [pop 2, news 1]; no
            // active rows give an empty list.
            while (cursor.moveToNext()) {
                Country category = new Country();
                category.name = cursor.getString(nameIndex);
                // COUNT(*) is read as an int.
                category.count = cursor.getInt(countIndex);
                categories.add(category);
            }
        } finally {
            // Runs even when a read throws, so the cursor is always closed.
            cursor.close();
            // Returns the query to Room's pool; it must not be used after this.
            query.release();
        }
        // Runs after cleanup and outside the try, so an exception above skips it.
        emitter.onSuccess(categories);
    }
}
