// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A location with an optional order (by key, by value or by one child) and filters (equalTo,
 * endAt, limitToLast). Each builder call returns a new Query.
 */
public class Query {
    static final int ORDER_NONE = 0;
    static final int ORDER_KEY = 1;
    static final int ORDER_VALUE = 2;
    static final int ORDER_CHILD = 3;

    final Repo repo;
    final List<String> path;
    private final int orderBy;
    private final String orderChild;
    private final boolean hasEqual;
    private final Object equal;
    private final boolean hasEnd;
    private final Object end;
    private final int limitToLast;

    Query(Repo repo, List<String> path) {
        this(repo, path, ORDER_NONE, null, false, null, false, null, 0);
    }

    private Query(Repo repo, List<String> path, int orderBy, String orderChild, boolean hasEqual, Object equal,
                  boolean hasEnd, Object end, int limitToLast) {
        this.repo = repo;
        this.path = path;
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.hasEqual = hasEqual;
        this.equal = equal;
        this.hasEnd = hasEnd;
        this.end = end;
        this.limitToLast = limitToLast;
    }

    /**
     * Unlike the Firebase SDK, which throws when a second orderBy call is chained onto a query,
     * this stub lets the new order silently replace the old one.
     */
    public Query orderByChild(String path) {
        return new Query(repo, this.path, ORDER_CHILD, path, hasEqual, equal, hasEnd, end, limitToLast);
    }

    public Query orderByKey() {
        return new Query(repo, path, ORDER_KEY, null, hasEqual, equal, hasEnd, end, limitToLast);
    }

    public Query orderByValue() {
        return new Query(repo, path, ORDER_VALUE, null, hasEqual, equal, hasEnd, end, limitToLast);
    }

    /**
     * The Firebase SDK throws when equalTo is called twice or after endAt; this stub accepts both
     * and keeps whatever end point is already set.
     */
    public Query equalTo(String value) {
        return withEqual(value);
    }

    public Query equalTo(boolean value) {
        return withEqual(value);
    }

    /**
     * The Firebase SDK rejects a numeric endAt on a key-ordered query; this stub accepts it, and
     * compare then checks keys against the number's string form.
     */
    public Query endAt(double value) {
        return withEnd(ClassMapper.serialize(value));
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(repo, path, orderBy, orderChild, hasEqual, equal, hasEnd, end, limit);
    }

    private Query withEqual(Object value) {
        return new Query(repo, path, orderBy, orderChild, true, value, hasEnd, end, limitToLast);
    }

    private Query withEnd(Object value) {
        return new Query(repo, path, orderBy, orderChild, hasEqual, equal, true, value, limitToLast);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.readOnce(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.register(this, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.register(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.unregister(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.unregister(this, listener);
    }

    boolean isDefault() {
        return orderBy == ORDER_NONE && !hasEqual && !hasEnd && limitToLast == 0;
    }

    boolean sameSpec(Query other) {
        return orderBy == other.orderBy && Objects.equals(orderChild, other.orderChild)
                && hasEqual == other.hasEqual && Objects.equals(equal, other.equal)
                && hasEnd == other.hasEnd && Objects.equals(end, other.end)
                && limitToLast == other.limitToLast;
    }

    /**
     * What this query sees of the node at its location: the node itself for a plain location,
     * otherwise its children in query order after the filters (null when none is left).
     */
    @SuppressWarnings("unchecked")
    Object select(Object node) {
        if (isDefault()) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> ClassMapper.KEY_ORDER.compare(a.getKey(), b.getKey());
        if (orderBy == ORDER_VALUE || orderBy == ORDER_CHILD) {
            entries.sort((a, b) -> {
                int c = ClassMapper.compareValues(orderValue(a), orderValue(b));
                return c != 0 ? c : byKey.compare(a, b);
            });
        } else {
            entries.sort(byKey);
        }
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = orderValue(entry);
            if (hasEqual && compare(value, equal) != 0) {
                continue;
            }
            if (hasEnd && compare(value, end) > 0) {
                continue;
            }
            kept.add(entry);
        }
        if (limitToLast > 0 && kept.size() > limitToLast) {
            kept = kept.subList(kept.size() - limitToLast, kept.size());
        }
        if (kept.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : kept) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        switch (orderBy) {
            case ORDER_VALUE:
                return entry.getValue();
            case ORDER_CHILD:
                return ClassMapper.getAt(entry.getValue(), Repo.split(orderChild));
            default:
                return entry.getKey();
        }
    }

    private int compare(Object value, Object bound) {
        if (orderBy == ORDER_KEY || orderBy == ORDER_NONE) {
            return ClassMapper.KEY_ORDER.compare((String) value, String.valueOf(bound));
        }
        return ClassMapper.compareValues(value, bound);
    }
}
