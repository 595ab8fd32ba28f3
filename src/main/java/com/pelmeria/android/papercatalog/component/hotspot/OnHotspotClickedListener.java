package com.pelmeria.android.papercatalog.component.hotspot;

import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;

/**
 * Told when a hotspot of a page is tapped; x and y are the tap position in the page view.
 */
public interface OnHotspotClickedListener {

    /**
     * x and y are view coordinates, not the page units of the hotspot.
     */
    void onHotspotClicked(float x, float y, Hotspot hotspot);
}
