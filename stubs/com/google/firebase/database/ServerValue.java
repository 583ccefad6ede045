// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /**
     * Written as a value, it is replaced by the time of the write in milliseconds since the epoch.
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
