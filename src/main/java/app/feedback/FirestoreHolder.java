package app.feedback;

import com.google.firebase.firestore.FirebaseFirestore;

import f.c.d.s.o;

public class FirestoreHolder {
    public FirebaseFirestore firestore;
    public static FirestoreHolder instance;

    /**
     * Checks the app and the Firestore component are non-null before use, then keeps the instance
     * named "(default)".
     */
    public FirestoreHolder() {
        f.c.d.h_2 firebaseApp = f.c.d.h_2.b();
        f.c.b.d.a.K(firebaseApp, "Provided FirebaseApp must not be null.");
        firebaseApp.a();
        o component = firebaseApp.d.a(o.class);
        f.c.b.d.a.K(component, "Firestore component is not present.");
        FirebaseFirestore defaultFirestore;
        // Reuse the cached default instance or create and cache it
        synchronized (component) {
            // Lookup and insert share the lock on component, so only one instance is made for
            // "(default)".
            defaultFirestore = component.a.get("(default)");
            if (defaultFirestore == null) {
                defaultFirestore = FirebaseFirestore.b(component.c, component.b, component.d, "(default)", component, component.e);
                component.a.put("(default)", defaultFirestore);
            }
        }
        firestore = defaultFirestore;
    }
}
