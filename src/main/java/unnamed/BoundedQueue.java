/*
 * Wraps a LinkedList and forwards every Queue operation to it, adding a size bound only in offer.
 * When the queue already holds capacity elements, offer polls the head before appending, so it
 * keeps the most recent entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Define a custom queue which can set the size
 *
 */
public class BoundedQueue<E> implements Queue<E> {

    /**
     * This field is public and is also returned by getQueue, so callers can add to the inner list
     * directly without the capacity check.
     */
    public Queue<E> queue = new LinkedList<>();

    public int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public Queue<E> getQueue() {
        return this.queue;
    }

    /**
     * add and addAll skip the bound and can grow the queue past capacity.
     */
    @Override
    public boolean add(E object) {
        return queue.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        return queue.addAll(collection);
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean contains(Object object) {
        return queue.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return queue.containsAll(collection);
    }

    @Override
    public E element() {
        return queue.element();
    }

    @Override
    public boolean isEmpty() {
        return queue.size() == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public boolean offer(E object) {
        // Eviction happens before insertion: with capacity 3 and contents a, b, c, offer(d) polls
        // a and leaves b, c, d.
        if(queue.size() >= capacity) {
            queue.poll();
        }
        return queue.offer(object);
    }

    @Override
    public E peek() {
        return queue.peek();
    }

    @Override
    public E poll() {
        return queue.poll();
    }

    @Override
    public E remove() {
        return queue.remove();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return queue.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return queue.retainAll(collection);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public boolean remove(Object object) {
        return queue.remove(object);
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return queue.toArray(array);
    }
}
