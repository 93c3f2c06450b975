/*
 * Stand-in for Firestore's DocumentReference: one document of a collection in the
 * FirebaseFirestore stand-in's file.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentReference {
    public final CollectionReference parent;
    public final String id;

    public DocumentReference(CollectionReference parent, String id) {
        this.parent = parent;
        this.id = id;
    }

    /**
     * Writes the object's fields as the document, replacing any document of the same id.
     */
    public Task<Void> set(Object data) {
        try {
            FirebaseFirestore firestore = parent.firestore;
            synchronized (firestore) {
                JsonObject root = firestore.read();
                if (!root.has(parent.path)) {
                    root.add(parent.path, new JsonObject());
                }
                // Gson maps the object's fields, private ones included, while Firestore maps
                // public fields and getters.
                root.getAsJsonObject(parent.path).add(id, new Gson().toJsonTree(data));
                firestore.write(root);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
