package com.welrilia.radio.listenradio.db;

import app.data.query.RadioDao;
import d.x.g_2;

abstract public class RadioDatabase extends g_2 {
    /**
     * Volatile, so a reference written by one thread is seen complete by other threads.
     */
    public static volatile RadioDatabase instance;

    public abstract RadioDao getRadioDao();
}
