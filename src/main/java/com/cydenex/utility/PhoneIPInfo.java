package com.cydenex.utility;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PhoneIPInfo
{
  private static String TAG = "PhoneIPInfo";
  private String publicIp = "";
  private volatile String privateIp = "";
  private static PhoneIPInfo phoneIPInfo = null;

  /**
   * PhoneIPInfo config instance
   *
   * @return PhoneIPInfo config instance
   */
  public static PhoneIPInfo getInstance()
  {
    if (null == phoneIPInfo)
    {
      phoneIPInfo = new PhoneIPInfo();
    }
    return phoneIPInfo;
  }

  /**
   * Set the Public IP
   *
   * @param publicIp_byte
   *            public IP array
   */
  public void setPublicIp(byte[] publicIp_byte)
  {
    ByteBuffer bb = ByteBuffer.wrap(publicIp_byte);
    String realIP = (bb.get() & 0xFF) + ".";
    realIP += (bb.get() & 0xFF) + ".";
    realIP +=  (bb.get() & 0xFF) + ".";
    realIP +=  (bb.get() & 0xFF);

    publicIp = realIP;
  }

  /**
   * PhoneIPInfo config initialization
   *
   * @param context
   *            PhoneIPInfo config get the system resource context
   */
  public void initPhoneIPInfoData(Context context)
  {
    doGetPrivateIp(context);
  }

  /**
   * Get public byte array of IPs
   *
   * @return public IP byte array
   */
  public byte[] getPublicIpByteArray()
  {
    byte[] ipInfoByte = new byte[4];
    try
    {
      String[] ipInfo = publicIp.split("\\.");
      int i = 0;
      for (String ipInfoPartStr : ipInfo)
      {
        ipInfoByte[i] = Integer.valueOf(ipInfoPartStr).byteValue();
        i++;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return ipInfoByte;
  }

  /**
   * Get a private byte array of IPs
   *
   * @return private IP byte array
   */
  public byte[] getPrivateIpByteArray()
  {
    byte[] ipInfoByte = new byte[4];
    try
    {
      String[] ipInfo = privateIp.split("\\.");
      int i = 0;
      for (String ipInfoPartStr : ipInfo)
      {
        ipInfoByte[i] = Integer.valueOf(ipInfoPartStr).byteValue();
        i++;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return ipInfoByte;
  }

  /**
   * Get private IP string
   *
   * @return private IP string
   */
  public String getPrivateIp(){
  	return privateIp;
  }

  /**
   * Start thread to obtain private IP
   *
   * @param context
   *            context used to reach the Wi-Fi service
   */
  public void doGetPrivateIp(final Context context)
  {
    if (null == context)
    {
      privateIp = "";
      return;
    }

    //Start a new thread to fetch the IP
    Thread getPrivateIpThread = new Thread(() -> {
          WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

          int addressInt = 0;
          if (null != wm)
          {
            WifiInfo info = wm.getConnectionInfo();
            addressInt = info.getIpAddress();
          }
          boolean isNativeOrder = ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN);
          addressInt = isNativeOrder ? Integer.reverseBytes(addressInt) : addressInt;

          byte[] addressByte = BigInteger.valueOf(addressInt).toByteArray();
          try
          {
            // build an InetAddress from the raw address bytes
            InetAddress address = InetAddress.getByAddress(addressByte);
            privateIp = address.getHostAddress();
          }
          catch (UnknownHostException e)
          {
            privateIp = "";
          }
        });
    getPrivateIpThread.start();
    try
    {
      getPrivateIpThread.join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
}
