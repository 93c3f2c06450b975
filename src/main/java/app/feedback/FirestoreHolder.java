package app.feedback;

import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreHolder {
    public FirebaseFirestore firestore;
    public static FirestoreHolder instance;

    /**
     * Keeps the default FirebaseFirestore instance.
     */
    public FirestoreHolder() {
        // Reuse the cached default instance or create and cache it
        firestore = FirebaseFirestore.getInstance();
    }
}
