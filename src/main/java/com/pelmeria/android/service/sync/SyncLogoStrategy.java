/*
 * Extends LogoStrategy with storing and reading a logo offset together with the orientation in
 * effect when it was set.
 */
package com.pelmeria.android.service.sync;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SyncLogoStrategy extends LogoStrategy {
    void setLogoOffset(float offset, int orientation);
    float getLogoOffset();
    int getOrientationDuringOffset();
}
