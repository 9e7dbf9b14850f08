// Stand-in for the cloud document database client: an in-memory document store in this process (no server is
// reached). Documents live under "collection/id" paths; snapshot listeners are told of every
// write on the main thread, as the real client does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every document in a map in this process, so nothing reaches a server and nothing outlives
 * the process, unlike the real client, which syncs with the cloud database and keeps an offline
 * cache.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> documentListeners = new HashMap<>();
    final Map<String, List<EventListener<QuerySnapshot>>> collectionListeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Every write tells the listeners, even one that stores the same fields again, while the real
     * client reports only actual changes.
     */
    synchronized void write(String collectionPath, String path, Map<?, ?> data) {
        boolean added = !documents.containsKey(path);
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<?, ?> field : data.entrySet()) {
            fields.put(String.valueOf(field.getKey()), field.getValue());
        }
        documents.put(path, fields);
        DocumentSnapshot snapshot = snapshot(path);
        for (EventListener<DocumentSnapshot> listener : copy(documentListeners.get(path))) {
            deliver(listener, snapshot);
        }
        QuerySnapshot query = new QuerySnapshot(Collections.singletonList(new DocumentChange(
                added ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED, queryDocument(path))));
        for (EventListener<QuerySnapshot> listener : copy(collectionListeners.get(collectionPath))) {
            deliver(listener, query);
        }
    }

    synchronized ListenerRegistration listenDocument(String path, EventListener<DocumentSnapshot> listener) {
        documentListeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        deliver(listener, snapshot(path));
        return () -> remove(documentListeners, path, listener);
    }

    /** The listener first gets every document already in the collection, as added. */
    synchronized ListenerRegistration listenCollection(String collectionPath, EventListener<QuerySnapshot> listener) {
        collectionListeners.computeIfAbsent(collectionPath, k -> new ArrayList<>()).add(listener);
        List<DocumentChange> changes = new ArrayList<>();
        for (String path : documents.keySet()) {
            if (path.startsWith(collectionPath + "/") && path.indexOf('/', collectionPath.length() + 1) < 0) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, queryDocument(path)));
            }
        }
        deliver(listener, new QuerySnapshot(changes));
        return () -> remove(collectionListeners, collectionPath, listener);
    }

    private synchronized <T> void remove(Map<String, List<EventListener<T>>> listeners, String path, EventListener<T> listener) {
        listeners.get(path).remove(listener);
    }

    private DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : new HashMap<>(data));
    }

    private QueryDocumentSnapshot queryDocument(String path) {
        return new QueryDocumentSnapshot(path, new HashMap<>(documents.get(path)));
    }

    private <T> void deliver(EventListener<T> listener, T value) {
        mainHandler.post(() -> listener.onEvent(value, null));
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }
}
