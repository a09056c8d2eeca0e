// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves.
package com.daimajia.swipe.util;

public class Attributes {

    /**
     * Single: at most one row of a list open at a time; Multiple: any number.
     */
    public enum Mode {
        Single, Multiple
    }
}
