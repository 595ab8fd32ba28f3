/*
 * Static binding helper that takes a circle page indicator's radius in dp and passes it through
 * the inherited d2p before handing it to the indicator.
 */
package com.pelmeria.android.style.bindings;

import com.pelmeria.android.style.CustomBindings;
import com.viewpagerindicator.CirclePageIndicator;

public class CircleViewPagerIndicatorBinding extends CustomBindings {


    public static void setRadius(CirclePageIndicator circleIndicator, float radiusInDP) {
        float radiusInPixels = d2p(radiusInDP);
        circleIndicator.setRadius(radiusInPixels); // at this point radia is set in pixels
    }


}
