/*
 * Stand-in for Firestore's CollectionReference: a named group of documents in the
 * FirebaseFirestore stand-in's file.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    public final FirebaseFirestore firestore;
    public final String path;

    public CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /**
     * Reads every document of the collection.
     */
    public Task<QuerySnapshot> get() {
        try {
            // Reads the file at once and hands back an already finished task, unlike Firestore,
            // whose get() completes later from server or cache.
            JsonObject collection = firestore.read().getAsJsonObject(path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Map.Entry<String, JsonElement> entry : collection.entrySet()) {
                    documents.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue().getAsJsonObject()));
                }
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
