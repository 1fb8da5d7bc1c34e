/*
 * Decodes one sensor history packet into a list of integer samples plus what is needed to chart
 * them: room ID, sensor kind, unit label, sample width, and a reference time with its hour. All
 * parsing happens in the constructor through parseData(), which locates a 0xe8 marker, reads a
 * fixed header relative to it, then reads fixed-width samples. While reading it tracks the largest
 * and smallest non-zero samples, then replaces values above 300 and, for temperature, clamps to a
 * ceiling. spilt_hour() formats an epoch-seconds value as a local hour.
 */
package com.cydenex.utility;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class ZwaveHistoryRecordsData implements Serializable {


    /**
     * Epoch seconds used as the reference time: the camera's clock when it is within a year of the
     * phone's, otherwise the phone's.
     */
    public long now_epoch_time;
    public long camera_epoch_time;
    public long system_epoch_time;


    public int roomID = 0;

    public int scale = 0;
    public int version = 0;
    public String nowTimeValue;
    public String scaleString = "";
    public ArrayList<Integer> dataArrayList = new ArrayList<>();

    public boolean isTemperature;
    public boolean isHumidity;
    public boolean isLuminance;
    public boolean isPower;

    boolean isDebug = true;
    byte[] dataArray;
    /**
     * Bytes per sample as given by the header; only 1, 2 or 4 are read, any other width yields no
     * samples.
     */
    int dataSpiltSize = 0;
    /**
     * Amount of sample data announced by the header, compared against bytes consumed rather than
     * samples read.
     */
    int recordSize = 0;

    /**
     * 0 temperature, 1 humidity, 2 luminance, 3 power; stays -1 for an unknown kind.
     */
    public int recordDataType = -1;

    public ZwaveHistoryRecordsData(byte[] pkt) {

        this.dataArray = pkt;
        parseData();

    }

    boolean haveFirstData = false;

    /**
     * Largest and smallest samples seen while reading, taken before values above 300 are replaced.
     */
    double yMaxValue = 0;

    double yMinValue = 0;


    public void parseData() {

        int length = dataArray.length;

        int start = 6;
        int startData = 0;


        // Header fields are offsets from three bytes past the first 0xe8 at or after byte 6;
        // without such a byte startData stays 0 and the header is read from the packet start.
        for (int i = start; i < length; i++) {


            if (0xe8 == Utility.toUnsigned(dataArray[i])) {
                startData = i + 3;
                break;
            }


        }

        int index = startData;


        // 房間ID
        roomID = Utility.toUnsigned(dataArray[index + 3]);


        // 資料的種類
        switch (Utility.toUnsigned(dataArray[index + 4])) {

            case 0x11:

                recordDataType = 0;
                //  temperature
                isTemperature = true;

                break;
            case 0x22:
                // humidity

                recordDataType = 1;
                isHumidity = true;


                break;
            case 0x33:

                recordDataType = 2;
                // luminance
                isLuminance = true;

                break;
            case 0x44:

                recordDataType = 3;
                // SENSOR_POWER
                isPower = true;

                break;
        }


        // temperature -> 0x00 = Celsius 0x01 = Fahrenheit
        // Humidity -> 0x00 = RH (Relative humidity in %)
        // luminance -> 0x01 = Lux 0x00 = Percentage


        scale = Utility.toUnsigned(dataArray[index + 5]);

        // Temperature scale 1 gives °F and luminance scale 1 gives Lux; any other scale falls back
        // to °C or %. An unknown kind returns here, leaving samples empty and the time fields
        // unset.
        if (isTemperature) {
            scaleString = "\u00b0C";
            if (1 == scale) {
                scaleString = "\u00b0F";
            }
        } else if (isHumidity) {
            scaleString = "%";
        } else if (isLuminance) {
            scaleString = "%";
            if (1 == scale) {
                scaleString = "Lux";
            }
        } else if (isPower) {
            scaleString = "W";
        } else {
            System.out.println("No history recrod data !!");
            return;
        }


        // 資料長度
        dataSpiltSize = Utility.toUnsigned(dataArray[index + 6]);

        version = Utility.toUnsigned(dataArray[index + 7]);


        byte[] cameraEpochByteArray = new byte[4];

        cameraEpochByteArray[0] = dataArray[index + 8];
        cameraEpochByteArray[1] = dataArray[index + 9];
        cameraEpochByteArray[2] = dataArray[index + 10];
        cameraEpochByteArray[3] = dataArray[index + 11];

        camera_epoch_time = ByteArrayList.byteArrayToInt(cameraEpochByteArray);


        // Example: if the camera clock is 600 s behind the phone, the difference is 600, inside
        // the ±31556926 s window, so camera_epoch_time is kept; a camera clock off by more than
        // that is replaced by the phone's.
        long systemTime = System.currentTimeMillis() / 1000;

        system_epoch_time = systemTime;

        long systemEpochTime = systemTime - camera_epoch_time;


        long errorUpperLimit = 31556926;
        long errorLowerlimit = -31556926;

        // 時間誤差一年 以內用  camera_epoch_time 大於一年用 system time
        if (systemEpochTime <= errorUpperLimit && systemEpochTime >= errorLowerlimit) {

            now_epoch_time = camera_epoch_time;
        } else {

            now_epoch_time = systemTime;
        }


        nowTimeValue = spilt_hour(now_epoch_time);


        byte[] rewardByteArray = new byte[4];

        rewardByteArray[0] = dataArray[index + 12];
        rewardByteArray[1] = dataArray[index + 13];
        rewardByteArray[2] = dataArray[index + 14];
        rewardByteArray[3] = dataArray[index + 15];


        recordSize = ByteArrayList.byteArrayToInt(rewardByteArray);


        // Samples begin right after the 16 header bytes that follow startData.
        int dataStartPosition = startData + 16;


        int recordCount = 0;

        boolean knownSpiltSize = dataSpiltSize == 1 || dataSpiltSize == 2 || dataSpiltSize == 4;

        // Stops when recordCount reaches recordSize or the next sample would run past the packet.
        // recordCount grows by the sample width, so recordSize counts bytes: recordSize 8 with
        // width 2 reads four samples.
        for (; knownSpiltSize && recordCount < recordSize
                && dataStartPosition + dataSpiltSize <= dataArray.length; ) {

            Integer numberS = null;


            try {

                switch (dataSpiltSize) {
                    case 1:

                        numberS = new Integer(Utility.toUnsigned(dataArray[dataStartPosition]));

                        break;
                    case 2:

                        // Two-byte samples get two zero bytes appended before the shared four-byte
                        // conversion.
                        byte[] tempList = new byte[4];
                        tempList[0] = dataArray[dataStartPosition];
                        tempList[1] = dataArray[dataStartPosition + 1];
                        tempList[2] = 0x00;
                        tempList[3] = 0x00;


                        numberS = new Integer(ByteArrayList.byteArrayToInt(tempList));

                        break;
                    case 4:

                        byte[] tempList4 = new byte[4];
                        tempList4[0] = dataArray[dataStartPosition];
                        tempList4[1] = dataArray[dataStartPosition + 1];
                        tempList4[2] = dataArray[dataStartPosition + 2];
                        tempList4[3] = dataArray[dataStartPosition + 3];


                        numberS = new Integer(ByteArrayList.byteArrayToInt(tempList4));

                        break;
                    default:

                        break;
                }


            } catch (NumberFormatException e) {
                System.out.println(e.toString());
            } catch (NullPointerException npex) {
                System.out.println(npex.toString());
            } catch (IndexOutOfBoundsException ioex) {

                System.out.println(ioex.toString());

                System.out.println("error index = " + dataStartPosition);


            }

            if (numberS != null) {


                // The first positive sample seeds both bounds; after that any larger sample raises
                // the maximum and any smaller non-zero one lowers the minimum. Every decoded
                // sample is still added, including zeros before the seed.
                if (!haveFirstData) {

                    if (numberS.intValue() > 0) {
                        yMaxValue = numberS.intValue();
                        yMinValue = numberS.intValue();
                        haveFirstData = true;
                    }
                } else {
                    if (numberS.intValue() > yMaxValue) {
                        yMaxValue = numberS.intValue();
                    }

                    if (numberS.intValue() != 0 && numberS.intValue() < yMinValue) {
                        yMinValue = numberS.intValue();
                    }

                }


                dataArrayList.add(numberS.intValue());
            }

            dataStartPosition += dataSpiltSize;
            recordCount += dataSpiltSize;
        }


        // values above 300 are replaced by the previous value
        if (dataArrayList.size() > 0) {

            // Each replacement uses the already corrected previous value, and the first sample is
            // never replaced: [20, 500, 700, 21] becomes [20, 20, 20, 21].
            int preValue = dataArrayList.get(0);
            for (int i = 1; i < dataArrayList.size(); i++) {
                if (dataArrayList.get(i) > 300) {
                    dataArrayList.set(i, preValue);
                }

                preValue = dataArrayList.get(i);
            }

        }


        // Fahrenheit zeros become 32 and values cap at 264; Celsius values cap at 128.
        if (isTemperature) {


            for (int i = 0; i < dataArrayList.size(); i++) {


                if (scaleString.contains("F")) {


                    if (dataArrayList.get(i) == 0) {

                        dataArrayList.set(i, 32);

                    }


                    // Fahrenheit
                    if (dataArrayList.get(i) > 264) {

                        dataArrayList.set(i, 264);

                    }
                } else {

                    if (dataArrayList.get(i) > 128) {

                        dataArrayList.set(i, 128);

                    }


                }
            }

        }
    }


    /**
     * Converts epoch seconds to milliseconds and returns the two-digit hour of day in the device's
     * default time zone; e.g. 3600 gives 01 when that zone is UTC.
     */
    public static String spilt_hour(long tss) {
                    /*
                    試圖把 camera 的 long 值轉出小時分開資料

                     */

        TimeZone timeTimeZone;
        timeTimeZone = TimeZone.getDefault();

        String dateformat = "HH";
        SimpleDateFormat simpleDateFormatData = new SimpleDateFormat(dateformat);
        simpleDateFormatData.setTimeZone(timeTimeZone);

        java.util.Date date = new java.util.Date(tss * 1000);
        return simpleDateFormatData.format(date);

    }


}
