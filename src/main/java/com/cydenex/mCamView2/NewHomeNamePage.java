package com.cydenex.mCamView2;

/**
 * The naming step of adding a home. Only its process-wide flag is left: addControll is true while
 * a new home is being added, and the main pages clear it when they send the user to add a camera
 * to a home that already exists.
 */
public class NewHomeNamePage {
    public static boolean addControll = false;
}
