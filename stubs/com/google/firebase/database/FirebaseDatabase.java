// Stand-in for Firebase Realtime Database: the tree is kept in memory for this process (maps of
// maps), ServerValue.TIMESTAMP is replaced by the local clock, and child listeners on a node hear
// of children added, changed and removed under it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    @SuppressWarnings("unchecked")
    synchronized Object get(String path) {
        Object node = root;
        if (path.isEmpty()) return node;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        String key = keys[keys.length - 1];
        boolean existed = node.containsKey(key);
        Object resolved = resolve(value);
        if (resolved == null) node.remove(key);
        else node.put(key, resolved);
        // tell the listeners on the parent of this node and on each node above it
        String child = path;
        while (!child.isEmpty()) {
            int cut = child.lastIndexOf('/');
            String parent = cut < 0 ? "" : child.substring(0, cut);
            List<ChildEventListener> ls = listeners.get(parent);
            if (ls != null) {
                DatabaseReference ref = new DatabaseReference(this, child);
                DataSnapshot snap = new DataSnapshot(ref, get(child));
                for (ChildEventListener l : new ArrayList<>(ls)) {
                    if (child.equals(path) && resolved == null) l.onChildRemoved(snap);
                    else if (child.equals(path) && !existed) l.onChildAdded(snap, null);
                    else l.onChildChanged(snap, null);
                }
            }
            child = parent;
        }
    }

    private Object resolve(Object value) {
        if (value == ServerValue.TIMESTAMP) return System.currentTimeMillis();
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), resolve(e.getValue()));
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    synchronized void addListener(String path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        Object node = get(path);
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                String p = path.isEmpty() ? e.getKey() : path + "/" + e.getKey();
                listener.onChildAdded(new DataSnapshot(new DatabaseReference(this, p), e.getValue()), null);
            }
        }
    }

    synchronized void removeListener(String path, ChildEventListener listener) {
        List<ChildEventListener> ls = listeners.get(path);
        if (ls != null) ls.remove(listener);
    }
}
