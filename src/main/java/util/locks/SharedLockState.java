/*
 * Holds either a ReentrantReadWriteLock or a HashSet in one final field, chosen once by the
 * constructor's mode.
 */
package util.locks;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class SharedLockState implements tc.a_2 {

    public final Serializable state;

    public SharedLockState(int sharedLock) {
        // mode 1 holds a read-write lock, any other mode a set
        if (sharedLock != 1)
            this.state = new HashSet();
        else
            this.state = new ReentrantReadWriteLock();
    }

    /**
     * Casts state to ReadWriteLock, so it throws ClassCastException unless built with mode 1, and
     * IllegalMonitorStateException if the calling thread does not hold the write lock.
     */
    public final void unlockWrite() {
        ((ReadWriteLock) this.state).writeLock().unlock();
    }
}
