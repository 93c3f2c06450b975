package com.welrilia.radio.listenradio;

import android.app.Application;

public class RadioApplication extends Application {
    public static RadioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
