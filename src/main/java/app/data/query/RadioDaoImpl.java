/*
 * Holds the Room database and two prepared adapters that write all fourteen columns of a Radio.
 * One adapter inserts or replaces a row, the other updates it by id, and updateRadio runs that
 * update inside a transaction. Both adapters bind the same columns in the same order, so the
 * placeholder positions in each SQL string must stay aligned with the bind calls. Several task
 * classes in this package cast the DAO to this class and read its database field directly.
 */
package app.data.query;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioDaoImpl implements RadioDao {
    public final RoomDatabase database;

    /**
     * Builds INSERT OR REPLACE statements, so a Radio with the same id as an existing row replaces
     * that row instead of failing.
     */
    public final EntityInsertionAdapter<Radio> insertionAdapter;

    /**
     * Builds UPDATE OR ABORT statements keyed by id, and updateRadio uses it.
     */
    public final EntityDeletionOrUpdateAdapter<Radio> updateAdapter;

    public RadioDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Radio>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Radio entity) {
                // The insert SQL wraps this parameter in nullif(?, 0), so an id of 0 reaches
                // SQLite as NULL rather than 0.
                statement.bindLong(1, entity.id);
                // A null string field is bound as SQL NULL with bindNull. Parameters 2 to 10 all
                // follow this pattern.
                if (entity.country == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.country);
                }
                if (entity.countryCode == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.countryCode);
                }
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.name);
                }
                if (entity.link == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.link);
                }
                if (entity.pic == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.pic);
                }
                if (entity.location == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.location);
                }
                if (entity.category == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.category);
                }
                if (entity.categoryOther == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.categoryOther);
                }
                if (entity.bitrate == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.bitrate);
                }
                // Booleans are written as 1 or 0, which matches the != 0 test the tasks use when
                // they read rows back.
                statement.bindLong(11, (long) (entity.isLike ? 1 : 0));
                statement.bindLong(12, (long) (entity.isActive ? 1 : 0));
                statement.bindLong(13, entity.timeRecent);
                statement.bindLong(14, entity.timeUpdate);
            }

            @Override
            public String createQuery() {
                // The fourteen placeholders map, in order, to bind indexes 1 to 14 above.
                return "INSERT OR REPLACE INTO `Radio` (`id`,`country`,`countryCode`,`name`,`link`,`pic`,`location`,`category`,`categoryOther`,`bitrate`,`isLike`,`isActive`,`timeRecent`,`timeUpdate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean();
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Radio>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Radio entity) {
                // Indexes 1 to 14 fill the SET list, and index 15 binds the id again for the WHERE
                // clause, so the row is found by the entity's id.
                statement.bindLong(1, entity.id);
                if (entity.country == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.country);
                }
                if (entity.countryCode == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.countryCode);
                }
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.name);
                }
                if (entity.link == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.link);
                }
                if (entity.pic == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.pic);
                }
                if (entity.location == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.location);
                }
                if (entity.category == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.category);
                }
                if (entity.categoryOther == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.categoryOther);
                }
                if (entity.bitrate == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.bitrate);
                }
                statement.bindLong(11, (long) (entity.isLike ? 1 : 0));
                statement.bindLong(12, (long) (entity.isActive ? 1 : 0));
                statement.bindLong(13, entity.timeRecent);
                statement.bindLong(14, entity.timeUpdate);
                statement.bindLong(15, entity.id);
            }

            @Override
            public String createQuery() {
                // On a constraint violation, UPDATE OR ABORT undoes this statement's changes and
                // throws. The exception then skips setTransactionSuccessful in updateRadio.
                return "UPDATE OR ABORT `Radio` SET `id` = ?,`country` = ?,`countryCode` = ?,`name` = ?,`link` = ?,`pic` = ?,`location` = ?,`category` = ?,`categoryOther` = ?,`bitrate` = ?,`isLike` = ?,`isActive` = ?,`timeRecent` = ?,`timeUpdate` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the count from the update statement. database.endTransaction() runs whether the update succeeds
     * or throws.
     */
    public int updateRadio(final Radio radio) {
        database.assertNotSuspendingTransaction();
        // If handle throws, the transaction ends without being marked successful, so it is rolled
        // back and the exception goes on to the caller.
        database.beginTransaction();
        try {
            // handle returns the number of rows whose id equals radio.id, so 0 means that no such
            // row existed.
            final int result = updateAdapter.handle(radio);
            // database.setTransactionSuccessful() is reached only when nothing has thrown, and it runs before the finally
            // block.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
