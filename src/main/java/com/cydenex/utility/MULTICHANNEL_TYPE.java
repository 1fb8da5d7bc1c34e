package com.cydenex.utility;

/**
 * The command class a multichannel endpoint is controlled with: none, Switch Binary, Switch
 * Multilevel, or Notification version 4.
 */
public enum MULTICHANNEL_TYPE {
    NONE, SWITCH_BINARY, SWITCH_LEVEL, NOTIFICATION_V4
}
