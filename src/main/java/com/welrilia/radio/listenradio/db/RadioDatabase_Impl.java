/*
 * Builds the SQLite store for Radio rows on top of Room. createOpenHelper wires an
 * OpenHelperDelegate into the platform open helper, and that helper creates, validates and opens
 * the single Radio table. createInvalidationTracker watches only that table. getRadioDao lazily
 * builds one DAO per database object, and clearAllTables empties the table. When the file opens,
 * the delegate's onOpen stores the handle and starts invalidation tracking before any registered
 * callback runs.
 */
package com.welrilia.radio.listenradio.db;

import android.content.Context;

import app.data.query.RadioDao;
import app.data.query.RadioDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The schema is spelled out three times: the create statement, the identity hash and the column
 * map in onValidateSchema. Change all three together.
 */
public final class RadioDatabase_Impl extends RadioDatabase {
    /**
     * Volatile so that the unlocked read in getRadioDao sees a fully built DAO that another thread
     * published.
     */
    public volatile RadioDao radioDao;

    // Builds the open helper for the database described by the configuration
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 is the schema version. The first hash is the same string that
        // createAllTables writes into room_master_table, and Room compares the stored hash with it
        // when an existing file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(1), "69d153d81a47e8d3f00201c8e82841ff", "52978966cf713f929ed076e54d13d9b8");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context throws IllegalArgumentException instead of returning a helper. A null
        // name is passed through, and the platform helper treats that as an in-memory database.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    // Builds the invalidation tracker for the Radio table
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only writes
        // to Radio notify observers.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "Radio");
    }

    @Override // com.welrilia.radio.listenradio.db.RadioDatabase
    public RadioDao getRadioDao() {
        RadioDao dao;
        // Fast path with no locking once the DAO exists. The second check inside the lock makes
        // sure only one RadioDaoImpl is ever built.
        if (this.radioDao != null) {
            return this.radioDao;
        }
        synchronized (this) {
            if (this.radioDao == null) {
                this.radioDao = new RadioDaoImpl(this);
            }
            dao = this.radioDao;
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below all block on
        // disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction. If it throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the delete back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Radio`");
            super.setTransactionSuccessful();
        } finally {
            // These steps run whether or not the delete succeeded. The checkpoint copies the
            // write-ahead log into the main file, and its cursor is closed at once. VACUUM is
            // skipped while a caller's outer transaction is still open, because SQLite cannot
            // vacuum inside a transaction.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Receives Room's lifecycle calls for the file. Its version is the one passed in
     * createOpenHelper.
     */
    class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        public OpenHelperDelegate(int version) {
            super(version);
        }

        // Creates the Radio table and the master table holding the identity hash
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void createAllTables(SupportSQLiteDatabase database) {
            // TEXT columns accept NULL, while id, the two flags and the two times are NOT NULL
            // integers. The isPlaying and isFloating fields of Radio have no column here.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Radio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `countryCode` TEXT, `name` TEXT, `link` TEXT, `pic` TEXT, `location` TEXT, `category` TEXT, `categoryOther` TEXT, `bitrate` TEXT, `isLike` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `timeRecent` INTEGER NOT NULL, `timeUpdate` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, so re-running
            // creation overwrites the hash instead of adding rows.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69d153d81a47e8d3f00201c8e82841ff')");
        }

        // Drops the Radio table
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void dropAllTables(SupportSQLiteDatabase database) {
            // Only Radio is dropped; room_master_table is left in place.
            database.execSQL("DROP TABLE IF EXISTS `Radio`");
            List<RoomDatabase.Callback> list = RadioDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(RadioDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        // Called after the database was created
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onCreate(SupportSQLiteDatabase database) {
            List<RoomDatabase.Callback> list = RadioDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(RadioDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        // Called when the database is opened; notifies the registered callbacks
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onOpen(SupportSQLiteDatabase database) {
            // Order matters: store the handle, then call internalInitInvalidationTracker, then pass that same handle to each
            // callback.
            RadioDatabase_Impl.this.mDatabase = database;
            RadioDatabase_Impl.this.internalInitInvalidationTracker(database);
            List<RoomDatabase.Callback> list = RadioDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RadioDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                }
            }
        }

        // Called after a migration
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPostMigrate(SupportSQLiteDatabase database) {
        }

        // Called before a migration
        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPreMigrate(SupportSQLiteDatabase database) {
            // Removes Room's FTS sync triggers before migrating; this schema declares no FTS
            // table.
            DBUtil.dropFtsSyncTriggers(database);
        }

        // Checks that the existing Radio table matches the expected schema
        @Override // androidx.room.RoomOpenHelper.Delegate
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            // The capacity of 14 matches the 14 columns. Each Column gives the name, the type, a
            // not-null flag and a primary-key position. For example, id is not null at key
            // position 1, and isLike is INTEGER, not null, at position 0, which matches its create
            // statement.
            HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
            columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("categoryOther", new TableInfo.Column("categoryOther", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("bitrate", new TableInfo.Column("bitrate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("timeRecent", new TableInfo.Column("timeRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("timeUpdate", new TableInfo.Column("timeUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("Radio", columns, foreignKeys, indices);
            // TableInfo.read builds the same structure from the table actually in the file. Any
            // difference in a column's type, nullability or key position, or any extra index or
            // foreign key, makes equals fail.
            TableInfo existing = TableInfo.read(database, "Radio");
            if (expected.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            // On a mismatch the message prints both the expected and the found schema, so the
            // differing column can be spotted.
            return new RoomOpenHelper.ValidationResult(false, "Radio(com.welrilia.radio.listenradio.model.Radio).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }
}
