/*
 * Decodes Z-wave log records into ZwaveLogEventObject entries in logEventObjectArrayList. The
 * input is either a GSScMessage or a raw array. For a message, its type-249 TLVs are opened as
 * version-two TLV arrays and their type-106 values are read with a ByteBuffer. For a raw array,
 * the code searches for a 0x6A byte and hands each record to the inner parseEventData, which reads
 * the outer dataArray. Each record is 8 bytes: kind, id, event, action and a 4-byte time.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;

public class ZwaveLogEventData {
    public int segmentNumber;
    public  ArrayList<ZwaveLogEventObject> logEventObjectArrayList = new ArrayList<ZwaveLogEventObject>();
	public ZwaveLogEventData(GSScMessage msg, int totalSegmentNumber) {
		for (TLV tlv : msg.getTlvs()) {
			if (tlv.getType() == 249) {
				TLVArray tlvArray = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
				for (TLV tlvIn : tlvArray) {
					if (tlvIn.getType() == 106) {
						ArrayList<ZwaveLogEventObject> newLegEventList = new ArrayList<ZwaveLogEventObject>();
						ByteBuffer buf = ByteBuffer.wrap(tlvIn.getBuffer());
						if (buf.remaining() < 8) {
							continue;
						}
						// Bytes 0 to 3 are read big-endian, which is ByteBuffer's default, and
						// bytes 4 to 7 are skipped.
						segmentNumber = buf.getInt();
						buf.position(8);
						// Each pass takes 8 bytes, so a shorter tail is ignored; a 27-byte value
						// yields 2 records.
						while(buf.remaining() >= 8){
							ZwaveLogEventObject newLegEvent = new ZwaveLogEventObject();
							// An unlisted kind leaves every flag false, yet the record is still
							// kept.
							switch (buf.get()&0xFF){
								case 1:
									newLegEvent.isCamera = true;
									break;
								case 2:
									newLegEvent.isDevice = true;
									break;
								case 3:
									newLegEvent.isRoom = true;
									break;
								case 4:
									newLegEvent.isScene = true;
									break;
								case 7:
									newLegEvent.isDoorLock = true;
									break;
								case 0xA0:
									newLegEvent.isIPAddress = true;
									break;
							}
							newLegEvent.id = buf.get()&0xFF;
							newLegEvent.event = buf.get()&0xFF;
							newLegEvent.action = buf.get()&0xFF;
							// the event time is stored little-endian
							buf.order(ByteOrder.LITTLE_ENDIAN);
							newLegEvent.time = buf.getInt();
							buf.order(ByteOrder.BIG_ENDIAN);
							newLegEventList.add(newLegEvent);
						}
						// Reversal is per segment: records r1, r2, r3 are appended as r3, r2, r1
						// after the records of earlier segments.
						Collections.reverse(newLegEventList);
						logEventObjectArrayList.addAll(newLegEventList);
						Log.e("DevTest", "segmentNumber:"+segmentNumber);
					}
				}
			}
		}
	}

	byte[] dataArray;

	public ZwaveLogEventData(byte dataIn[]) {
		dataArray = dataIn;
		parseData();
	}

	boolean isDebug = false;
	public int logEventTotalSize;

	void parseData() {
		int roomDataStartIndex = -1;
		int tmpIndex = 0;
		int loopIndex = 0;
		int len = dataArray.length;
		// The block header begins 3 bytes after the first 0x6A found from index 6 on; with no
		// marker the list stays empty.
		for (loopIndex = 6; loopIndex < len; loopIndex++) {
			tmpIndex = Utility.toUnsigned(dataArray[loopIndex]);
			if (0x6A == tmpIndex) {
				roomDataStartIndex = loopIndex + 3;
				break;
			}
		}
		if (-1 != roomDataStartIndex && roomDataStartIndex + 8 <= len) {

			// Only one byte of the segment number is read, so it ranges from 0 to 255.
			segmentNumber = Utility.toUnsigned(dataArray[roomDataStartIndex+3]);

			// total size, high byte first (the array is handed over reversed)
			logEventTotalSize = ByteArrayList.byteArrayToInt(new byte[] { dataArray[roomDataStartIndex + 7],
							dataArray[roomDataStartIndex + 6], dataArray[roomDataStartIndex + 5], dataArray[roomDataStartIndex + 4], });

			roomDataStartIndex = roomDataStartIndex + 8;
			if (isDebug) {
				System.out.println("segmentNumber = " + segmentNumber);
				System.out.println("logEventTotalSize = " + logEventTotalSize);
				System.out.println("--------------------------------------------------------------");
			}
			int i = 0;
			ZwaveLogEventObject lge = null;
			// logEventTotalSize is the records' size in bytes, 8 per record, so 24 gives 3 records.
			for (i = 0; i < logEventTotalSize; i += 8, roomDataStartIndex += 9) {
				// Stops once fewer than 8 bytes remain, whatever the declared size.
				if (roomDataStartIndex + 8 > len) {
					break;
				}
				lge = new ZwaveLogEventObject();
				int ret = lge.parseEventData(roomDataStartIndex);
				// Results of -1 (unknown kind) and 1 (unknown device) are dropped, but the index
				// advances anyway.
				if (0 == ret) {
					logEventObjectArrayList.add(lge);
				}
				// Together with the loop's += 9 this gives a stride of 8: a marker at 10 puts the
				// header at 13 and records at 21, 29 and 37.
				roomDataStartIndex = roomDataStartIndex - 1;
			}
		}
	}

	/**
	 * This is a non-static inner class, so parseEventData reads the enclosing object's dataArray;
	 * the message constructor fills the fields directly instead.
	 */
	public class ZwaveLogEventObject {

		public int id;
		public int event;
		public int action;
		public long time = 0;

		public boolean isCamera;
		public boolean isDevice;
		public boolean isRoom;
		public boolean isScene;
		public boolean isDoorLock;
		public boolean isIPAddress;

		public int parseEventData(int log_start_index) {
			// Only kinds 1 to 4 pass here; 7 and 0xA0, which the message path accepts, return -1.
			switch (Utility.toUnsigned(dataArray[log_start_index])) {
				case 1:
					isCamera = true;
					break;
				case 2:
					isDevice = true;
					break;
				case 3:
					isRoom = true;
					break;
				case 4:
					isScene = true;
					break;
				default:
					return -1;

			}
			{
				log_start_index = log_start_index + 1;
				id = Utility.toUnsigned(dataArray[log_start_index]);
				event = Utility.toUnsigned(dataArray[log_start_index + 1]);
				action = Utility.toUnsigned(dataArray[log_start_index + 2]);
				time = ByteArrayList.byteArrayToInt(new byte[] {
						dataArray[log_start_index + 3],
						dataArray[log_start_index + 4],
						dataArray[log_start_index + 5],
						dataArray[log_start_index + 6] });
			}

			if(isDevice){// check that the logged node id exists in the device list
				try {
					ZwaveAllInfoData dataObj = null;
					// If reading the shared list throws, the exception is printed and the record
					// is still accepted.
					ArrayList<ZwaveAllInfoData> zwaveAllInfoList = ZwaveShareData.instance().deviceData.ZwaveAllInfoDataArray;
					boolean find = false;
					for(int i = 0,count = zwaveAllInfoList.size() ;i<count;i++){
						dataObj = zwaveAllInfoList.get(i);
						if(dataObj.node_id == id){
							find = true;
							break;
						}
					}
					// A return of 1 keeps the record out of the list.
					if(!find){
						return 1;
					}
				}catch (Exception e){
					System.out.println(e.toString());
				}
			}

			if (isDebug) {
				if (isCamera) {
					System.out.println("Camera");
				} else if (isDevice) {
					System.out.println("Device");
				} else if (isRoom) {
					System.out.println("Room");
				} else if (isScene) {
					System.out.println("Scene");
				}
				System.out.println("ID = " + id);
				System.out.println("Event = " + event);
				System.out.println("Action = " + action);
				System.out.println("Time = " + time);
				System.out.println("------------------------------------------------");
			}
			return 0;
		}

		@Override
		public String toString() {
			return "isCamera:"+isCamera+", "+"isDevice:"+isDevice+", "+"isRoom:"+isRoom+", "+"isScene:"+isScene+", "+"isDoorLock:"+isDoorLock+", "+"isIPAddress:"+isIPAddress+"\n" +
					"ID:"+id+","+"Event:"+event+","+"Action:"+action+","+"Time:"+time+"\n" +
					"==============================================";
		}
	}

}
