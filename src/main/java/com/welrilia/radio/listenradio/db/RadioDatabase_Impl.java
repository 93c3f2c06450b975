package com.welrilia.radio.listenradio.db;

import android.content.Context;

import app.data.query.RadioDao;
import app.data.query.RadioDao2;

import d.x.f_2;
import d.x.g_2;
import d.x.h_2;
import d.x.n.d_2;
import d.z.a.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The schema is spelled out three times: the create statement, the identity hash and the column
 * map in g. Change all three together.
 */
public final class RadioDatabase_Impl extends RadioDatabase {
    /**
     * Volatile, so the unlocked read in getRadioDao sees a fully built DAO. It is written only
     * inside the lock.
     */
    public volatile RadioDao radioDao;

    // Builds the open helper for the database described by the configuration
    @Override // d.x.g_2
    public d.z.a.c_2 f(d.x.a configuration) {
        // This hash must equal the one written to room_master_table when the table is created. A
        // schema change means changing both.
        h_2 openHelper = new h_2(configuration, new OpenHelperDelegate(1), "69d153d81a47e8d3f00201c8e82841ff", "52978966cf713f929ed076e54d13d9b8");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context stops here with an exception and is never passed to the helper builder.
        if (context != null) {
            return configuration.a.a(new c_2.b(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    // Builds the invalidation tracker for the Radio table
    @Override // d.x.g_2
    public f_2 e() {
        // Both maps are empty because there are no shadow tables or views; only Radio is tracked.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new f_2(this, shadowTables, viewTables, "Radio");
    }

    @Override // com.welrilia.radio.listenradio.db.RadioDatabase
    public RadioDao getRadioDao() {
        RadioDao dao;
        // Fast path with no locking once the DAO exists. The second check inside the lock makes
        // sure only one RadioDao2 is ever built.
        if (this.radioDao != null) {
            return this.radioDao;
        }
        synchronized (this) {
            if (this.radioDao == null) {
                this.radioDao = new RadioDao2(this);
            }
            // Read while still holding the lock, so the returned value is the one this block saw
            // or set.
            dao = this.radioDao;
        }
        return dao;
    }

    class OpenHelperDelegate extends h_2.a {
        public OpenHelperDelegate(int version) {
            super(version);
        }

        // Creates the Radio table and the master table holding the identity hash
        @Override // d.x.h_2.a
        public void a(d.z.a.b database) {
            ((d.z.a.f.a) database).k.execSQL("CREATE TABLE IF NOT EXISTS `Radio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `countryCode` TEXT, `name` TEXT, `link` TEXT, `pic` TEXT, `location` TEXT, `category` TEXT, `categoryOther` TEXT, `bitrate` TEXT, `isLike` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `timeRecent` INTEGER NOT NULL, `timeUpdate` INTEGER NOT NULL)");
            d.z.a.f.a db = (d.z.a.f.a) database;
            // IF NOT EXISTS and INSERT OR REPLACE on the fixed id 42 let this step run again and
            // still leave exactly one hash row.
            db.k.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.k.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69d153d81a47e8d3f00201c8e82841ff')");
        }

        // Drops the Radio table
        @Override // d.x.h_2.a
        public void b(d.z.a.b database) {
            ((d.z.a.f.a) database).k.execSQL("DROP TABLE IF EXISTS `Radio`");
            // Each registered callback is only null-checked here and never invoked. A null entry
            // throws NullPointerException, and a null list skips the loop.
            List<g_2.b> list = RadioDatabase_Impl.this.g;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(RadioDatabase_Impl.this.g.get(i));
                }
            }
        }

        // Called after the database was created
        @Override // d.x.h_2.a
        public void c(d.z.a.b database) {
            // This is the same null check as after the drop. No callback is called at this point.
            List<g_2.b> list = RadioDatabase_Impl.this.g;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(RadioDatabase_Impl.this.g.get(i));
                }
            }
        }

        // Called when the database is opened; notifies the registered callbacks
        @Override // d.x.h_2.a
        public void d(d.z.a.b database) {
            // Order matters: store the handle, then call i, then pass that same handle to each
            // callback.
            RadioDatabase_Impl.this.a_4 = database;
            RadioDatabase_Impl.this.i(database);
            List<g_2.b> list = RadioDatabase_Impl.this.g;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RadioDatabase_Impl.this.g.get(i).a(database);
                }
            }
        }

        // Called before a migration
        @Override // d.x.h_2.a
        public void e(d.z.a.b database) {
        }

        // Called after a migration
        @Override // d.x.h_2.a
        public void f(d.z.a.b database) {
            d.x.n.b.a(database);
        }

        // Checks that the existing Radio table matches the expected schema
        @Override // d.x.h_2.a
        public h_2.b g(d.z.a.b database) {
            // The capacity of 14 matches the fourteen columns in the create statement.
            HashMap<String, d_2.a> columns = new HashMap<>(14);
            // The true flags line up with the NOT NULL columns, and the 1 marks only id, the
            // primary key.
            columns.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
            columns.put("country", new d_2.a("country", "TEXT", false, 0, null, 1));
            columns.put("countryCode", new d_2.a("countryCode", "TEXT", false, 0, null, 1));
            columns.put("name", new d_2.a("name", "TEXT", false, 0, null, 1));
            columns.put("link", new d_2.a("link", "TEXT", false, 0, null, 1));
            columns.put("pic", new d_2.a("pic", "TEXT", false, 0, null, 1));
            columns.put("location", new d_2.a("location", "TEXT", false, 0, null, 1));
            columns.put("category", new d_2.a("category", "TEXT", false, 0, null, 1));
            columns.put("categoryOther", new d_2.a("categoryOther", "TEXT", false, 0, null, 1));
            columns.put("bitrate", new d_2.a("bitrate", "TEXT", false, 0, null, 1));
            columns.put("isLike", new d_2.a("isLike", "INTEGER", true, 0, null, 1));
            columns.put("isActive", new d_2.a("isActive", "INTEGER", true, 0, null, 1));
            columns.put("timeRecent", new d_2.a("timeRecent", "INTEGER", true, 0, null, 1));
            columns.put("timeUpdate", new d_2.a("timeUpdate", "INTEGER", true, 0, null, 1));
            // Both sets are empty because the create statement declares no foreign keys and no
            // indices.
            HashSet<d_2.b> foreignKeys = new HashSet<>(0);
            HashSet<d_2.d_3> indices = new HashSet<>(0);
            d_2 expected = new d_2("Radio", columns, foreignKeys, indices);
            d_2 existing = d_2.a(database, "Radio");
            // Any mismatch fails the check, and the message prints the expected and found
            // descriptions one after the other.
            if (expected.equals(existing)) {
                return new h_2.b(true, null);
            }
            return new h_2.b(false, "Radio(com.welrilia.radio.listenradio.model.Radio).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }
}
