package com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree;

class HPoint {

    /*==================
     * instance variables
     *==================*/

    //-------------------------------------------------------------------
    //-- array of kd coordinates

    protected double[] coord;


    /*===========
     * constructor; creates object with k zeroed coordinates
     *===========*/
    protected HPoint(int kd) {
        coord = new double[kd];
    }

    /*===========
     * constructor; creates an HPoint with specified coordinate
     *===========*/
    protected HPoint(double [] v) {
        // Copies element by element, so later changes to the caller's array do not move the point.
        coord = new double[v.length];

        for (int i = 0; i < v.length; i++) {
            coord[i] = v[i];
        }

    }

    /*===========
     * methods:
     *     - toString
     *     - clone
     *     - sqrdist
     *     - equals
     *===========*/

    /*===========
     * toString method; returns string representation of HPoint
     *===========*/
    public String toString() {
        // Every coordinate is followed by a space, including the last.
        String s = "";
        for (int i=0; i<coord.length; i++) {
            s += coord[i] + " ";
        }
        return s;
    }

    /*===========
     * clone method; returns copy of HPoint data
     *===========*/

    protected Object clone() {
        return new HPoint(this.coord);
    }

    /*===========
     * sqrdist method; returns squared euclidean distance between two points
     *===========*/

    protected static double sqrdist(HPoint a, HPoint b) {
        return EuclideanDistance.sqrdist(a.coord, b.coord);
    }

    /*===========
     * equals method; returns true iff objects point to same coordinates
     *===========*/

    protected boolean equals(HPoint b) {
        for (int i=0; i<coord.length; i++) {
            if (coord[i] != b.coord[i]) {
                return false;
            }
        }
        return true;
    }

}
