// Stand-in for Firebase Realtime Database: a readable location; child listeners are kept and
// told of every change made through this process's references.
package com.google.firebase.database;

public abstract class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeListener(path, listener);
    }
}
