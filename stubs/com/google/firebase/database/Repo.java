// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * The in-memory database: one tree of values (String, Boolean, Long, Double, and key-sorted maps
 * of children) and the registered listeners. Every write replaces the changed branch with new maps,
 * so a snapshot handed out never changes. After each write the listeners whose view changed are
 * told, value listeners with the new snapshot and child listeners with the added, changed and
 * removed children, then the completion listener. As in the real SDK, callbacks run on the main
 * thread: at once when the caller is on it, else posted to it.
 */
final class Repo {

    private static final class Registration {
        final Query query;
        final Object listener;
        Object last;
        boolean fresh = true;

        Registration(Query query, Object listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * The database starts with what the maker's project holds before any app writes: seed.json
     * beside this class (the preset creations under presets and creations, their author, and the
     * official account that every rider follows).
     */
    Repo() {
        try (Reader seed = new InputStreamReader(Repo.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            root = ClassMapper.serialize(new Gson().fromJson(seed, Map.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    void readOnce(Query query, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (this) {
            snapshot = new DataSnapshot(query.getRef(), query.select(ClassMapper.getAt(root, query.path)));
        }
        deliver(Collections.singletonList(() -> listener.onDataChange(snapshot)));
    }

    void register(Query query, Object listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object now = query.select(ClassMapper.getAt(root, query.path));
            Registration registration = new Registration(query, listener, null);
            registrations.add(registration);
            diff(registration, now, events);
        }
        deliver(events);
    }

    /**
     * Through a plain location this removes the listener from every query at that location, through
     * a query only from that query.
     */
    synchronized void unregister(Query query, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path)
                && (query.isDefault() || r.query.sameSpec(query)));
    }

    void write(DatabaseReference ref, Map<String, Object> update, DatabaseReference.CompletionListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object newRoot = root;
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                List<String> target = new ArrayList<>(ref.path);
                target.addAll(split(entry.getKey()));
                newRoot = ClassMapper.setAt(newRoot, target, 0, ClassMapper.serialize(entry.getValue()));
            }
            commit(newRoot, events);
        }
        if (listener != null) {
            events.add(() -> listener.onComplete(null, ref));
        }
        deliver(events);
    }

    void transaction(DatabaseReference ref, Transaction.Handler handler) {
        List<Runnable> events = new ArrayList<>();
        DatabaseError error = null;
        boolean committed = false;
        Object node;
        synchronized (this) {
            node = ClassMapper.getAt(root, ref.path);
            try {
                Transaction.Result result = handler.doTransaction(new MutableData(node));
                if (result != null && result.isSuccess()) {
                    commit(ClassMapper.setAt(root, ref.path, 0, result.getNode()), events);
                    node = ClassMapper.getAt(root, ref.path);
                    committed = true;
                }
            } catch (Throwable t) {
                error = DatabaseError.fromException(t);
            }
        }
        DatabaseError finalError = error;
        boolean finalCommitted = committed;
        DataSnapshot snapshot = new DataSnapshot(ref, node);
        events.add(() -> handler.onComplete(finalError, finalCommitted, snapshot));
        deliver(events);
    }

    private void commit(Object newRoot, List<Runnable> events) {
        Object before = root;
        root = newRoot;
        keepMemberCounts(before);
        for (Registration registration : new ArrayList<>(registrations)) {
            diff(registration, registration.query.select(ClassMapper.getAt(root, registration.query.path)), events);
        }
    }

    /**
     * What the maker's server does on each write to groupUserActions (the app writes a group's
     * memberCount only as 0 when it creates the group): a group whose entries changed gets as
     * memberCount the number of its entries whose status is "member".
     */
    @SuppressWarnings("unchecked")
    private void keepMemberCounts(Object before) {
        Set<String> groupIds = new HashSet<>();
        for (Object node : new Object[] {before, root}) {
            Object actions = ClassMapper.getAt(node, Collections.singletonList("groupUserActions"));
            if (actions instanceof Map) {
                groupIds.addAll(((Map<String, ?>) actions).keySet());
            }
        }
        for (String groupId : groupIds) {
            Object now = ClassMapper.getAt(root, Arrays.asList("groupUserActions", groupId));
            if (ClassMapper.getAt(root, Arrays.asList("groups", groupId)) instanceof Map
                    && !Objects.equals(ClassMapper.getAt(before, Arrays.asList("groupUserActions", groupId)), now)) {
                long members = now instanceof Map ? ((Map<String, ?>) now).values().stream()
                        .filter(entry -> entry instanceof Map && "member".equals(((Map<?, ?>) entry).get("status"))).count() : 0L;
                root = ClassMapper.setAt(root, Arrays.asList("groups", groupId, "memberCount"), 0, members);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void diff(Registration registration, Object now, List<Runnable> events) {
        Object before = registration.last;
        registration.last = now;
        DatabaseReference ref = registration.query.getRef();
        if (registration.listener instanceof ValueEventListener) {
            ValueEventListener listener = (ValueEventListener) registration.listener;
            if (registration.fresh || !Objects.equals(before, now)) {
                DataSnapshot snapshot = new DataSnapshot(ref, now);
                events.add(() -> listener.onDataChange(snapshot));
            }
            registration.fresh = false;
            return;
        }
        ChildEventListener listener = (ChildEventListener) registration.listener;
        Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : Collections.emptyMap();
        Map<String, Object> cur = now instanceof Map ? (Map<String, Object>) now : Collections.emptyMap();
        for (Map.Entry<String, Object> entry : old.entrySet()) {
            if (!cur.containsKey(entry.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                events.add(() -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : cur.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
            String previousKey = previous;
            if (!old.containsKey(entry.getKey())) {
                events.add(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(old.get(entry.getKey()), entry.getValue())) {
                events.add(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = entry.getKey();
        }
    }

    private static void deliver(List<Runnable> events) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() == Thread.currentThread()) {
            for (Runnable event : events) {
                event.run();
            }
        } else {
            Handler handler = new Handler(main);
            for (Runnable event : events) {
                handler.post(event);
            }
        }
    }

    // Push keys: 8 characters of the time in milliseconds, then 12 random ones; keys pushed in the
    // same millisecond count the random part up, so keys sort in push order.
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime = 0L;
    private static final int[] lastRandChars = new int[12];

    static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            for (; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }
}
