/*
 * A PriorityQueue in which add, addAll, size, isEmpty, contains, clear, toString and acquire all
 * lock one private monitor, so threads can take and return pooled entries concurrently. acquire
 * removes and returns the smallest entry, or null when empty. Inherited methods that are not
 * overridden, such as iterator, peek and poll, take no lock.
 */
package com.solvino.navigation.generator;

import java.util.Collection;
import java.util.List;
import java.util.PriorityQueue;

public class SynchronizedAvailSet<E> extends PriorityQueue<E> {
    private Object mutex = new Object();

    /**
     * Field initializers run before this body, so mutex is already set when the overridden addAll
     * locks it.
     */
    public SynchronizedAvailSet(List<E> imageIds) {
        addAll(imageIds);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        synchronized (mutex){
            return super.addAll(collection);
        }
    }

    @Override
    public int size() {
        synchronized (mutex){
            return super.size();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mutex){
            return super.isEmpty();
        }
    }

    @Override
    public boolean contains(Object o) {
        synchronized (mutex){
            return super.contains(o);
        }
    }

    @Override
    public void clear() {
        synchronized (mutex){
            super.clear();
        }
    }

    @Override
    public String toString() {
        synchronized (mutex){
            return super.toString();
        }
    }

    public E acquire(){
        synchronized (mutex){
            return super.poll();
        }
    }

    @Override
    public boolean add(E e) {
        synchronized (mutex){
            return super.add(e);
        }
    }


}
