// Stand-in for Cloud Firestore: a snapshot listener (the error is always null here).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
