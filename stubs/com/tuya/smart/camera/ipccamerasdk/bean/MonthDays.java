// Stand-in for the Tuya SDK (library not served): the answer of queryRecordDaysByMonth, read
// with fastjson from {"dataDays":["07","12"]}.
package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.ArrayList;
import java.util.List;

public class MonthDays {
    private List<String> dataDays = new ArrayList<>();

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
