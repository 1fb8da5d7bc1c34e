package com.cydenex.utility;

import java.io.Serializable;

/**
 * One recording in a playback list, passed to the player as the "playbackData" extra: its date
 * ("YYYY-MM-DD") split into year, month and day, its time of day as file_name ("hh:mm:ss"), the
 * name the player asks the server for, and the event that triggered it.
 */
public class playbackData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String date;
    public String file_name;
    public String file_name_for_play;
    public String triggerType;
    public int year;
    public int month;
    public int day;
}
