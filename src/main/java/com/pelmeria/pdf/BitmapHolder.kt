/*
 * Holds one bitmap under a lock: setting a different bitmap recycles the previous one, while drop
 * forgets it without recycling.
 */
package com.pelmeria.pdf

import android.graphics.Bitmap

class BitmapHolder {
    private var bm: Bitmap? = null

    @Synchronized
    fun getBm(): Bitmap? {
        return bm
    }

    @Synchronized
    fun setBm(abm: Bitmap) {
        if (bm != null && bm != abm) {
            bm!!.recycle()
        }
        bm = abm
    }

    @Synchronized
    fun drop() {
        bm = null
    }
}
