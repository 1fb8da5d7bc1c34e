/*
 * Holds one room's settings and also serves as a container and background parser for a list of
 * rooms. The Room constructors copy app-side models into records. Parse decodes a framed byte
 * message into new records in ZwaveRoomAllInfoDataArray, using the field rd for the record being
 * built. As a Runnable it expects setRxMsg and setRoomParseListener to be called before run, which
 * stores Parse's code in failedReason and passes the list to the listener only on 0.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.models.Room;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class ZwaveRoomInfoData implements Runnable, Serializable {
	final static String _TAG = "ZwaveRoomInfoData";
	private static final long serialVersionUID = 1L;
	ZwaveRoomInfoData rd;
	/**
	 * Replaced by a new list at the start of every Parse, even one that rejects the message.
	 */
	public ArrayList<ZwaveRoomInfoData> ZwaveRoomAllInfoDataArray = new ArrayList<>();

	public int roomCount;
	/**
	 * Parse codes: 0 is success, -1 means null, too short or no 0xAB 0xCD header, -2 means byte 6
	 * is not 1, and -3 means byte 5 is not 254.
	 */
	public int failedReason = -1;

	public String room_name;
	public int room_id;
	public String cam_id;
	public int temp_node_id;
	public int humi_node_id;
	public int lux_node_id;
	public int reserved;

	public int room_count;
	public int num_nodes;
	public int room_node_id[];

	public ZwaveRoomInfoData() {
	}

	public ZwaveRoomInfoData(Room room) {
		room_name = room.roomName;
		room_id = room.roomId;
		cam_id = room.cameraId;
		temp_node_id = room.temperatureNodeId;
		humi_node_id = room.humidityNodeId;
		lux_node_id = room.illuminationNodeId;
		reserved = room.reserved;
		num_nodes = room.roomNodeId.size();
		room_node_id = new int[room.roomNodeId.size()];
		int index = 0;
		for (int i : room.roomNodeId
				) {
			room_node_id[index] = i;
			index++;
		}

	}

	/**
	 * Fills only the container; this object's own room fields keep their defaults.
	 */
	public ZwaveRoomInfoData(ArrayList<Room> roomArrayList) {
		for (Room room: roomArrayList
				) {
			ZwaveRoomInfoData newRoomInfo = new ZwaveRoomInfoData(room);
			ZwaveRoomAllInfoDataArray.add(newRoomInfo);
		}
	}

	/**
	 * Signed big-endian read; the first byte's sign extension is shifted out, so FF 00 00 01 gives
	 * -16777215.
	 */
	public int GetInt(byte[] packet, int start_loc) {
		int uData = 0;

		uData = ((int) packet[start_loc]) << 24;

		uData |= ((packet[start_loc + 1] & 0xFF) << 16);

		uData |= ((packet[start_loc + 2] & 0xFF) << 8);

		uData |= ((packet[start_loc + 3] & 0xFF));

		return uData;
	}

	/**
	 * Unsigned 48-bit big-endian read, e.g. 00 00 00 00 01 00 gives 256; the top bytes are widened
	 * to long first because int shifts of 32 or more wrap.
	 */
	public long Get6Int(byte[] packet, int start_loc) {
		long uData = 0;
		uData = ((long) (packet[start_loc] & 0xff)) << 40;
		uData |= ((long) (packet[start_loc + 1] & 0xff) << 32);
		uData |= ((long) (packet[start_loc + 2] & 0xff) << 24);
		uData |= ((int) (packet[start_loc + 3] & 0xff) << 16);
		uData |= ((int) (packet[start_loc + 4] & 0xff) << 8);
		uData |= ((int) (packet[start_loc + 5] & 0xff));
		return uData;

	}

	/**
	 * Gives 0 to 255; byte -1 becomes 127 + 128 = 255.
	 */
	int toUnsigned(byte b) {
		int a = 0;
		int c = 0;
		a = (b & 127); // lower 7 bits
		c = b & 128; // highest bit
		return c + a;
	}

	public int Parse(byte[] rxMsg) {
		ZwaveRoomAllInfoDataArray = new ArrayList<>();
		if (rxMsg == null || rxMsg.length < 7)
			return -1;
		if (!(rxMsg[0] == (byte) 0xAB && rxMsg[1] == (byte) 0xCD))
			return -1;

		if (1 != rxMsg[6])
			return -2;

		int allMsgLenght = 0;
		int next_value_len = 0;
		if (254 != Utility.toUnsigned(rxMsg[5]))
			return -3;
		// The length comes from bytes 2 and 3, high byte first, capped at the array size.
		allMsgLenght = Utility.toUnsigned(rxMsg[2]) * 256 + Utility.toUnsigned(rxMsg[3]);
		if (allMsgLenght > rxMsg.length) {
			allMsgLenght = rxMsg.length;
		}

		// From index 6 on, each item is a type byte, a length byte and a value, so the walk steps
		// by length + 2.
		for (int index = 6; index + 3 < (allMsgLenght);) {
			if ((byte) 0xF9 == rxMsg[index])
			{
				// Without an earlier 0x66 item the room loop may run to the message end.
				if (next_value_len == 0) {
					next_value_len = allMsgLenght;
				}
				if ((Utility.toUnsigned(rxMsg[index + 2]) * 256) + Utility.toUnsigned(rxMsg[index + 3]) == 218) {
					// The stride is 8 in the body plus 36 plus num_nodes, covering the 44-byte
					// fixed part and one byte per node; a record at 8 with 3 nodes is followed by
					// one at 55.
					for (int room_start = index + 2;
						 room_start < next_value_len;
							room_start += 36,
									room_start += rd.num_nodes) {
						// The 44-byte fixed part must fit before any field is read.
						if (room_start + 44 > rxMsg.length) {
							break;
						}
						if (218 == (Utility.toUnsigned(rxMsg[room_start]) * 256) + Utility.toUnsigned(rxMsg[room_start + 1])) {
							rd = new ZwaveRoomInfoData();

							byte roomNameBytes[] =  new byte[25];
							int roomNameArrayIndex = 0;
							// Copies offsets 8 to 30 up to and including the first zero; the name
							// built in this loop is then replaced by nameFormat's result.
							for (int i = room_start + 8; i < room_start + 31; i++) {
								roomNameBytes[roomNameArrayIndex++] = rxMsg[i];
								byte val = rxMsg[i];
								if (val == 0x00) {
									break;
								}
								if (room_start + 8 == i) {
									try {
										rd.room_name = String.format("%c", val);
									}catch (java.lang.Exception e){
										rd.room_name = "";
									}
									continue;
								}
								rd.room_name += (char) rxMsg[i];
							}

							rd.room_name = StringUtils.nameFormat(roomNameBytes);

							if(rd.room_name == null){
								rd.room_name = "";
							}
							rd.room_name.replace(" ","");

							// Fixed offsets: id at 32, camera at 33 to 35, temperature, humidity
							// and light nodes at 36 to 38, reserved at 39; offsets 40 and 41 are
							// not read.
							rd.room_id = Utility.toUnsigned(rxMsg[room_start + 32]);
							// camera id bytes all zero are kept as "000000000", otherwise each byte is shown plus one
							if (Utility.toUnsigned(rxMsg[room_start + 33]) == 0 && Utility.toUnsigned(rxMsg[room_start + 34]) == 0 && Utility.toUnsigned(rxMsg[room_start + 35]) == 0) {
								rd.cam_id = String.format("%03d", Utility.toUnsigned(rxMsg[room_start + 33])) +
										String.format("%03d", Utility.toUnsigned(rxMsg[room_start + 34])) +
										String.format("%03d", Utility.toUnsigned(rxMsg[room_start + 35]));
							} else {
								// For example, bytes 0, 5, 255 give 001006256.
								rd.cam_id = String.format("%03d", (Utility.toUnsigned(rxMsg[room_start + 33]) + 1)) +
										String.format("%03d", (Utility.toUnsigned(rxMsg[room_start + 34]) + 1)) +
										String.format("%03d", (Utility.toUnsigned(rxMsg[room_start + 35]) + 1));
							}
							rd.temp_node_id = Utility.toUnsigned(rxMsg[room_start + 36]);
							rd.humi_node_id = Utility.toUnsigned(rxMsg[room_start + 37]);
							rd.lux_node_id = Utility.toUnsigned(rxMsg[room_start + 38]);
							rd.reserved = Utility.toUnsigned(rxMsg[room_start + 39]);

							rd.num_nodes = ((Utility.toUnsigned(rxMsg[room_start + 42]) * 256) + (Utility.toUnsigned(rxMsg[room_start + 43])));
							// A node list running past the array ends the room loop without adding
							// this record.
							if (room_start + 44 + rd.num_nodes > rxMsg.length) {
								break;
							}
							rd.room_node_id = new int[rd.num_nodes];
							for (int i = 0; i < rd.num_nodes; i++) {
								rd.room_node_id[i] = Utility.toUnsigned(rxMsg[room_start + 44 + i]);
							}

							ZwaveRoomAllInfoDataArray.add(rd);
							Log.i(_TAG, "==============Room================");
							Log.i(_TAG, "room_name = " + rd.room_name);
							Log.i(_TAG, "temp_node_id = " + rd.temp_node_id);
							Log.i(_TAG, "humi_node_id = " + rd.humi_node_id);
							Log.i(_TAG, "lux_node_id = " + rd.lux_node_id);
							Log.i(_TAG, "reserved = " + rd.reserved);
							Log.i(_TAG, "num_nodes = " + rd.num_nodes);
							Log.i(_TAG, "room_node_id= " + rd.room_node_id);

							// skip the 8-byte header; the loop update adds the rest of the record
							room_start = room_start + 8;
							continue;
						}
					}
				}
			} else if (0x66 == rxMsg[index]) {
				// A 0x66 item sets the absolute end index for a later 0xF9 room loop.
				next_value_len = (Utility.toUnsigned(rxMsg[index + 2]) * 256) + Utility.toUnsigned(rxMsg[index + 3]);
				if (next_value_len > rxMsg.length) {
					next_value_len = rxMsg.length;
				}
				Log.i(_TAG, "next_value_len" + next_value_len);
			}
			index = index + Utility.toUnsigned(rxMsg[index + 1]) + 2;
		}
		return 0;
	}

	public void setRxMsg(byte[] rxMsg) {
		// Clears the last run's code; -1 stands until run stores a new one.
		failedReason = -1;
		this.rxMsg = rxMsg;
	}

	byte[] rxMsg;

	@Override
	public void run() {
		failedReason = Parse(rxMsg);
		if (failedReason == 0){
			roomParseListener.onParseFinish(ZwaveRoomAllInfoDataArray);
		}
	}
	private RoomParseListener roomParseListener;
	public void setRoomParseListener(RoomParseListener listener){
		roomParseListener = listener;
	}

	public interface RoomParseListener {
		void onParseFinish(ArrayList<ZwaveRoomInfoData> roomInfoDataArrayList);
	}

	private  void exportByteArrayFile(byte[] bytes, String fileName) throws IOException {
	}
}
