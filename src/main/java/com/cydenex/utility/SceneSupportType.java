package com.cydenex.utility;

/**
 * How a device may appear in a scene condition: as usual, or whether the same device and command
 * may (HAS_IDENTICAL) or may not (NO_IDENTICAL) be used twice.
 */
public enum SceneSupportType {
    NORMAL, HAS_IDENTICAL, NO_IDENTICAL
}
