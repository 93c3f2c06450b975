/*
 * Stand-in for Google Cloud Firestore (com.google.firebase.firestore), which is not served here.
 * A small document store: what is written is kept in firestore.json under the app's files
 * directory and read back from there, so a write in one run is seen by the next start. Calls
 * answer with gms Tasks (play-services-tasks).
 */
package com.google.firebase.firestore;

import android.app.ActivityThread;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseFirestore {
    public static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * The real library finds the app through its init provider; here the current application
     * gives the files directory.
     */
    public File file() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "firestore.json");
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Firestore has no public read or write like these; every call here rereads or rewrites the
     * whole file.
     */
    public synchronized JsonObject read() throws IOException {
        File file = file();
        if (!file.exists()) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized void write(JsonObject root) throws IOException {
        File file = file();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
    }
}
