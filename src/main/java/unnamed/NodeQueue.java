/*
 * Thread-safe FIFO of QueueNode, built from the head and tail fields and each node's next link.
 * enqueue appends and wakes waiting threads. dequeue removes from the head, and pollWithTimeout
 * waits once for an enqueue when empty.
 */
package unnamed;

public final class NodeQueue {

    public QueueNode head;
    public QueueNode tail;

    public synchronized void enqueue(QueueNode node) {
        if (node == null) {
            throw new NullPointerException("null cannot be enqueued");
        }

        // Head and tail are either both null or both set; a head without a tail is rejected.
        if (tail != null) {
            tail.next = node;
            tail = node;
        } else if (head != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            tail = head = node;
        }

        notifyAll();
    }

    public synchronized QueueNode dequeue() {
        QueueNode node = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return node;
    }

    public synchronized QueueNode pollWithTimeout(int timeout) throws InterruptedException {
        // Waits only once. After a timeout or an early wakeup, dequeue may still return null. A
        // timeout of 0 waits until notified.
        if (head == null) {
            wait(timeout);
        }
        return dequeue();
    }
}
