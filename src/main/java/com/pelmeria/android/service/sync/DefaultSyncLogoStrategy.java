/*
 * Returns a fixed sync logo drawable and stores the last offset and orientation given to it. As a
 * singleton product, values set by one caller are seen by every other holder of the factory
 * instance.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = SyncLogoStrategy.class,
    isSingleton = true
)
public class DefaultSyncLogoStrategy implements SyncLogoStrategy {

    private float _logoOffset;
    /**
     * Orientation stays 0, and the offset 0.0f, until setLogoOffset is first called.
     */
    private int _orientation = 0;

    @Override
    public int getLogo(Context ctx) {
        return R.drawable.sync_logo;
    }

    @Override
    public void setLogoOffset(float offset, int orientation) {
        _logoOffset = offset;
        _orientation = orientation;
    }

    @Override
    public float getLogoOffset() {
        return _logoOffset;
    }

    @Override
    public int getOrientationDuringOffset() {
        return _orientation;
    }
}
