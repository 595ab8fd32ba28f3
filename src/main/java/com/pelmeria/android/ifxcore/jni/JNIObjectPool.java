/*
 * Tracks native-backed proxies with phantom references so their native objects are released once
 * the proxies become unreachable. Each added proxy gets an id and a reference that holds its
 * deallocator. A background thread per pool takes enqueued references, releases them and drops
 * their map entries. closeAll releases every tracked object at once, and because releases go
 * through releaseOnce, a later enqueue does nothing.
 */
package com.pelmeria.android.ifxcore.jni;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JNIObjectPool {
    public JNIObjectPool() {
        this.cleanupThread = new Thread(new CleanupTask(this), "JNI cleanup thread");
        this.cleanupThread.start();
    }

    public void add(JNIObject... proxies) {
        for (JNIObject proxy : proxies) {
            long id = _nextId.getAndIncrement();
            // The reference keeps the deallocator, not the proxy, because a phantom reference
            // cannot return its referent.
            JNIObjectReference ref = new JNIObjectReference(proxy, id, this._references);
            // Storing the reference in the map keeps it reachable; a reference object that is
            // itself unreachable would never be enqueued.
            _proxies.put(id, ref);
        }
    }

    public synchronized void closeAll() {
        java.util.Collection<JNIObjectReference> refs = this._proxies.values();
        for (JNIObjectReference ref : refs) {
            ref._deallocator.releaseOnce();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.cleanupThread.interrupt();
    }

    private static class CleanupTask implements Runnable {
        public CleanupTask(JNIObjectPool pool) {
            // Held weakly so the running thread does not keep the pool alive; once the pool is
            // collected, the loop ends after the current release.
            this._pool = new WeakReference<>(pool);
            this._references = pool._references;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Blocks until some tracked proxy becomes phantom reachable.
                    JNIObjectReference reference = (JNIObjectReference) this._references.remove();
                    reference._deallocator.releaseOnce();
                    JNIObjectPool pool = this._pool.get();
                    if (pool == null) break;
                    pool._proxies.remove(reference._id);
                }
            } catch (InterruptedException e) {
                // We are finished, finish the thread.
                // Nothing else to do here, the thread will die
            }
        }

        private final WeakReference<JNIObjectPool> _pool;
        private final ReferenceQueue<JNIObject> _references;
    }

    private static class JNIObjectReference extends PhantomReference<JNIObject> {
        public JNIObjectReference(JNIObject referent, long id, ReferenceQueue<? super JNIObject> q) {
            super(referent, q);
            this._deallocator = referent.getDeallocator();
            this._id = id;
        }

        private JNIObjectDeallocator _deallocator;
        final long _id;
    }

    private ConcurrentHashMap<Long, JNIObjectReference> _proxies = new ConcurrentHashMap<>();
    private ReferenceQueue<JNIObject> _references = new ReferenceQueue<>();

    private AtomicInteger _nextId = new AtomicInteger();

    private Thread cleanupThread;
}
