package com.cydenex.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A gateway room as the room pages hand it to ZwaveRoomInfoData: name, id, the camera shown with
 * it, its sensor nodes and its member node ids.
 */
public class Room implements Serializable {
    private static final long serialVersionUID = 1L;

    public String roomName;
    public int roomId;
    public String cameraId;
    public int temperatureNodeId;
    public int humidityNodeId;
    public int illuminationNodeId;
    public int reserved;
    public List<Integer> roomNodeId = new ArrayList<>();
}
