package com.cydenex.mCamView2;

import java.io.Serializable;

public class ZwaveEventObject implements Serializable {
	public int node_id;
	public int compare;
	public int cmdLen;
	public int cmd_class;
	public int cmd;
	public int input_value;
	public int is_Celsius = 0;
	public byte[] parameters;
	public String parse_str = null;
	public String sensor_compare_string;
	
	/**
	 * Builds a 32-slot event record. Slots that are never written, such as 2 and 3, stay null.
	 */
	public Character[] getEventArray(int type)
	{
		Character[] ret_array = new Character[32];
		ret_array[0] = (char)node_id;
		ret_array[1] = (char)compare;
		ret_array[4] = (char)cmdLen;
		ret_array[5] = (char)cmd_class;
		ret_array[6] = (char)cmd;
		// Parameters go into slots 7 onward. For example, cmdLen 9 gives param_len 7, which fills
		// slots 7..13. At most 25 parameters fit.
		int param_len = cmdLen - 2;
		int s = 7;
		
		if(1 == type)
		{
			if(0x71 == cmd_class)//alarm
			{
				for(int i=0; i< param_len; i++)
				{
					// A byte cast to char sign-extends, so a byte of -128 becomes 0xFF80, not
					// 0x80.
					ret_array[s] = (char)parameters[i];
		        	s++;
				}
				ret_array[10] = (char)0xff;
				
				// Slot 11 is parameters[4]. A shorter report (for example an alarm report with only
				// its type and level) leaves the slot empty, which counts as 0 and leaves the
				// record unchanged, as cases 1 to 4 do. Cases 5 to 7 also rewrite slots 7 and 12.
				switch(ret_array[11] == null ? 0 : ret_array[11])
				{
					case 1:
						ret_array[11] = (char)1;
						break;
					case 2:
						ret_array[11] = (char)2;
						break;
					case 3:
						ret_array[11] = (char)3;
						break;
					case 4:
						ret_array[11] = (char)4;
						break;
					case 5:
						ret_array[7] = (char)5;
						ret_array[11] = (char)5;
						ret_array[12] = (char)2;
						break;
					case 6:
						ret_array[7] = (char)6;
						ret_array[11] = (char)6;
						ret_array[12] = (char)0x16;
						break;
					case 7:
						ret_array[7] = (char)7;
						ret_array[11] = (char)7;
						// For type 7, a slot 12 value of 2 or 3 becomes 3, and any other value
						// becomes 8.
						if(2 == ret_array[12] || 3 == ret_array[12])
							ret_array[12] = (char)3;
						else
							ret_array[12] = (char)8;
						break;
					default:
						break;
				
				}
			}
			else
			{
				// rebuild the event as an alarm report
				ret_array[4] = 9;
				// A type-1 non-alarm event is rebuilt as class 0x71, cmd 5, length 9, with slots
				// 7..9 zeroed. Its parameters are not copied.
				ret_array[5] = 0x71;
				ret_array[6] = 5;
				ret_array[7] = 0;
				ret_array[8] = 0;
				ret_array[9] = 0;
				ret_array[10] = (char)0xff;
				
				// parameters[1] selects the alarm type for slot 11. Values not listed leave slots
				// 11 and 12 null.
				switch(parameters[1])
				{
					case 2:
						ret_array[11] = (char)1;
						break;
					case 3:
						ret_array[11] = (char)2;
						break;
					case 4:
						ret_array[11] = (char)3;
						break;
					case 5:
						ret_array[11] = (char)4;
						break;
					case 6:
						ret_array[11] = (char)5;
						ret_array[12] = (char)2;
						break;
					case 8:
						ret_array[11] = (char)7;
						ret_array[12] = (char)3;
						break;
					case 10:
						ret_array[11] = (char)6;
						ret_array[12] = (char)0x16;
						break;
					case 12:
						ret_array[11] = (char)7;
						ret_array[12] = (char)8;
						break;
					default:
						break;
				    
				}
			}
		}
		else
		{
			for(int i=0; i< param_len; i++)
			{
				ret_array[s] = (char)parameters[i];
	        	s++;
			}
			// Outside type 1, parameters are copied for every class. An alarm also gets slot 7 set
			// to match slot 11 (empty, as in type 1, when fewer than five parameters came).
			if(0x71 == cmd_class)//alarm
			{
				ret_array[10] = (char)0xff;
				
				switch(ret_array[11] == null ? 0 : ret_array[11])
				{
					case 1:
						ret_array[7] = (char)1;
						ret_array[11] = (char)1;
						break;
					case 2:
						ret_array[7] = (char)2;
						ret_array[11] = (char)2;
						break;
					case 3:
						ret_array[7] = (char)3;
						ret_array[11] = (char)3;
						break;
					case 4:
						ret_array[7] = (char)4;
						ret_array[11] = (char)4;
						break;
					case 5:
						ret_array[7] = (char)5;
						ret_array[11] = (char)5;
						ret_array[12] = (char)2;
						break;
					case 6:
						ret_array[7] = (char)6;
						ret_array[11] = (char)6;
						ret_array[12] = (char)0x16;
						break;
					case 7:
						ret_array[7] = (char)7;
						ret_array[11] = (char)7;
						break;
					default:
						break;
				
				}
			}
		}
		
		return ret_array;
	}
}
