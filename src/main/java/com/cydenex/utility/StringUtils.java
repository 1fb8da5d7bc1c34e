/*
 * Static string helpers: left zero-padding, conversion of names between UTF-8 and a native codec
 * through NativeGSSc, a letters-only test, and conversions between decimal text and "0x"-prefixed
 * hex text.
 */
package com.cydenex.utility;

import com.cydenex.GSSc.NativeGSSc;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class StringUtils
{

	public StringUtils()
	{
	}

	/**
	 * Pads on the left with '0' up to length, so "42" with 5 gives "00042". Data already of that
	 * length is returned unchanged.
	 */
	public static String formatStringWithZero(String data, int length)
	{
		if (data.length() == length)
			return data;
		char d[] = data.toCharArray();
		char result[] = new char[length];
		for (int i = 0; i < length; i++)
		{
			result[i] = '0';
		}
		int j = 0;
		for (int i = length - d.length; i < length; i++)
		{
			result[i] = d[j++];
		}

		return new String(result);
	}

	public static String nameFormat(byte[] name_buf)
	{
		// The decoded bytes are read as UTF-8 and trimmed, which drops leading and trailing
		// characters up to space, NUL included.
		byte[] encode_name=NativeGSSc.native_decode_ourCodec_To_UTF8(name_buf,name_buf.length);
		try {
		    String name=  new String(encode_name,"UTF-8").trim();
			return name;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static byte[] encodeNamebyGSSc(String oriNameStr)
	{
		// The length passed is the byte count from getBytes() in the default charset, not the char
		// count.
		return NativeGSSc.native_encode_UTF8_To_ourCodec(oriNameStr,oriNameStr.getBytes().length);
	}
	
	/**
	 * matches() must cover the whole string, so "abc" is true while "abc1" and "" are false.
	 */
	public static boolean hasText(String inputStr)
	{
		final Pattern TEXT = Pattern.compile("[a-zA-Z]+");
		boolean hasText = TEXT.matcher(inputStr).matches();
		return hasText;
	}

    /**
     * Strips a leading "0x" or "0X" only when at least one character follows, so "0x1A" gives "1A"
     * while "0x" stays "0x".
     */
    public static String removeHexPrefix(String inputStr)
    {
        if(inputStr.length() < 3)
            return inputStr;
        char[] char_inputStr = inputStr.toCharArray();
        if(char_inputStr[0] != '0')
            return inputStr;
        if(char_inputStr[1] == 'x' || char_inputStr[1] == 'X')
        {
            char[] result = new char[char_inputStr.length-2];
            System.arraycopy(char_inputStr, 2, result, 0, char_inputStr.length-2);

            return new String(result);
        }
        return inputStr;
    }
	
	public static String convertInt2Hex(String inputStr)
	{
		String mHexStr="";
		// Integer.decode reads decimal, "0x"/"#" hex and leading-zero octal, so "255" gives
		// "0xff". An all-letters string or "" gives "".
		if(!StringUtils.hasText(inputStr) 
				&& !inputStr.equals("") 
				&& !inputStr.isEmpty() 
				&& inputStr!=null)
		{
			mHexStr = Integer.toHexString(Integer.decode(inputStr));
			mHexStr = "0x"+mHexStr;
		}
		
		return mHexStr;
	}
	
	/**
	 * Any prefix is removed and "0x" added back, so "ff" and "0xff" both give "255". Text that
	 * does not parse gives "".
	 */
	public static String convertHex2Int(String inputStr)
	{
        try{
            Integer mInt = Integer.decode("0x" + StringUtils.removeHexPrefix(inputStr));
            return String.valueOf(mInt);
        }catch (NumberFormatException e)
        {
            return "";
        }
	}
}
