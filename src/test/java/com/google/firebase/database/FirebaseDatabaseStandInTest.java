package com.google.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseDatabaseStandInTest {

    public static class Item {
        public String name;
        private long count;
        public Object createdAt = ServerValue.TIMESTAMP;

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        @Exclude
        public String getLabel() {
            return "not stored";
        }
    }

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference().child("test" + System.nanoTime());

    private static Object read(Query query) {
        Object[] value = new Object[1];
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void objectsRoundTripThroughGettersSettersAndFields() {
        Item item = new Item();
        item.name = "clock";
        item.setCount(3);
        root.child("items/a").setValue(item);

        DataSnapshot snapshot = (DataSnapshot) read(root.child("items").child("a"));
        Item back = snapshot.getValue(Item.class);
        assertEquals("clock", back.name);
        assertEquals(3L, back.getCount());
        assertTrue(back.createdAt instanceof Long);
        assertFalse(((Map<?, ?>) snapshot.getValue()).containsKey("label"));
    }

    @Test
    public void listsAndMultiPathUpdates() {
        Map<String, Object> update = new HashMap<>();
        update.put("/likes/c1/u1", ServerValue.TIMESTAMP);
        update.put("users/u1/like/c1", true);
        update.put("pois", Arrays.asList("x", "y"));
        boolean[] done = new boolean[1];
        root.updateChildren(update, (error, ref) -> done[0] = error == null);

        assertTrue(done[0]);
        assertEquals(1, ((DataSnapshot) read(root.child("likes/c1"))).getChildrenCount());
        DataSnapshot pois = (DataSnapshot) read(root.child("pois"));
        assertEquals(Arrays.asList("x", "y"), pois.getValue());
        assertEquals(Arrays.asList("x", "y"), pois.getValue(new GenericTypeIndicator<List<String>>() {}));

        root.child("likes/c1/u1").removeValue();
        assertFalse(((DataSnapshot) read(root.child("likes"))).exists());
    }

    @Test
    public void queriesOrderFilterAndLimit() {
        for (int i = 0; i < 6; i++) {
            root.child("list/k" + i + "/publishedAt").setValue(100 + i);
            root.child("feed/k" + i).setValue(i % 2 == 0);
        }
        List<String> keys = new ArrayList<>();
        for (DataSnapshot child : ((DataSnapshot) read(root.child("list").orderByChild("publishedAt").endAt(104).limitToLast(3))).getChildren()) {
            keys.add(child.getKey());
        }
        assertEquals(Arrays.asList("k2", "k3", "k4"), keys);
        assertEquals(3, ((DataSnapshot) read(root.child("feed").orderByValue().equalTo(true))).getChildrenCount());
    }

    @Test
    public void listenersHearChangesUntilRemoved() {
        List<String> events = new ArrayList<>();
        ChildEventListener listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                events.add("added " + snapshot.getKey());
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                events.add("changed " + snapshot.getKey());
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                events.add("removed " + snapshot.getKey());
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        DatabaseReference activity = root.child("activity");
        activity.orderByChild("toUser").equalTo("u1").addChildEventListener(listener);
        DatabaseReference first = activity.push();
        DatabaseReference second = activity.push();
        assertTrue(first.getKey().compareTo(second.getKey()) < 0);

        Map<String, Object> value = new HashMap<>();
        value.put("toUser", "u1");
        first.setValue(value);
        second.child("toUser").setValue("u2");
        first.child("type").setValue("like");
        first.removeValue();
        activity.removeEventListener(listener);
        first.setValue(value);

        assertEquals(Arrays.asList("added " + first.getKey(), "changed " + first.getKey(), "removed " + first.getKey()), events);
    }

    @Test
    public void transactionsCountUp() {
        DatabaseReference counter = root.child("likeCount");
        for (int i = 0; i < 2; i++) {
            counter.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData data) {
                    data.setValue(data.getValue() == null ? 1 : (long) data.getValue() + 1);
                    return Transaction.success(data);
                }

                @Override
                public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                    assertNull(error);
                    assertTrue(committed);
                }
            });
        }
        assertEquals(2L, ((DataSnapshot) read(counter)).getValue());
    }
}
