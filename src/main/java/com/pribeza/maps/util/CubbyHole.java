/*
 * A one-value handoff between threads: set stores a value, returns the previous one and wakes
 * waiters, and get blocks until a value is present.
 */
package com.pribeza.maps.util;

public class CubbyHole<T> {

    private T cubby;

    public synchronized T set(T x) {
        T old = cubby;
        cubby = x;
        notifyAll();
        return old;
    }

    public T get() throws InterruptedException {
        T x;
        synchronized (this) {
            // Setting null empties the slot, so a waiting get keeps blocking.
            while (cubby == null) {
                wait();
            }
            x = cubby;
            // Clearing the slot means each stored value is returned by at most one get.
            cubby = null;
        }
        return x;
    }

    public synchronized boolean empty() {
        return cubby == null;
    }
}
