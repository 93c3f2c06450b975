/*
 * Declares the Room database type that exposes a Radio DAO and a shared instance slot.
 */
package com.welrilia.radio.listenradio.db;

import app.data.query.RadioDao;
import androidx.room.RoomDatabase;

abstract public class RadioDatabase extends RoomDatabase {
    public static volatile RadioDatabase instance;

    public abstract RadioDao getRadioDao();
}
