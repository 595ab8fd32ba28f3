package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

/**
 * One reconstruction lock: the context that took it and its message.
 */
class ReconstructLockEntry {

    /**
     * The context and the message are set at construction and never change.
     */
    private final Context _context;
    private final String _message;

    ReconstructLockEntry(Context context, String message) {
        _context = context;
        _message = message;
    }

    Context getContext() {
        return _context;
    }

    String getMessage() {
        return _message;
    }
}
