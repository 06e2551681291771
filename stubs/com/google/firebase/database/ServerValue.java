// Stand-in for Firebase Realtime Database: the server-timestamp placeholder, filled with the
// local clock when a value is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
