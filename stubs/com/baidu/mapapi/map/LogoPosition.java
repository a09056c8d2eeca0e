// Stand-in for the Baidu map SDK (com.baidu.mapapi): where the map draws its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    /**
     * Baidu's enum also has the other corners.
     */
    logoPostionRightBottom
}
