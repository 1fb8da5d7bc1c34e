package com.cydenex.utility.PTZSeries;

public class PTZItem {

    public int X;
    public int Y;
    public String name;

    /**
     * Name defaults to empty, not null; X and Y default to 0.
     */
    public PTZItem(){
        this.name = "";
    }

    public PTZItem(int x, int y, String name){
        X = x;
        Y = y;
        this.name = name;
    }
}
