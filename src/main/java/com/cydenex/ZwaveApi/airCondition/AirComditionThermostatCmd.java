/*
 * Builds the byte frame for one thermostat command. The constructor picks a one-byte or two-byte
 * template from isTwoByte and writes tID at index 4, an optional attribute at index 8, and the
 * status at index 10 (or at 10 and 11). getData hands out that same array. setStatus and setMode
 * rewrite those slots, so one instance can be changed and sent again.
 */
package com.cydenex.ZwaveApi.airCondition;

import com.cydenex.ZwaveApi.ZwavePackage;

import java.nio.ByteBuffer;

public class AirComditionThermostatCmd extends AirConditionCmd implements ZwavePackage  {
    private byte[] SEND_DATA;
    /**
     * Field initializers build new arrays for each instance, so writing into the chosen template
     * leaves other commands untouched.
     */
    private byte[] SET_THERMOSTAT_DATA_ONE = {(byte)0, (byte)0xca, (byte)0x00, (byte)0x07, (byte)0x65, (byte)0x05, (byte)0x43, (byte)0x01, (byte)0x02, (byte)0x01, (byte)0x15};
    private byte[] SET_THERMOSTAT_DATA_TWO = {(byte)0x00, (byte)0xca, (byte)0x00, (byte)0x08, (byte)0x65, (byte)0x06, (byte)0x43, (byte)0x01, (byte)0x02, (byte)0x01, (byte)0x00, (byte)0x15};
    private boolean isSend = false;
    /**
     * Set once by the constructor; setStatus reads it to decide whether index 11 is written.
     */
    boolean isTwoByte ;
    public AirComditionThermostatCmd(int tID, int attribute, int status,boolean isTwoByte) {
        super(tID, status);
        this.isTwoByte = isTwoByte;
        SEND_DATA = isTwoByte?SET_THERMOSTAT_DATA_TWO : SET_THERMOSTAT_DATA_ONE;
        SEND_DATA[4] = (byte) tID;
        SEND_DATA[8] = (byte) attribute;
        if(isTwoByte) {
            SEND_DATA[9] = (byte) 0x22;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            // Two-byte encoding scales status by ten and keeps the low 16 bits big-endian. For
            // example, 25 becomes 250 = 0x00FA, so index 10 gets 0x00 and index 11 gets 0xFA; 30
            // becomes 300 = 0x012C. Values above 6553 wrap around.
            status = status * 10;
            buffer.putInt(status);
            byte[] bytes = buffer.array();
            SEND_DATA[10] = bytes[2];
            SEND_DATA[11] = bytes[3];
        } else {
            // The cast keeps only the low 8 bits, so 300 is stored as 0x2C.
            SEND_DATA[10] = (byte) status;
        }
    }

    /**
     * Leaves index 8 at its template value until setMode is called.
     */
    public AirComditionThermostatCmd(int tID, int status,boolean isTwoByte) {
        super(tID, status);
        this.isTwoByte = isTwoByte;
        SEND_DATA = isTwoByte?SET_THERMOSTAT_DATA_TWO : SET_THERMOSTAT_DATA_ONE;
        SEND_DATA[4] = (byte) tID;
        if(isTwoByte) {
            SEND_DATA[9] = (byte) 0x22;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            status = status * 10;
            buffer.putInt(status);
            byte[] bytes = buffer.array();
            SEND_DATA[10] = bytes[2];
            SEND_DATA[11] = bytes[3];
        } else {
            SEND_DATA[10] = (byte) status;
        }
    }

    public void setMode(int mode){
        SEND_DATA[8] = (byte) mode;
    }

    @Override
    public void setStatus(int status){
        // After setData, the new array must reach index 10, or index 11 when isTwoByte is set.
        super.setStatus(status);
        if(isTwoByte) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            status = status * 10;
            buffer.putInt(status);
            byte[] bytes = buffer.array();
            SEND_DATA[10] = bytes[2];
            SEND_DATA[11] = bytes[3];
        } else {
            SEND_DATA[10] = (byte) status;
        }

    }
    @Override
    public AirConditionCmdType getAirConditionCmdType() {
        return AirConditionCmdType.Temperature;
    }

    @Override
    public byte[] getData() {
        return SEND_DATA;
    }

    @Override
    public void setData(byte[] data) {
        this.SEND_DATA = data;
    }

    @Override
    public boolean isSend() {
        return isSend;
    }

    @Override
    public void setIsSend(boolean isSend){
        this.isSend = isSend;
    }

}
