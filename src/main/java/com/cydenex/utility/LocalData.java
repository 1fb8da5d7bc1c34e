/*
 * Parses a camera search reply packet into camera records. Parse checks a six-byte header of two
 * magic bytes, a big-endian length, a version byte and a message type. It then walks type-length
 * entries and splits each 50-byte text entry of type 0x0C on '-' into a local_v. The records end
 * up in l sorted by numeric camID, with count set to their number and the first forty copied into
 * lo1 to lo40. GetInt and Get6Int are separate big-endian readers.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

///=====================================================================
/// Used to parse local camera data
//=====================================================================
public class LocalData implements Serializable {

    private static final long serialVersionUID = 1L;
    final static String _TAG = "mCamView-LocalData";

    /**
     * Declared as an inner class, not static, so each record holds a reference to its LocalData
     * and serialising a record brings the outer object along.
     */
    public class local_v implements Serializable {
        public String camID;
        public String ip;
        public String Model;
        public String webport;
        public int function_usage;
        public int function_version;
        public int mode;
        public int modeID;
        public String function_bits;
    }
    /**
     * Text of the 0x0C entry being read; each entry overwrites it.
     */
    public String local_info;
    public List<local_v> l;
    boolean add_list = false;

    /**
     * Reads four bytes from num as a big-endian signed int. Bytes 00 00 01 02 give 258, and a
     * first byte of 0xFF makes the result negative.
     */
    public int GetInt(byte[] info,int num) {
        int Getting_int;
        Getting_int =  (int)info[num+0] << 24 | (info[num+1] & 0xFF) << 16
                | (info[num+2] & 0xFF) << 8 | (info[num+3] & 0xFF);
        return Getting_int;
    }
    /**
     * Reads six bytes from num as an unsigned big-endian 48-bit value in a long; 00 00 00 00 01 00
     * gives 256.
     */
    public long Get6Int(byte[] info,int num) {
        long Getting_int;
        Getting_int =  (long)(info[num+0] & 0xff) << 40 | (long)(info[num+1] & 0xff) << 32 | (long)(info[num+2] & 0xff) << 24 | (int)(info[num+3] & 0xff) << 16
                | (int)(info[num+4] & 0xff) << 8 | (int)(info[num+5] & 0xff);
        return Getting_int;
    }
    /**
     * Returns 0 on success, -1 for a null, short or wrong-magic packet, -2 for a wrong version and
     * -3 for a wrong type. l is cleared first, so on failure it is empty while count and lo1 to
     * lo40 keep their earlier values.
     */
    public int Parse(byte[] pkt) {

        l = new ArrayList<>();

        if( pkt == null || pkt.length < 6 ) {
            Log.e( _TAG, "packet too short" );
            return -1;
        }
        else if( pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd ) {
            Log.e( _TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ) );
            return -1;
        }
        else if( 0x01 != pkt[4] ) {
            Log.e( _TAG, String.format( "message format version %d incorrect", pkt[4] ) );
            return -2;
        }
        else if( 0x10 != pkt[5] ) { // GSS_MSG_AUTO_SEARCH_REP
            Log.e( _TAG, String.format( "message type %d isn't GSS_MSG_AUTO_SEARCH_REP(%d)", pkt[5], 0x10 ) );
            return -3;
        }
        else {
            // Bytes 2 and 3 read as an unsigned big-endian value, so 0x01 0x2C gives 300. The walk
            // stops once i, counted from the packet start, reaches it.
            int len = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);
            Log.d( _TAG, String.format( "Parsing data, len = %d", len ) );
            for( int i = 6; i < len ; ) {
                // Makes sure the next entry's type and length bytes are both inside the packet.
                if(i + 1 >= pkt.length) {
                    Log.e(_TAG, "Something error int [i] is out of index!!!");
                    break;
                }

                Log.d( _TAG, String.format( "Type = 0x%x, Len = %d", pkt[i], pkt[i + 1] ) );
                // A zero type with a zero length ends the walk early.
                if ( 0 == pkt[i] && 0 == pkt[i + 1] ) {

                    // Recived data read over, but the data still read
                    String msg = "Data 0";
                    Log.e(_TAG, msg);
                    break;
                }

                switch( pkt[i] ) {
                    case 0x0C: {
                        int data_idx = i + 2;
                        local_v camera = new local_v();

                        // The entry needs all 50 text bytes after its type and length bytes.
                        if(data_idx + 50 > pkt.length) {
                            Log.e(_TAG, "camera info exceeds packet length");
                            break;
                        }

                        local_info = "";
                        if(pkt[data_idx]!=0x00) {
                            int offset=0;
                            while(offset!=50) {
                                if(offset==0) {
                                    try {
                                        local_info = String.format("%c", pkt[data_idx+offset]);
                                    }
                                    catch(Exception e) {
                                        local_info="";
                                    }
                                }else{
                                    local_info = local_info + (char) pkt[data_idx+offset];
                                }
                                offset++;
                            }
                        }
                        String[] Split = local_info.split("-");
                        add_list = false;
                        // Nine fields fill every member. Eight fields fill the first six members,
                        // give version, usage and bits fixed values, and ignore the seventh and
                        // eighth fields. A non-numeric numeric field throws NumberFormatException
                        // out of Parse.
                        if(9 == Split.length) {
                            camera.camID = Split[0];
                            camera.ip = Split[1];
                            camera.Model = Split[2];
                            camera.webport = Split[3];
                            camera.mode = Integer.parseInt(Split[4]);
                            camera.modeID = Integer.parseInt(Split[5]);
                            camera.function_version = Integer.parseInt(Split[6]);
                            camera.function_usage = Integer.parseInt(Split[7]);
                            camera.function_bits = Split[8];
                            add_list = true;
                        }else if(8 == Split.length){
                            camera.camID = Split[0];
                            camera.ip = Split[1];
                            camera.Model = Split[2];
                            camera.webport = Split[3];
                            camera.mode = Integer.parseInt(Split[4]);
                            camera.modeID = Integer.parseInt(Split[5]);
                            camera.function_version= 34;
                            camera.function_usage = 51;
                            camera.function_bits = "7000000";
                            add_list = true;
                        }else{
                            add_list = false;
                        }
                        if(add_list)l.add(camera);
                    }
                    break;
                }
                // Skips the entry's unsigned length plus its two header bytes, so a 0x0C entry of
                // length 50 moves i by 52.
                i += Utility.toUnsigned(pkt[i + 1]) + 2;
            }
        }

        // Orders records by camID as an integer, so "10" sorts after "9". A non-numeric camID
        // throws during the sort, and equal IDs keep packet order.
        Collections.sort(l, new Comparator<local_v>() {
            @Override
            public int compare(local_v r1, local_v r2) {
                if(Integer.valueOf(r1.camID) < Integer.valueOf(r2.camID))return -1;
                else if(Integer.valueOf(r1.camID) > Integer.valueOf(r2.camID))return 1;
                else return 0;
            }
        });

        // count is the full list size, but only the first forty records get a slot; slots past
        // count keep records from an earlier Parse.
        count = l.size();
        for(int i=0;i<count;i++) {
            switch(i) {
                case 0:lo1 = l.get(0);break;
                case 1:lo2 = l.get(1);break;
                case 2:lo3 = l.get(2);break;
                case 3:lo4 = l.get(3);break;
                case 4:lo5 = l.get(4);break;
                case 5:lo6 = l.get(5);break;
                case 6:lo7 = l.get(6);break;
                case 7:lo8 = l.get(7);break;
                case 8:lo9 = l.get(8);break;
                case 9:lo10 = l.get(9);break;
                case 10:lo11 = l.get(10);break;
                case 11:lo12 = l.get(11);break;
                case 12:lo13 = l.get(12);break;
                case 13:lo14 = l.get(13);break;
                case 14:lo15 = l.get(14);break;
                case 15:lo16 = l.get(15);break;
                case 16:lo17 = l.get(16);break;
                case 17:lo18 = l.get(17);break;
                case 18:lo19 = l.get(18);break;
                case 19:lo20 = l.get(19);break;
                case 20:lo21 = l.get(20);break;
                case 21:lo22 = l.get(21);break;
                case 22:lo23 = l.get(22);break;
                case 23:lo24 = l.get(23);break;
                case 24:lo25 = l.get(24);break;
                case 25:lo26 = l.get(25);break;
                case 26:lo27 = l.get(26);break;
                case 27:lo28 = l.get(27);break;
                case 28:lo29 = l.get(28);break;
                case 29:lo30 = l.get(29);break;
                case 30:lo31 = l.get(30);break;
                case 31:lo32 = l.get(31);break;
                case 32:lo33 = l.get(32);break;
                case 33:lo34 = l.get(33);break;
                case 34:lo35 = l.get(34);break;
                case 35:lo36 = l.get(35);break;
                case 36:lo37 = l.get(36);break;
                case 37:lo38 = l.get(37);break;
                case 38:lo39 = l.get(38);break;
                case 39:lo40 = l.get(39);break;

            }
        }
        Log.d( _TAG, "Parse done!" );
        return 0;
    }
    /**
     * Gives the same result as b & 0xFF, e.g. -1 gives 127 + 128 = 255. Parse uses
     * Utility.toUnsigned instead.
     */
    int toUnsigned(byte b) { return (b & 0x7F) + (b & 0x80); } // byte value without sign extension

    // camera list
    public int count;

    /**
     * Records by sorted position, with lo1 holding the lowest camID.
     */
    public local_v lo1;
    public local_v lo2;
    public local_v lo3;
    public local_v lo4;
    public local_v lo5;
    public local_v lo6;
    public local_v lo7;
    public local_v lo8;
    public local_v lo9;
    public local_v lo10;
    public local_v lo11;
    public local_v lo12;
    public local_v lo13;
    public local_v lo14;
    public local_v lo15;
    public local_v lo16;
    public local_v lo17;
    public local_v lo18;
    public local_v lo19;
    public local_v lo20;
    public local_v lo21;
    public local_v lo22;
    public local_v lo23;
    public local_v lo24;
    public local_v lo25;
    public local_v lo26;
    public local_v lo27;
    public local_v lo28;
    public local_v lo29;
    public local_v lo30;
    public local_v lo31;
    public local_v lo32;
    public local_v lo33;
    public local_v lo34;
    public local_v lo35;
    public local_v lo36;
    public local_v lo37;
    public local_v lo38;
    public local_v lo39;
    public local_v lo40;
}
