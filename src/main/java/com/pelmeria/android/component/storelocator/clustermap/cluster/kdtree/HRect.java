/*
 * Describes an axis-aligned box in k dimensions by its min and max corners. infiniteHRect builds a
 * box spanning every coordinate, and closest clamps a point into the box.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree;

class HRect {

    /*==================
     * instance variables
     *==================*/

    //-------------------------------------------------------------------
    //-- the bounds of k-dimensional rectangle

    protected HPoint min, max;


    /*===========
     * constructor; creates rectangle with min,max bounds
     *===========*/

    protected HRect(HPoint vmin, HPoint vmax) {
        // The corners are copied, so later changes to the passed points do not alter the box.
        min = (HPoint)vmin.clone();
        max = (HPoint)vmax.clone();
    }

    /*===========
     * methods:
     *     - toString
     *     - clone
     *     - infiniteHRect (static)
     *     - closest
     *===========*/

    public String toString() {
        return min + "\n" + max + "\n";
    }

    protected Object clone() {
        return new HRect(min, max);
    }

    /*===========
     * creates & returns infinite rectangle
     *===========*/

    protected static HRect infiniteHRect(int kd) {
        HPoint vmin = new HPoint(kd);
        HPoint vmax = new HPoint(kd);

        for (int i=0; i<kd; i++) {
            // With infinite bounds every point falls inside, so closest returns the point's
            // coordinates unchanged.
            vmin.coord[i] = Double.NEGATIVE_INFINITY;
            vmax.coord[i] = Double.POSITIVE_INFINITY;
        }
        return new HRect(vmin,vmax);
    }

    /*===========
     * closest method; returns closest point in rect to v
     *===========*/

    protected HPoint closest(HPoint v) {
        HPoint p = new HPoint(v.coord.length);

        // Clamps each coordinate separately. With min (0, 0) and max (10, 10), the point (-5, 15)
        // gives (0, 10), and (3, 4) stays (3, 4).
        for (int i=0; i<v.coord.length; i++) {
            if (v.coord[i] <= min.coord[i]) {
                p.coord[i] = min.coord[i];
            }
            else if (v.coord[i] >= max.coord[i]) {
                p.coord[i] = max.coord[i];
            }
            else {
                p.coord[i] = v.coord[i];
            }
        }
        return p;

    }

}
