/*
 * Holds NAS and cloud-storage settings, plus a camera id, read from a binary reply packet. Parse
 * checks the magic bytes and the version but accepts any message type. It then walks entries made
 * of a one-byte type and a one-byte length: type 0x02 supplies camId, and type 0xF9 carries a
 * nested block that readData decodes. The nested block uses two-byte types and two-byte lengths.
 * Its numeric entries hold a four-byte big-endian value, while its string entries end in a zero
 * byte and are stepped over by that terminator. Fields absent from the packet keep their previous
 * values.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class OtherSettingsScheduleDropBoxAndNasData implements Serializable {
    static final String _TAG = "DropBoxAndNasData";
    private static final long serialVersionUID = 1L;
    public String nas_ip_addr;
    public String nas_server_name;
    public int cloud_select = 0;
    public int cloud_recording_option = 0;
    public int cloud_keep_days = 0;
    public int cloud_left_free_space = 0;
    public int cloud_full_option = 0;
    public int cloud_status = 0;
    public String nas_shared_folder;
    public String nas_access_account;
    public String nas_access_password;
    public String dropbox_token;
    /**
     * These start empty rather than null; Parse and readData never write dropboxRefreshToken.
     */
    public String dropbox_token_secret = "";
    public String dropboxRefreshToken = "";
    /**
     * Set true once a token entry yields a value other than null and other than the text "null";
     * nothing here resets it to false.
     */
    public boolean have_dropbox_token = false;
    public int cloudOption = 0;
    /**
     * The two NAS sizes come from raw nested types 113 and 114, which are compared without
     * TlvGss2TlvType.
     */
    public int nas_total_size = 0;
    public int nas_available_size = 0;
    
    public String camId = "";
    
    /**
     * Big-endian four-byte read where Utility.toUnsigned makes each byte count from 0 to 255; e.g.
     * 00 00 00 07 gives 7.
     */
    public int GetInt(byte[] pkt, int index) {
        return (Utility.toUnsigned(pkt[index]) << 24) | (Utility.toUnsigned(pkt[index + 1]) << 16) | (Utility.toUnsigned(pkt[index + 2]) << 8) | Utility.toUnsigned(pkt[index + 3]);
    }

    public long Get6Int(byte[] pkt, int index) {
        return ((long) (pkt[index] & 0xff) << 40) | ((long) (pkt[index + 1] & 0xff) << 32) | ((long) (pkt[index + 2] & 0xff) << 24) | ((pkt[index + 3] & 0xff) << 16) | ((pkt[index + 4] & 0xff) << 8) | (pkt[index + 5] & 0xff);
    }

    /**
     * Returns 0 on success, -1 for a short packet or bad magic bytes and -2 for a version other
     * than 1; byte 5, the message type, is not checked.
     */
    public int Parse(byte[] pkt) {
        int i, packet_length;
        if (pkt.length < 6) {
            Log.e(_TAG, "packet too short, length = " + pkt.length);
            return -1;
        }
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        // Bytes 2 and 3 read big-endian give the declared length, capped at the array size.
        packet_length = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
        i = 6;
        while (i + 1 < packet_length) {
            Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i + 1]));
            // Only requires the declared value to fit in the array, with no minimum value size
            // here.
            if (i + 2 + Utility.toUnsigned(pkt[i + 1]) > pkt.length) {
                break;
            }
                switch (pkt[i]) {
                    case (byte)0xF9:
                        // Passes only this entry's value bytes; the one-byte length limits the
                        // nested block to 255 bytes.
                        readData(Arrays.copyOfRange(pkt, i + 2, i + (pkt[i+1] & 0xff) + 2));
                        break;
                    case (byte)0x02:
						try {
							// Always takes the nine bytes from i + 2, whatever the declared
							// length. copyOfRange pads with zero bytes if the array ends first,
							// and those zeros become characters in camId.
							camId = new String(Arrays.copyOfRange(pkt, i + 2, i + 11), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                        break;
                    default:
                        break;
                }
            i = i + Utility.toUnsigned(pkt[i + 1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        return 0;
    }
    
    /**
     * Decodes the nested block. Each entry has a big-endian two-byte type at i, a two-byte length
     * at i + 2 and a value from i + 4. The loop needs all four header bytes inside the block.
     */
    private void readData(byte[] tlvData){
    	int i = 0;
    	while (i + 3 < tlvData.length){
    		int type = (Utility.toUnsigned(tlvData[i])<<8) + Utility.toUnsigned(tlvData[i+1]);
    		// A numeric entry reads value bytes i + 4 to i + 7, so it needs eight bytes from i. A
    		// string entry may be shorter, because its scan stops at the block's end.
    		if (i + 8 > tlvData.length && !isStringType(type)) {
    			break;
    		}
    		if (type == 113){
    			nas_total_size = (toUnsigned(tlvData[i+4])<<24) | (toUnsigned(tlvData[i+5]) << 16) |(toUnsigned(tlvData[i+6])<<8) | toUnsigned(tlvData[i+7]);
    			Log.e(_TAG, "nas_total_size = " + nas_total_size);
    		}else if (type == 114){
    			nas_available_size = (toUnsigned(tlvData[i+4])<<24) | (toUnsigned(tlvData[i+5]) << 16) |(toUnsigned(tlvData[i+6])<<8) | toUnsigned(tlvData[i+7]);
    			Log.e(_TAG, "nas_available_size =" + nas_available_size);
			}else if (type == ByteArrayList.TlvGss2TlvType(229)){
    			// The cloud settings are four-byte big-endian ints starting at i + 4.
    			cloud_select = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_select = " + cloud_select);
    		}else if (type == ByteArrayList.TlvGss2TlvType(230)){
    			cloud_recording_option = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_recording_option = " + cloud_recording_option);
    		}else if (type == ByteArrayList.TlvGss2TlvType(231)){
    			cloud_keep_days = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_keep_days = " + cloud_keep_days);
    		}else if (type == ByteArrayList.TlvGss2TlvType(232)){
    			cloud_left_free_space = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_left_free_space = " + cloud_left_free_space);
    		}else if (type == ByteArrayList.TlvGss2TlvType(233)){
    			cloud_full_option = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_full_option = " + cloud_full_option);
    		}else if (type == ByteArrayList.TlvGss2TlvType(234)){
    			cloud_status = GetInt(tlvData, i + 4);
    			Log.d(_TAG, "cloud_status = " + cloud_status);
    		}else if (type == ByteArrayList.TlvGss2TlvType(237)){
    			int j = 0;
    			// Scans to the first zero byte or to the end of the block, leaving j as the string
    			// length. The character-by-character build is then replaced by a UTF-8 decode of
    			// the same j bytes.
    			for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    				if (j == 0){
    					try {
							nas_shared_folder = String.format("%c", tlvData[i + 4 + j]);
						} catch (Exception e) {
							nas_shared_folder = "";
						}
    				}else{
	    				nas_shared_folder = nas_shared_folder + (char)tlvData[i + 4 + j];
    				}
		            Log.d(_TAG, String.format("nas_shared_folder = %s", nas_shared_folder));
    			}
    			// With j == 0 the loop never runs, so the field keeps its earlier value, which is
    			// null before any parse.
    			if (j > 0) nas_shared_folder = new String(tlvData, i + 4, j, Charset.forName("UTF-8"));
    			// string values: the next entry follows the terminating zero, not the declared length
    			i = i + j + 5;
    			continue;
    		}else if (type == ByteArrayList.TlvGss2TlvType(238)){
    			int j = 0;
    			for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    				if (j == 0){
    					try {
							nas_access_account = String.format("%c", tlvData[i + 4 + j]);
						} catch (Exception e) {
							nas_access_account = "";
						}
    				}else{
						nas_access_account = nas_access_account + (char) tlvData[i + 4 + j];
					}
		            Log.d(_TAG, String.format("nas_access_account = %s", nas_access_account));
    			}
    			if (j > 0) nas_access_account = new String(tlvData, i + 4, j, Charset.forName("UTF-8"));
    			i = i + j + 5;
    			continue;
    		}else if (type == ByteArrayList.TlvGss2TlvType(239)){
    			int j = 0;
    			for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    				if (j == 0){

    					try {
							nas_access_password = String.format("%c", tlvData[i + 4 + j]);
						} catch (Exception e) {
							nas_access_password = "";
						}
					}else{
    					nas_access_password = nas_access_password + (char)tlvData[i + 4 + j];
    				}
    			}
    			if (j > 0) nas_access_password = new String(tlvData, i + 4, j, Charset.forName("UTF-8"));
    			i = i + j + 5;
    			continue;
    		}else if (type == ByteArrayList.TlvGss2TlvType(240)){
    			int j = 0;
    			// Token bytes are appended as chars one at a time, and unlike the NAS strings they
    			// get no UTF-8 decode afterwards.
    			for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    				if (j == 0){
						try {
							dropbox_token = String.format("%c", tlvData[i + 4 + j]);
						} catch (Exception e) {
							dropbox_token = "";
						}
					}else{
						dropbox_token = dropbox_token + (char) tlvData[i + 4 + j];
					}
    			}
    			// An empty token entry leaves dropbox_token unchanged, so a token from an earlier
    			// parse can still set have_dropbox_token here.
    			if (null != dropbox_token && !dropbox_token.equals("null")) {
                    have_dropbox_token = true;
                }
    			i = i + j + 5;
    			continue;
    		}else if (type == ByteArrayList.TlvGss2TlvType(241)){
    			int j = 0;
    			for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    				if (j == 0){
						try {
							dropbox_token_secret = String.format("%c", tlvData[i + 4 + j]);
						} catch (Exception e) {
							dropbox_token_secret = "";
						}
					}else{
						dropbox_token_secret = dropbox_token_secret + (char) tlvData[i + 4 + j];
					}
    			}
    			i = i + j + 5;
    			continue;
    		}else{
    			// The server name (236) and the address (235) are handled in this trailing branch;
    			// any other type falls through to the length-based step below.
    			if (type == ByteArrayList.TlvGss2TlvType(236))  {
    				int j = 0;
    				for(; i + 4 + j < tlvData.length && tlvData[i + 4 + j] != 0; j++){
    					if (j == 0){
	    					try {
								nas_server_name = String.format("%c", tlvData[i + 4 + j]);
							} catch (Exception e) {
								nas_server_name = "";
							}
    					}else{
    						nas_server_name = nas_server_name + (char)tlvData[i + 4 + j];
    					}
    					Log.d(_TAG, String.format("nas_server_name = %s", nas_server_name));
    				}
    				if (j > 0) nas_server_name = new String(tlvData, i + 4, j, Charset.forName("UTF-8"));
    				i = i + j + 5;
    				continue;
    			} 
    			else if (type == ByteArrayList.TlvGss2TlvType(235)) {
    				// Writes four value bytes as dotted decimal, relying on the eight-byte check
    				// at the top of the loop.
    				nas_ip_addr = String.format(toUnsigned(tlvData[i + 4]) + "." + toUnsigned(tlvData[i + 5]) + "." + toUnsigned(tlvData[i + 6]) + "." + toUnsigned(tlvData[i + 7]));
                    Log.d(_TAG, String.format("nas_ip_addr = %s", nas_ip_addr));
    			} 
    		}
    		
    		// Numeric and unknown entries advance by the four header bytes plus the declared
    		// big-endian length, so length 4 at i = 0 moves i to 8.
    		i = i + 4 + ((Utility.toUnsigned(tlvData[i + 2])<<8) + Utility.toUnsigned(tlvData[i + 3]));
    	
    	}
    	
    }
    
    /**
     * True for the six types that TlvGss2TlvType yields for 236 through 241, which readData reads
     * as zero-terminated strings.
     */
    private static boolean isStringType(int type) {
    	for (int t = 236; t <= 241; t++) {
    		if (type == ByteArrayList.TlvGss2TlvType(t)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Signed byte to 0–255, used for the NAS sizes and address; e.g. -1 gives 255.
     */
    int toUnsigned(byte in){
    	if (in < 0)
			return (in & 0x7F) + 0x80;
		else
			return in;
    }
}
