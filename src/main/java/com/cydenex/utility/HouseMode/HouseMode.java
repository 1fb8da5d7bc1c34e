package com.cydenex.utility.HouseMode;

/**
 * A gateway's house mode as the house-mode button shows it: the mode's number as the gateway
 * reports it, its icon and its name.
 */
public abstract class HouseMode {

    public abstract int getType();

    public abstract int getIconResIDWithState(boolean active);

    public abstract int getTextResID();
}
