/*
 * Stand-in for Firestore's QueryDocumentSnapshot: one stored document of the FirebaseFirestore
 * stand-in, mapped back to an object by its field names.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class QueryDocumentSnapshot {
    public final String id;
    public final JsonObject data;

    public QueryDocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public <T> T toObject(Class<T> valueType) {
        // Maps through Gson by field names, not Firestore's public-field and getter mapping.
        return new Gson().fromJson(data, valueType);
    }
}
