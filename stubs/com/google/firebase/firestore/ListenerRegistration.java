// Stand-in for the cloud document database client: what adding a snapshot listener returns, to remove it.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Removes the listener: the changes made after this are not told to it. */
    void remove();
}
