// Stand-in for the cloud document database client: a document snapshot taken from a collection (it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
