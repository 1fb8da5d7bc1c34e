/*
 * Rotation commands; Cylinder reads them each frame to keep turning its Y angle.
 */
package com.cydenex.svplayer.fisheye;

public enum Func {
    None,
    RotateRight,
    RotateLeft
}
