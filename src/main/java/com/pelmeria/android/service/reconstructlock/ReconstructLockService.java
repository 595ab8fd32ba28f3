package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Locks an unlocks reconstruction. If reconstruction is locked, for some reason, no reconstruction has to take place.
 */
public class ReconstructLockService {

    /**
     * Locks are kept newest first, so index 0 is always the most recent lock; the getters below
     * report that one.
     */
    private static List<ReconstructLockEntry>   _locks = new ArrayList<ReconstructLockEntry>();

    /**
     * Returns the Context which created a reconstruction lock, i.e. this lock
     * was passed to the <code>lockReconstruct()</code> method as parameter. If no
     * lock exists, or there are no locks, <code>null</code> is returned.
     *
     * @return The context of a public lock or <code>null</code>.
     */
    static public Context getContext() {
        // Reports the context of the newest lock, which changes as soon as that lock is released.
        return _locks.size() > 0 ? (_locks.get(0)).getContext() : null;
    }

    /**
     * Returns the public lock message of the first lock. This is
     * the message which was passed to the <code>lockReconstruct()</code>
     * method as parameter. If no lock exists, <code>null</code> is returned.
     *
     * @return The message of a public lock or <code>null</code>.
     */
    static public String getLockMessage() {
        return _locks.size() > 0 ? (_locks.get(0)).getMessage() : null;
    }

    /**
     * Returns <code>true</code> if reconstruction is currently locked. This could
     * be done to suppress reconstruction for some reason.
     *
     * @return <code>true</code> if reconstruction has been locked before <code>unlock()</code> has been called.
     * @see #lockReconstruct
     */
    static public boolean isReconstructLocked() {
        // Any single remaining lock keeps reconstruction locked, so every lock call needs its own
        // matching unlock.
        return !_locks.isEmpty();
    }

    /**
     * Locks the reconstruction of previews.<br>
     * <br>
     * To undo a lock, the <code>unlockReconstruct()<code> method must be used.<br>
     * <br>
     * To enable to find out the origin of a lock, a context object and a message string must
     * be passed as parameters.
     *
     * @param message
     * @param context
     * @see #unlockReconstruct(Context)
     */
    static public void lockReconstruct(String message, Context context) {
        ReconstructLockEntry newLock = new ReconstructLockEntry(context, message);
        // Inserting at the front makes the latest lock the one reported by getContext() and
        // getLockMessage().
        _locks.add(0, newLock);
    }

    /**
     * @param messageId
     * @param context
     * @see #lockReconstruct(String, Context)
     */
    static public void lockReconstruct(int messageId, Context context) {
        // Resolving the message needs the context, so a null context fails here rather than being
        // stored.
        String message = context.getString(messageId);
        lockReconstruct(message, context);
    }

    /**
     * Unlocks the reconstruction.<br>
     * <br>
     * A context object must be passed as parameter. This must be the same ojbect
     * in a former lock invocation, i.e. in a <code>lockReconstruct()</code> invocation.
     *
     * @param context
     * @see #lockReconstruct(String, Context)
     */
    static public void unlockReconstruct(Context context) {
        // Removes only the newest lock held by this context, compared by identity; a context that
        // locked twice must unlock twice. An unknown context changes nothing.
        for(ReconstructLockEntry entry : _locks) {
            if(entry.getContext() == context) {
                // Removing inside the for-each is allowed only because the loop breaks at once;
                // continuing would throw ConcurrentModificationException.
                _locks.remove(entry);
                break;
            }
        }
    }

    /**
     * Replaces the static list, dropping every lock, so start and stop both leave reconstruction
     * unlocked.
     */
    private static void reset() {
        _locks = new ArrayList<ReconstructLockEntry>();
    }

    public void start() {
        reset();
    }

    public void stop() {
        reset();
    }
}
