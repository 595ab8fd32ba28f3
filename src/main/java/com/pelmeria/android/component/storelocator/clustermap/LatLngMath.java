/*
 * Longitude-aware helpers for LatLngBounds on a map whose longitudes wrap at ±180. Width is
 * measured eastwards from the southwest to the northeast edge, modulo 360, so a box that crosses
 * the antimeridian still has a positive width. union merges two boxes, taking the smaller
 * longitude extension, and updateRect grows a box by margins while keeping its width below a full
 * turn.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class LatLngMath {

    public static double getLongitudeDifference(LatLng from, LatLng to) {
        // Returns (from - to + 360) % 360, the eastward distance from the second point to the
        // first. For a box from 170 to -170 this is (-170 - 170 + 360) % 360 = 20. Equal
        // longitudes give 0.
        return differenceEastwards(to.longitude, from.longitude);
    }
    public static double getLongitudeDifference(LatLngBounds rect) {
        return getLongitudeDifference(rect.northeast, rect.southwest);
    }

    public static LatLngBounds union(LatLngBounds rect0, LatLngBounds rect1) {
        // Latitudes do not wrap, so a plain min/max is enough for them.
        double minLat = Math.min(rect0.southwest.latitude, rect1.southwest.latitude);
        double maxLat = Math.max(rect0.northeast.latitude, rect1.northeast.latitude);

        double minLng;
        double maxLng;

        // Lngs are special, because they may wrap. If neither range contains the other,
        // the first range is extended in the direction that needs the smaller extension.
        if (containsLongitude(rect0, rect1)) {
            minLng = rect0.southwest.longitude;
            maxLng = rect0.northeast.longitude;
        } else if (containsLongitude(rect1, rect0)) {
            minLng = rect1.southwest.longitude;
            maxLng = rect1.northeast.longitude;
        } else if (differenceWestwards(rect0.southwest.longitude, rect1.southwest.longitude) <
                differenceEastwards(rect0.northeast.longitude, rect1.northeast.longitude)) {
            // Reached when neither range contains the other and extending rect0 westwards is
            // shorter. For rect0 0..10 and rect1 -20..-5, the westward extension is 20 and the
            // eastward one is 345, so the result spans -20..10.
            minLng = rect1.southwest.longitude;
            maxLng = rect0.northeast.longitude;
        } else {
            minLng = rect0.southwest.longitude;
            maxLng = rect1.northeast.longitude;
        }

        return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
    }



    /**
     * Grows the box by up degrees north and south and by right degrees east and west. If the grown
     * width would pass 360, right is capped at 99% of half the remaining width, so the edges
     * cannot meet. For example, width 300 with right 40 gives 300 + 80 > 360, so right becomes
     * 0.99 * 30 = 29.7.
     */
    public static LatLngBounds updateRect(LatLngBounds rect, double up, double right) {
        double longitudeDiff = getLongitudeDifference(rect);
        if ((longitudeDiff + right * 2) > 360) {
            right = (0.99 * ((360 - longitudeDiff) / 2));
        }
        // Each shifted longitude is brought back into [-180, 180] by one ±360 step.
        LatLng ne = new LatLng(rect.northeast.latitude + up, wrapLongitudeIfNeeded(rect.northeast.longitude + right));
        LatLng sw = new LatLng(rect.southwest.latitude - up, wrapLongitudeIfNeeded(rect.southwest.longitude - right));
        return new LatLngBounds(sw, ne);
    }

    // Returns whether R0 contains R1. Both of these are unioned LatLngBounds.
    private static boolean containsLongitude(LatLngBounds rect0, LatLngBounds rect1) {
        // This code needs to be able to handle wrapping longitudes.
        return (containsLongitude(rect0, rect1.northeast.longitude)
                && containsLongitude(rect0, rect1.southwest.longitude)
                && (getLongitudeDifference(rect0) >= getLongitudeDifference(rect1)));
    }

    // Returns whether an R0 that may wrap 180 contains a longitude.
    private static boolean containsLongitude(LatLngBounds rect0, double lng) {
        // A non-wrapping range is a plain interval test. Otherwise the range crosses the
        // antimeridian and a longitude inside it lies on either side; for example, 170..-170
        // contains both 175 and -175.
        if (rect0.southwest.longitude <= rect0.northeast.longitude) {
            return (rect0.southwest.longitude <= lng && lng <= rect0.northeast.longitude);
        } else {
            return (rect0.southwest.longitude <= lng || lng <= rect0.northeast.longitude);
        }
    }


    private static double differenceEastwards(double from, double to) {
        // For inputs in [-180, 180], adding 360 keeps the operand non-negative, so the result lies
        // in [0, 360).
        return (to - from + 360) % 360;
    }

    private static double differenceWestwards(double from, double to) {
        return (from - to + 360) % 360;
    }

    /**
     * Wrap the longitude to [-180, 180].
     */
    private static double wrapLongitudeIfNeeded(double longitude) {
        if (longitude < -180) {
            longitude += 360;
        } else if (longitude > 180) {
            longitude -= 360;
        }
        return longitude;
    }
}
