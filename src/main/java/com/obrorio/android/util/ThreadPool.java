/*
 * Runs tasks one at a time on a single worker thread, shared process-wide through one instance.
 * execute creates the executor if needed, so it works both before start and after shutdown. The
 * worker is recorded when the executor creates it, and checkThread throws unless its caller is
 * that thread. shutdown lets queued tasks finish and drops the executor, so the next call builds a
 * new one.
 */
package com.obrorio.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * Guarded by this; it is null before start and again after shutdown.
     */
    private ExecutorService executor;
    /**
     * Volatile because checkThread reads it without the lock. It stays null until the first worker
     * exists, and after shutdown it still names the old worker until a new executor creates its
     * thread.
     */
    private volatile Thread thread;

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (this.executor == null) {
            // The factory runs when the executor first needs a worker, and it records that thread
            // under the name obrorio.
            this.executor = Executors.newSingleThreadExecutor(runnable -> this.thread = new Thread(runnable, "obrorio"));
        }
    }

    /**
     * Synchronized with shutdown, so the executor cannot be nulled between start() and the
     * hand-off below.
     */
    public synchronized void execute(Runnable task) {
        this.start();
        this.executor.execute(task);
    }

    public void checkThread() {
        if (Thread.currentThread() != this.thread) {
            throw new IllegalStateException("must be called on the pool thread");
        }
    }

    public synchronized void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
            // Nulling the field makes the next start or execute build a fresh executor.
            this.executor = null;
        }
    }
}
