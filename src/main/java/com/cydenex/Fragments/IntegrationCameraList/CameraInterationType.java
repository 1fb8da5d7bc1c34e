package com.cydenex.Fragments.IntegrationCameraList;

/** A row of the integrated camera list: a single camera or a camera group (ordinals are the view types). */
public enum CameraInterationType {
    CAMERA,
    GROUP
}
