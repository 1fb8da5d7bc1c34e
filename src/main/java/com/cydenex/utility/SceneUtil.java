/*
 * Static helpers that read device status byte arrays and adjust scene command records. Most
 * parsers share one layout: a leading byte that they skip or treat as a count, then commands that
 * each start with an unsigned length byte and whose first byte is compared with fixed values. The
 * colour helpers look for a command starting with 51 and read id/value pairs from its index 3. The
 * remaining methods classify a CmdStatus by fixed ids, set its flags from a six-byte
 * manufacturerId and range-check temperatures; no state is kept between calls.
 */
package com.cydenex.utility;

import android.graphics.Color;
import android.util.Log;

import java.nio.ByteBuffer;

public class SceneUtil {

  /**
   * Limits are inclusive, and the Fahrenheit pair is the Celsius pair converted: 0 C = 32 F, and
   * 115 C = 115*9/5+32 = 239 F.
   */
  private static final int temperatureMinValueC = 0;
  private static final int temperatureMaxValueC = 115; //Temperature Max Limit: 115 Celsius.
  private static final int temperatureMinValueF = 32;
  private static final int temperatureMaxValueF = 239; //Temperature Max Limit: 239 Fahrenheit.

  public static boolean isSequencer(ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
    if (255 == cmdStatus.room_id && 1 == cmdStatus.node_id) {
      return true;
    }
    return false;
  }

  public static boolean checkConfioMultiChannel(byte[] responseBytes) {
    boolean hasBinarySwitch = false;
    boolean hasMultiChannel = false;
    try {
      // An empty array makes the first get() throw BufferUnderflowException, which the catch turns
      // into false. A length byte larger than the bytes that remain fails the same way.
      ByteBuffer responseBuffer = ByteBuffer.wrap(responseBytes);
      //Report type
      responseBuffer.get();

      //Only the first command is checked
      if (responseBuffer.hasRemaining()) {
        int commandLength = responseBuffer.get() & 0xFF;
        if (commandLength > 0) {
          byte[] command = new byte[commandLength];
          responseBuffer.get(command);
          // Any other first byte, or a zero length, leaves both flags false.
          if ((command[0] & 0xFF) == 37 || (command[0] & 0xFF) == 38) {
            hasBinarySwitch = true;
          } else if ((command[0] & 0xFF) == 96) {
            hasMultiChannel = true;
          }
        }
      }

    } catch(Exception e) {
      Log.e("checkConfioMultiChannel", "Error:" + e.getMessage());
      return false;
    }

    return  hasBinarySwitch || hasMultiChannel;
  }

  public static boolean checkMultiChannelIsPowerOn(byte[] responseBytes, ZwaveAllInfoData zData) {
    try {
      ByteBuffer responseBuffer = ByteBuffer.wrap(responseBytes);
      //Report type
      responseBuffer.get();

      // Walks the commands until the buffer ends or a zero length byte appears; the first nonzero
      // value found returns true.
      while (responseBuffer.hasRemaining()) {
        int commandLength = responseBuffer.get() & 0xFF;
        if (commandLength > 0) {
          byte[] command = new byte[commandLength];
          responseBuffer.get(command);
          if ((command[0] & 0xFF) == 37 || (command[0] & 0xFF) == 38) {
            if (command[2] != 0x00) {
              return true;
            }
          } else if ((command[0] & 0xFF) == 96) {
            // command[3] gives how many positions to test, two bytes apart from index 5; e.g. a
            // count of 2 checks command[5] and command[7].
            if (command[3] > 0) {
              for (int j = 0; j < (command[3] & 0xFF); j++) {
                if (command[5 + j * 2] != 0) {
                  return true;
                }
              }
            }
          }
        } else {
          break;
        }
      }

    } catch(Exception e) {
      // Malformed input is logged and falls through to false, so it reads the same as finding no
      // nonzero value.
      Log.e("checkMultiChannelIsPowerOn", "Error:" + e.getMessage());
    }

    return false;
  }

  /**
   * Ticks the stored channel number (read unsigned) at index number - 1. Numbers outside 1 to
   * checked.length are skipped.
   */
  public static void checkChannel(boolean[] checked, byte channel) {
    int number = channel & 0xFF;
    if (number > 0 && number <= checked.length) checked[number - 1] = true;
  }

  public static boolean checkIsSwitchBinary(byte[] roomNodeBytes) {
    try {
      ByteBuffer roomNodeBuffer = ByteBuffer.wrap(roomNodeBytes);
      //Report type
      roomNodeBuffer.get();

      // Unlike checkConfioMultiChannel, every command is examined; a command starting with 96
      // counts when its byte 2 is 37.
      while (roomNodeBuffer.hasRemaining()) {
        //Command length
        int commandLength = roomNodeBuffer.get() & 0xFF;

        if (commandLength > 0) {
          byte[] command = new byte[commandLength];
          roomNodeBuffer.get(command);
          if ((command[0] & 0xFF) == 37) {
            return true;
          } else if ((command[0] & 0xFF) == 96) {
            if ((command[2] & 0xFF) == 37) {
              return true;
            }
          }
        } else {
          break;
        }
      }
    } catch(Exception e) {
      Log.e("checkIsSwitchBinary", "Error:" + e.getMessage());
    }

    return false;
  }

  public static boolean checkIsZXT310(byte[] responseBytes) {
    boolean hasNotificationReport = false;
    boolean hasAssociationReport = false;

    try {
      ByteBuffer responseBuffer = ByteBuffer.wrap(responseBytes);
      //Report type
      responseBuffer.get();

      // Both values must appear as the first byte of some command, in any order, for a true
      // result.
      while (responseBuffer.hasRemaining()) {
        int commandLength = responseBuffer.get() & 0xFF;
        if (commandLength > 0) {
          byte[] command = new byte[commandLength];
          responseBuffer.get(command);
          if ((command[0] & 0xFF) == 112) {
            hasNotificationReport = true;
          } else if ((command[0] & 0xFF) == 148) {
            hasAssociationReport = true;
          }
        } else {
          break;
        }
      }
    } catch(Exception e) {
      Log.e("checkIsZXT310", "Error:" + e.getMessage());
      return  false;
    }

    return hasNotificationReport && hasAssociationReport;
  }

  //ZWAVE_SOUND_SWITCH
  public static boolean checkIsSoundSwitch(byte[] binarySwitchBytes) {
    try {
      ByteBuffer binarySwitchBuffer = ByteBuffer.wrap(binarySwitchBytes);
      //Report type
      binarySwitchBuffer.get();
      while (binarySwitchBuffer.hasRemaining()) {
        //Command length
        int commandLength = binarySwitchBuffer.get() & 0xFF;

        if (commandLength > 0) {
          byte[] command = new byte[commandLength];
          binarySwitchBuffer.get(command);
          if ((command[0] & 0xFF) == 121) {
            return true;
          }
        }
        else {
          // A zero length byte ends the scan with false at once, even if more bytes remain.
          return false;
        }
      }
    } catch(Exception e) {
      Log.e("checkIsSoundSwitch", "Error:" + e.getMessage());
    }

    return  false;
  }

  public static boolean checkIsColorBulb(byte[] cmdStatusBytes) {
    // This method has no try block, so a short or inconsistent array throws to the caller.
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(cmdStatusBytes);
    //Number of commands
    int commandClass = cmdStatusBuffer.get() & 0xFF;

    int commandLength;

    // The first byte is taken as the number of commands rather than skipped, so the loop reads
    // exactly that many length-prefixed commands.
    for (int i = 0; i < commandClass; i++) {
      commandLength = cmdStatusBuffer.get() & 0xFF;
      byte[] value = new byte[commandLength];
      cmdStatusBuffer.get(value, 0, value.length);

      // A zero-length command gives an empty array, and the length test skips it before value[0]
      // is read.
      if (commandLength > 0 && (value[0] & 0xFF) == 51) {
        return true;
      }
    }

    return false;
  }

  public static void convertRGBColorToHSV(byte[] cmdStatusBytes, float[] hsv) {
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(cmdStatusBytes);
    //Report type
    cmdStatusBuffer.get();

    byte commandLength;

    // Only the first two commands after the report-type byte are examined.
    for (int i = 0; i < 2; i++) {
      // commandLength is a signed byte, so only lengths 1 to 127 are read as commands here.
      commandLength = cmdStatusBuffer.get() ;

      if (commandLength > 0) {
        byte[] value = new byte[commandLength];
        cmdStatusBuffer.get(value, 0, value.length);

        if ((value[0] & 0xFF) == 51) {
          // -1 marks a channel not yet seen; if the colour command lacks any of the three, hsv is
          // left untouched and the scan stops.
          int r = -1;
          int g = -1;
          int b = -1;
          // From index 3 the command holds id/value pairs, and ids 2, 3 and 4 fill r, g and b;
          // e.g. 2,255,3,128,4,0 yields r=255, g=128, b=0. Other ids are ignored.
          for (int j = 3; j < commandLength; j += 2) {
            switch (value[j]) {
              case 2:
                r = value[j + 1] & 0xFF;
                break;
              case 3:
                g = value[j + 1] & 0xFF;
                break;
              case 4:
                b = value[j + 1] & 0xFF;
                break;
            }
          }
          // check value
          if (r != -1 && g != -1 && b != -1) {
            Color.RGBToHSV(r, g, b, hsv);
            return;
          }
          break;
        }
      }
      else {
        // A zero length entry writes black (hue, saturation and value all 0) and consumes no
        // bytes, so the next pass reads the byte that follows as a length.
        Color.RGBToHSV(0,0,0, hsv);
      }
    }
  }

  public static int checkRGBColorValue(byte[] cmdStatusBytes) {
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(cmdStatusBytes);
    //Report type
    cmdStatusBuffer.get();
    byte commandLength;
    // Black stays when neither of the first two commands starts with 51, or when that command
    // lacks a channel; otherwise Color.rgb packs the channels with full alpha.
    int colorValue = Color.BLACK;
    for (int i = 0; i < 2; i++) {
      commandLength = cmdStatusBuffer.get() ;
      if (commandLength > 0) {
        byte[] value = new byte[commandLength];
        cmdStatusBuffer.get(value, 0, value.length);
        if ((value[0] & 0xFF) == 51) {
          int r = -1;
          int g = -1;
          int b = -1;
          for (int j = 3; j < commandLength; j += 2) {
            switch (value[j]) {
              case 2:
                r = value[j + 1] & 0xFF;
                break;
              case 3:
                g = value[j + 1] & 0xFF;
                break;
              case 4:
                b = value[j + 1] & 0xFF;
                break;
            }
          }
          // check value
          if (r != -1 && g != -1 && b != -1) {
            colorValue = Color.rgb(r,g,b);
          }
          break;
        }
      }
    }

    return colorValue;
  }

  public static int checkWarmColorValue(byte[] cmdStatusBytes) {
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(cmdStatusBytes);
    //Report type
    cmdStatusBuffer.get();
    byte commandLength;
    // Same scan as the RGB helpers but reads the value paired with id 0. The result is 0 if the
    // command or the id is absent.
    int colorValue = 0;
    for (int i = 0; i < 2; i++) {
      commandLength = cmdStatusBuffer.get() ;
      // The array is allocated before the length test; a zero length yields an empty array, which
      // the test then skips.
      byte[] value = new byte[commandLength];
      cmdStatusBuffer.get(value, 0, value.length);
      if (commandLength > 0 && (value[0] & 0xFF) == 51) {
        for (int j = 3; j < commandLength; j += 2) {
          if (value[j] == 0) {
            colorValue = value[j+1] & 0xFF;
            break;
          }
        }
        break;
      }
    }

    return colorValue;
  }

  public static int checkCoolColorValue(byte[] cmdStatusBytes) {
    ByteBuffer cmdStatusBuffer = ByteBuffer.wrap(cmdStatusBytes);
    //Report type
    cmdStatusBuffer.get();
    byte commandLength;
    // Mirrors checkWarmColorValue but takes the value paired with id 1.
    int colorValue = 0;
    for (int i = 0; i < 2; i++) {
      commandLength = cmdStatusBuffer.get();
      byte[] value = new byte[commandLength];
      cmdStatusBuffer.get(value, 0, value.length);
      if (commandLength > 0 && (value[0] & 0xFF) == 51) {
        for (int j = 3; j < commandLength; j += 2) {
          if (value[j] == 1) {
            colorValue = value[j+1] & 0xFF;
            break;
          }
        }
        break;
      }
    }

    return colorValue;
  }

  public static void adjustSpecialDeviceInfo(ZwaveSceneAllInfoData.CmdStatus cmdStatus, ZwaveAllInfoData zData) {
    // Null arguments are logged and ignored; a null manufacturerId means no adjustment is made.
    if (cmdStatus == null || zData == null) {
      Log.e("SceneUtil", "adjustSpecialDeviceInfo: cmdStatus or zData is null.");
      return;
    }

    if (zData.manufacturerId == null) {
      return;
    }

    // manufacturerId must hold at least six bytes here. The else-if chain applies only the first
    // matching six-byte id, and no match leaves cmdStatus unchanged.
    if (zData.manufacturerId[0] == 1 &&
            zData.manufacturerId[1] == 89 &&
            zData.manufacturerId[2] == 0 &&
            zData.manufacturerId[3] == 1 &&
            zData.manufacturerId[4] == 0 &&
            zData.manufacturerId[5] == 83) {
      // Four of the ids get the same override when cmd_class is 38: buzzer and alarm set to -1,
      // multilevel switch and switch set to 1, and sensor_type_value set to 7.
      if (cmdStatus.cmd_class == 38) {
        cmdStatus.support_buzzer = -1;
        cmdStatus.support_alarm = -1;
        cmdStatus.support_multilevel_switch = 1;
        cmdStatus.support_switch = 1;
        cmdStatus.sensor_type_value = 7;
      }
    } else if (zData.manufacturerId[0] == 1 &&
            zData.manufacturerId[1] == 60 &&
            zData.manufacturerId[2] == 0 &&
            zData.manufacturerId[3] == 5 &&
            zData.manufacturerId[4] == 0 &&
            zData.manufacturerId[5] == 126) {
      if (cmdStatus.cmd_class == 38) {
        cmdStatus.support_buzzer = -1;
        cmdStatus.support_alarm = -1;
        cmdStatus.support_multilevel_switch = 1;
        cmdStatus.support_switch = 1;
        cmdStatus.sensor_type_value = 7;
      }
    } else if (zData.manufacturerId[0] == 0 &&
            zData.manufacturerId[1] == 0 &&
            zData.manufacturerId[2] == 0 &&
            zData.manufacturerId[3] == 4 &&
            zData.manufacturerId[4] == 0 &&
            zData.manufacturerId[5] == 2) {
      // This id only sets support_wall_switch, and only for cmd_class 37.
      if (cmdStatus.cmd_class == 37) {
        cmdStatus.support_wall_switch = 1;
      }
    } else if (zData.manufacturerId[0] == 1 &&
               zData.manufacturerId[1] == 60 &&
               zData.manufacturerId[2] == 0 &&
               zData.manufacturerId[3] == 5 &&
               zData.manufacturerId[4] == 0 &&
               zData.manufacturerId[5] == (byte)138) {
      // The (byte)138 cast above is needed because Java bytes are signed: 138 is stored as -118,
      // so an uncast 138 would never match.
      if (cmdStatus.cmd_class == 38) {
        cmdStatus.support_buzzer = -1;
        cmdStatus.support_alarm = -1;
        cmdStatus.support_multilevel_switch = 1;
        cmdStatus.support_switch = 1;
        cmdStatus.sensor_type_value = 7;
      }
    } else if (zData.manufacturerId[0] == 1 &&
               zData.manufacturerId[1] == 60 &&
               zData.manufacturerId[2] == 0 &&
               zData.manufacturerId[3] == 5 &&
               zData.manufacturerId[4] == 0 &&
               zData.manufacturerId[5] == (byte)127) {
      if (cmdStatus.cmd_class == 38) {
        cmdStatus.support_buzzer = -1;
        cmdStatus.support_alarm = -1;
        cmdStatus.support_multilevel_switch = 1;
        cmdStatus.support_switch = 1;
        cmdStatus.sensor_type_value = 7;
      }
    }
  }

  public static boolean isSupportHeldAndRelease(int cmd) {
    // True when the bit of value 2 or of value 4 is set; e.g. cmd 6 or 4 is true, cmd 1 or 8 is
    // false.
    boolean support_pushed_held = (cmd & 2) > 0;
    boolean support_released = (cmd & 4) > 0;
    return support_pushed_held || support_released;
  }

  public static boolean isTemperatureOutOfRange(int value, boolean isCelsius) {
    // Example: 115 in Celsius is in range and 116 is out; -1 is out on either scale.
    if (isCelsius == true) {
      if (value < temperatureMinValueC || value > temperatureMaxValueC) {
        return true;
      }
      else {
        return false;
      }
    } else {
      if (value < temperatureMinValueF || value > temperatureMaxValueF) {
        return true;
      }
      else {
        return false;
      }
    }
  }
}
