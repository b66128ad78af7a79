package com.daltevex.udm.hierarchy;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A breadth first iterator.
 */
final class BreadthFirstIterator<T> implements Iterator<T> {
    /**
     * Queue of Iterators.
     */
    protected final Queue<Iterator<T>> queue;

    private final Hierarchy hierarchy;

    /**
     * Constructor of BreadthFirstIterator.  rootNode itself is not returned;
     * the enumeration starts with its children.
     */
    public BreadthFirstIterator(Hierarchy hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        queue = new Queue<Iterator<T>>();
        // Holds one child iterator per parent still pending. Starting from the root's children
        // keeps the root out of the output.
        queue.enqueue(hierarchy.getChildList(rootNode).iterator());
    }

    /**
     * Returns true if more nodes exist.
     */
    public boolean hasNext() {
        // Only the head is checked. A child iterator is queued only if it has elements and is
        // dequeued once exhausted, so a drained head means the traversal is done.
        if (!queue.isEmpty() && queue.firstObject().hasNext())
            return true;
        return false;
    }

    /**
     * Returns next node in queue.
     */
    public T next() {
        // Throws NoSuchElementException once the traversal is exhausted, from either the queue or
        // the head iterator.
        Iterator<T> enumer = queue.firstObject();
        T node = enumer.next();
        // The node's children go to the back of the queue, after its remaining siblings, which
        // gives breadth-first order. With R having children A and B, and A having child C, the
        // output is A, B, C.
        Iterator<T> children = hierarchy.getChildList(node).iterator();
        if (!enumer.hasNext())
            queue.dequeue();

        if (children.hasNext())
            queue.enqueue(children);

        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Inner class for breadth first queue.
     */
    final class Queue<O> {
        /**
         * head and tail are both null exactly when the queue is empty.
         */
        QNode<O> head, tail;

        public Queue() {
        }

        /**
         * Enqueue an object.
         */
        public void enqueue(O anObject) {
            if (head == null) {
                head = tail = new QNode<O>(anObject, null);
            } else {
                tail.next = new QNode<O>(anObject, null);
                tail = tail.next;
            }
        }

        /**
         * Dequeue the first object in queue.
         */
        public O dequeue() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            } else {
                O retval = head.object;
                QNode<O> oldHead = head;
                head = head.next;
                if (head == null) {
                    tail = null;
                } else {
                    // Unlinks the old head so it no longer references the rest of the queue.
                    oldHead.next = null;
                }
                return retval;
            }
        }

        /**
         * Get, but don't dequeue, the first object in the queue.
         */
        public O firstObject() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            } else {
                return head.object;
            }
        }

        /**
         * Returns true if queue is empty.
         */
        public boolean isEmpty() {
            if (head == null)
                return true;
            return false;
        }
    }

    final class QNode<O> {
        public final O object;
        public QNode<O> next;

        public QNode(O object, QNode<O> next) {
            this.object = object;
            this.next = next;
        }
    }
}
