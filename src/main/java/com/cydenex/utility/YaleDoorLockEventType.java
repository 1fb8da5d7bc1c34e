package com.cydenex.utility;

/**
 * Door lock events a Yale lock reports through its alarm/notification report; Unknown marks a
 * report that is none of them.
 */
public enum YaleDoorLockEventType {
    Unknown,
    Locked_manually, Unlocked_manually,
    Locked_by_button, Unlocked_by_button,
    Locked_by_app, Unlocked_by_app,
    Unlocked_by_master, Unlocked_by_user,
    Unlocked_by_card, Unlocked_by_fingerprint,
    Relocked_automatically, Low_battery, Break_in_alarm
}
