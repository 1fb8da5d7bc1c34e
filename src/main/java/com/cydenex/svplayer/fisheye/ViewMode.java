/*
 * Five named layouts for how the player view presents video.
 */
package com.cydenex.svplayer.fisheye;

public enum ViewMode {
    Normal,
    FourScreen,
    OneCylinder,
    Cylinder180,
    WallView
}
