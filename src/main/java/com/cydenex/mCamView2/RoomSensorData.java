package com.cydenex.mCamView2;

import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

/**
 * The sensor readings a room tile of the live page shows (live_room_item_layout): temperature,
 * humidity and luminance of the room's assigned sensor nodes, each only when the room has one.
 * Read once when the tile is bound.
 */
public class RoomSensorData {
    public String temperatureValue;
    public String humidityValue;
    public String luminanceValue;
    private final boolean hasTemperature;
    private final boolean hasHumidity;
    private final boolean hasLuminance;

    public RoomSensorData(ZwaveRoomInfoData room, LiveVideoActivityZViewModel viewModel) {
        // node 0 means no sensor of that kind is assigned to the room
        hasTemperature = room.temp_node_id != 0;
        hasHumidity = room.humi_node_id != 0;
        hasLuminance = room.lux_node_id != 0;
        // the readings come from the parsed device list, which exists once the page has loaded it
        boolean loaded = viewModel.getZwaveParseData() != null;
        temperatureValue = hasTemperature && loaded ? viewModel.getTemperatureByDeviceId(room.temp_node_id)
                + (viewModel.isCelsiusScale() ? "°C" : "°F") : null;
        humidityValue = hasHumidity && loaded ? viewModel.getHumidityByDeviceId(room.humi_node_id) + "%" : null;
        luminanceValue = hasLuminance && loaded ? viewModel.getLuminanceByDeviceId(room.lux_node_id) + " lux" : null;
    }

    public boolean isHasTemperature() {
        return hasTemperature && temperatureValue != null;
    }

    public boolean isHasHumidity() {
        return hasHumidity && humidityValue != null;
    }

    public boolean isHasLuminance() {
        return hasLuminance && luminanceValue != null;
    }
}
