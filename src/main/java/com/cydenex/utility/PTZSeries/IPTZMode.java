package com.cydenex.utility.PTZSeries;

import java.util.ArrayList;

/**
 * All calls here return nothing except the two getters.
 */
public interface IPTZMode {
    ArrayList<PTZItem> getArrayList();

    void CallGotoPTZ(int index);

    void CallSetPTZXY(int index);

    void CallSetPTZName(int index,String name);

    void CallSetMotorOption(boolean isON);

    boolean getCurrentMotorOption();

    void CallSetAdminInfo(String user, String pwd);

    void CallGetPTZName();

    void CallGetPTZXY();

    void reCallSetPTZName();

    void reCallSetMotorOption();
}
