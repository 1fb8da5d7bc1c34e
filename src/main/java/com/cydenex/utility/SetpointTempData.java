/*
 * Decodes a 4-byte big-endian node id, optionally followed by length, class and command bytes and
 * a parameter block from which a setpoint temperature is taken. Parsing runs once in the
 * constructor, and the getters return its results.
 */
package com.cydenex.utility;

import java.nio.ByteBuffer;

public class SetpointTempData {

  private int nodeId;
  private int cmdClass;
  private int cmdLen;
  private int cmd;
  private byte[] parameters;
  /**
   * Stays -1 when there are no bytes after the node id; isHasCmdStatus tells that case apart from
   * a real reading of -1.
   */
  private int tempValue = -1;
  private boolean isCelsius = false;
  private boolean hasCmdStatus = false;

  public SetpointTempData(byte[] data) {
    parse(data);
  }

  private void parse(byte[] data) {
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(data);
    nodeId = cmdStatusBuffer.getInt();
    // data needs 4 bytes for getInt and, beyond that, at least 3 parameter bytes (10 in total) for
    // initSetpointValue.
    if (data.length > 4) {
      hasCmdStatus = true;
      cmdLen = cmdStatusBuffer.get() & 0xFF;
      cmdClass = cmdStatusBuffer.get() & 0xFF;
      cmd = cmdStatusBuffer.get() & 0xFF;
      parameters = new byte[cmdStatusBuffer.remaining()];
      cmdStatusBuffer.get(parameters, 0, parameters.length);

      initSetpointValue(parameters);
    }
  }

  private void initSetpointValue(byte[] value)
  {
    int precision = 0;
    int scale = 0;
    int size = 0;
    // value[1] splits into precision (top 3 bits), scale (next 2 bits) and size (low 3 bits); e.g.
    // 0x22 gives 1, 0 and 2.
    String byteValue = String.format("%8s", Integer.toBinaryString(value[1] & 0xFF)).replace(' ', '0');
    // 3 2 3
    precision = Integer.valueOf(byteValue.substring(0, 3), 2);
    scale = Integer.valueOf(byteValue.substring(3, 5), 2);
    size = Integer.valueOf(byteValue.substring(5, 8), 2);
    String byteValueA = String.format("%16s", Integer.toBinaryString((value[2] & 0xFF) << 8)).replace(' ','0');//leftshift 8
    String byteValueB;
    if (value.length > 3) {
      byteValueB = String.format("%16s", Integer.toBinaryString(value[3] & 0xFF)).replace(' ', '0');
    }
    else {
      byteValueB = "0";
    }

    long value1 = 0;
    long value2 = 0;
    try {
      value1 = (long) Integer.valueOf(byteValueA,2).intValue();
      value2 = (long) Integer.valueOf(byteValueB,2).intValue();
    } catch (NumberFormatException e) {
      value1 = 0;
    }

    long finalTempValue;

    // A size above 1 combines value[2] and value[3] as a signed 16-bit number, e.g. FF F6 gives
    // -10, while size 1 uses value[2] as a signed byte. With 0x22 and bytes 00 E7 the result is
    // 231 / 10, truncated to 23, and counts as Celsius because scale is 0.
    if(1 < size)
      finalTempValue = (short) (value1 + value2);
    else
      finalTempValue = value[2];

    if(precision != 0)
      tempValue = (int)(finalTempValue/ Math.pow(10, precision));
    else
      tempValue = (int)finalTempValue;

    isCelsius = scale == 0;
  }

  public boolean isCelsius() {
    return isCelsius;
  }

  public int getNodeId() {
    return nodeId;
  }

  public int getCmdClass() {
    return cmdClass;
  }

  public int getCmdLen() {
    return cmdLen;
  }

  public int getCmd() {
    return cmd;
  }

  public byte[] getParameters() {
    return parameters;
  }

  public boolean isHasCmdStatus() {
    return hasCmdStatus;
  }

  public int getTempValue() {
    return tempValue;
  }
}
