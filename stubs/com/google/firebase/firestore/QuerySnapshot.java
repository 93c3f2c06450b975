/*
 * Stand-in for Firestore's QuerySnapshot: the documents a query read from the
 * FirebaseFirestore stand-in.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    /**
     * Exposed as a field; Firestore offers getDocuments() instead.
     */
    public final List<QueryDocumentSnapshot> documents;

    public QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
