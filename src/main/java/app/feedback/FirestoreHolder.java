package app.feedback;

import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreHolder {
    public FirebaseFirestore firestore;
    public static FirestoreHolder instance;

    /**
     * Checks the app and the Firestore component are non-null before use, then keeps the instance
     * named "(default)".
     */
    public FirestoreHolder() {
        // Reuse the cached default instance or create and cache it
        firestore = FirebaseFirestore.getInstance();
    }
}
