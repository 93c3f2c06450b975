package app.data.query;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds Radio fields to this DAO's insert and update statements. Each binder must follow the
 * column order of its own SQL.
 */
public final class RadioDaoImpl implements RadioDao {
    public final d.x.g_2 database;

    public final d.x.c_2<Radio> insertionAdapter;

    public final d.x.b<Radio> updateAdapter;

    public RadioDaoImpl(final d.x.g_2 database) {
        this.database = database;
        // Placeholder n takes column n of the INSERT column list, so the bind order here must
        // follow that list exactly.
        this.insertionAdapter = new d.x.c_2<Radio>(database) {
            @Override
            public void d(final d.z.a.f.f_2 statement, final Radio entity) {
                // A radio without an id carries 0 here, and the SQL turns that 0 into NULL.
                statement.k.bindLong(1, (long) entity.id);
                if (entity.country == null) {
                    statement.k.bindNull(2);
                } else {
                    statement.k.bindString(2, entity.country);
                }
                if (entity.countryCode == null) {
                    statement.k.bindNull(3);
                } else {
                    statement.k.bindString(3, entity.countryCode);
                }
                if (entity.name == null) {
                    statement.k.bindNull(4);
                } else {
                    statement.k.bindString(4, entity.name);
                }
                if (entity.link == null) {
                    statement.k.bindNull(5);
                } else {
                    statement.k.bindString(5, entity.link);
                }
                if (entity.pic == null) {
                    statement.k.bindNull(6);
                } else {
                    statement.k.bindString(6, entity.pic);
                }
                if (entity.location == null) {
                    statement.k.bindNull(7);
                } else {
                    statement.k.bindString(7, entity.location);
                }
                if (entity.category == null) {
                    statement.k.bindNull(8);
                } else {
                    statement.k.bindString(8, entity.category);
                }
                if (entity.categoryOther == null) {
                    statement.k.bindNull(9);
                } else {
                    statement.k.bindString(9, entity.categoryOther);
                }
                if (entity.bitrate == null) {
                    statement.k.bindNull(10);
                } else {
                    statement.k.bindString(10, entity.bitrate);
                }
                // Booleans are stored as 1 or 0, and readers map any non-zero value back to true.
                statement.k.bindLong(11, (long) (entity.isLike ? 1 : 0));
                statement.k.bindLong(12, (long) (entity.isActive ? 1 : 0));
                statement.k.bindLong(13, entity.timeRecent);
                statement.k.bindLong(14, entity.timeUpdate);
            }

            @Override
            public String b() {
                // nullif(?, 0) writes NULL instead of an id of 0. OR REPLACE overwrites an
                // existing row with the same key instead of rejecting it.
                return "INSERT OR REPLACE INTO `Radio` (`id`,`country`,`countryCode`,`name`,`link`,`pic`,`location`,`category`,`categoryOther`,`bitrate`,`isLike`,`isActive`,`timeRecent`,`timeUpdate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean();
        this.updateAdapter = new d.x.b<Radio>(database) {
            @Override
            public void d(final d.z.a.f.f_2 statement, final Radio entity) {
                // Positions 1 to 14 set every column, including id itself. Position 15 picks the
                // row to change.
                statement.k.bindLong(1, (long) entity.id);
                if (entity.country == null) {
                    statement.k.bindNull(2);
                } else {
                    statement.k.bindString(2, entity.country);
                }
                if (entity.countryCode == null) {
                    statement.k.bindNull(3);
                } else {
                    statement.k.bindString(3, entity.countryCode);
                }
                if (entity.name == null) {
                    statement.k.bindNull(4);
                } else {
                    statement.k.bindString(4, entity.name);
                }
                if (entity.link == null) {
                    statement.k.bindNull(5);
                } else {
                    statement.k.bindString(5, entity.link);
                }
                if (entity.pic == null) {
                    statement.k.bindNull(6);
                } else {
                    statement.k.bindString(6, entity.pic);
                }
                if (entity.location == null) {
                    statement.k.bindNull(7);
                } else {
                    statement.k.bindString(7, entity.location);
                }
                if (entity.category == null) {
                    statement.k.bindNull(8);
                } else {
                    statement.k.bindString(8, entity.category);
                }
                if (entity.categoryOther == null) {
                    statement.k.bindNull(9);
                } else {
                    statement.k.bindString(9, entity.categoryOther);
                }
                if (entity.bitrate == null) {
                    statement.k.bindNull(10);
                } else {
                    statement.k.bindString(10, entity.bitrate);
                }
                statement.k.bindLong(11, (long) (entity.isLike ? 1 : 0));
                statement.k.bindLong(12, (long) (entity.isActive ? 1 : 0));
                statement.k.bindLong(13, entity.timeRecent);
                statement.k.bindLong(14, entity.timeUpdate);
                // The WHERE clause takes the same id as position 1, so the row keeps its key.
                statement.k.bindLong(15, (long) entity.id);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `Radio` SET `id` = ?,`country` = ?,`countryCode` = ?,`name` = ?,`link` = ?,`pic` = ?,`location` = ?,`category` = ?,`categoryOther` = ?,`bitrate` = ?,`isLike` = ?,`isActive` = ?,`timeRecent` = ?,`timeUpdate` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the count from the update statement. database.g() runs whether the update succeeds
     * or throws.
     */
    public int updateRadio(final Radio radio) {
        int result = 0;
        database.b();
        database.c();
        try {
            final d.z.a.f.f_2 statement = updateAdapter.a();
            final int updated;
            try {
                updateAdapter.d(statement, radio);
                updated = statement.a();
            } catch (Throwable e) {
                // On failure the statement goes back through updateAdapter.c before the error is
                // rethrown.
                updateAdapter.c(statement);
                throw e;
            }
            // release the shared statement so it can be reused
            if (statement == updateAdapter.c) {
                updateAdapter.a_4.set(false);
            }
            result += updated;
            // database.l() is reached only when nothing has thrown, and it runs before the finally
            // block.
            database.l();
            return result;
        } finally {
            database.g();
        }
    }
}
