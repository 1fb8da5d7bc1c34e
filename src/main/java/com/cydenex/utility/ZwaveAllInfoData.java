/*
 * Builds one device record from the command-class reports of a single Z-Wave node, with one
 * create_CmdStatus_obj call per report. Device-wide facts go into the outer fields, and the
 * entries meant for display go into cmd_Status_list. Each CmdStatus decodes its report in its
 * constructor, sets its own support flags and writes outer fields through the inner-class link; it
 * asks to be left out by setting the shared remove flag. create_CmdStatus_obj then adds or skips
 * the entry and reruns a fixed chain of list rules, so results depend on which reports have
 * arrived and in what order. Rules keyed on manufacturerId wait for a 0x72 report.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.mCamView2.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serializable. CmdStatus is a non-static inner class, so every entry holds a link to this record,
 * and serializing an entry also writes the record it belongs to.
 */
public class ZwaveAllInfoData implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Size of multi_status and multi_level_status, and the cap applied to endpoint numbers in the
	 * 0x60 parsing. Endpoint n is stored at index n - 1, so only endpoints 1 to 10 are recorded.
	 */
	private static final int MAX_CHANNEL_NUMBER = 10;
	public int support_notification_type = -1;
	public int support_routing_sensor_binary = -1;
	/**
	 * Device category flags, where 1 selects the category and -1 clears it. They are set, mostly
	 * as a pair of opposites, by the 0x5B and 0x60 parsing, by the check at the end of
	 * create_CmdStatus_obj and by several manufacturer-id rules. The rules rerun on every report,
	 * so the last writer wins.
	 */
	public int support_switch_type = -1;
	public int support_sensor_type = -1;
	/**
	 * Starts as NORMAL. It is set from 0x72 and 0xA0 reports and by
	 * adjustSpecialDeviceForManufactureId, which runs after every report and can overwrite a value
	 * that a 0x72 report chose.
	 */
	public AnotherGatewayType device_type = AnotherGatewayType.NORMAL;

	/**
	 * Set to FAN_CONTROLLER by two manufacturer-id rules in adjustSpecialDeviceForManufactureId;
	 * otherwise it stays NORMAL.
	 */
	public SpecialZwaveDeviceType zwaveDeviceType = SpecialZwaveDeviceType.NORMAL;
	/**
	 * Set to 1 by the 0x60 parsing for some device classes and by several manufacturer-id rules.
	 * It goes back to 0 or -1 when a 0x60 report carries a meter, notification, sensor,
	 * avir-extender, setpoint or unhandled class.
	 */
	public int support_other_type = -1;
  	//device_class
  	public int basic;
  	public int generic;
  	public int specific;
  	/**
  	 * Stays -1 until a 0x86 report is parsed, so -1 means no version is known yet.
  	 */
  	public double firmwareVersion = -1;
  	
  	//device_capability	
  	public byte[] manufacturerId;
  	public int reserved;
  	public int inactive_hours;
  	public int capability;
  	public int security;
  	
  	public int node_id;
  	public String node_name;
  	//alarm
  	public boolean alarm_switch = false;

  	//sensor_temperature
  	public double temperature_str;
  	public String  temperature_scale;
  	/**
  	 * Written only by parseThermostatData from 0x43 reports. It is kept apart from
  	 * temperature_str, which sensor_type fills from 0x31 reports.
  	 */
  	public double temperature_str_Thermostat;
  	public String  temperature_scale_Thermostat;

  	//sensor_luminance
  	public double luminance_str;
  	public String  luminance_scale;
  	
  	//sensor_humidity
  	public double humidity_str;
  	public String  humidity_scale;

  	//sensor_ch4
  	public double  ch4_str;
  	public String  ch4_scale;
  	
  	//WallController
  	public String wallcontroller_str;
  	public String wallcontroller_scale;

  	/**
  	 * switch_support is set when a Switch Binary report is parsed as a plain switch. If both flags
  	 * are true when an entry is created, create_CmdStatus_obj clears both and leaves that entry
  	 * out of cmd_Status_list.
  	 */
  	public boolean curtain_support = false;
  	public boolean switch_support = false;

  	/**
  	 * Highest endpoint number, read as unsigned, seen in any 0x60 report with a non-zero endpoint.
  	 * Only the 0x60 parsing writes it, and it only grows.
  	 */
  	public int totalChannel = 0;
  	/**
  	 * Highest endpoint, 1 to 10, for which a 0x60 on/off report with sub-command 3 updated
  	 * multi_status. Some manufacturer-id rules reset it to 0 or move it up or down by one.
  	 */
  	public int isMulti = 0;
  	/**
  	 * On/off state per endpoint at index endpoint - 1. A value of 0 writes false and 0xFF writes
  	 * true; any other value leaves the slot unchanged.
  	 */
  	public boolean[] multi_status = new boolean[MAX_CHANNEL_NUMBER];

  	/**
  	 * Grows by one each time a 0x60 level report arrives for an endpoint above the current value,
  	 * so it counts reports rather than tracking the maximum endpoint. Example: endpoint 2 arriving
  	 * before endpoint 1 leaves it at 1.
  	 */
  	public int isMultiLevel = 0;
  	/**
  	 * Unsigned level, 0 to 255, per endpoint at index endpoint - 1, taken from 0x60 reports that
  	 * carry class 0x26 with sub-command 3.
  	 */
  	public int[] multi_level_status = new int[MAX_CHANNEL_NUMBER];

	/**
	 * Maps an endpoint number to its display name. A 0x00 report stores the decoded name under its
	 * cmd value and overwrites any entry. A 0x60 report adds the endpoint digits only when no name
	 * is stored yet, so a default never replaces a real name.
	 */
	public HashMap<Integer, String> multi_channel_name = new HashMap<Integer, String>();
  	
  	/**
  	 * Unsigned 0 to 255 component values from 0x33 reports, chosen by the component byte: 0 writes
  	 * is_WarmWhite, 1 writes is_CoolWhite, and 2 to 4 write the next three fields. The two white
  	 * fields start at -1, so -1 there means that component was never reported.
  	 */
  	public int is_WarmWhite = -1;
  	public int is_CoolWhite = -1;
  	public int is_Red = 0;
  	public int is_Green = 0;
  	public int is_Blue = 0;
  	
  	/**
  	 * Label of the most recently decoded sensor-like report. It is shared by every entry and
  	 * appended to the parse_str of the entry being parsed.
  	 */
  	public String support_sensor;

  	/**
  	 * Handshake between a CmdStatus under construction and create_CmdStatus_obj. The entry sets it
  	 * to ask not to be added; create_CmdStatus_obj reads it right after construction and resets it
  	 * when it was set.
  	 */
  	boolean remove = false;
  	/**
  	 * Becomes true with the first kept 0x33 report. Later color reports still update the component
  	 * fields but are dropped, so only one Color Bulb entry exists.
  	 */
  	boolean color_increase = false;
  	
  	public int num_cmds;

	/**
	 * Entries meant for display after every filtering rule. The rules both remove entries from it
	 * and edit the fields of entries already in it.
	 */
	public ArrayList<CmdStatus> cmd_Status_list = new ArrayList<CmdStatus>();
	
  	/**
  	 * Last on/off or level value seen for a color-capable device. It is written by the 0x26
  	 * parsing and by the constructor when support_colorful_switch decides the classification.
  	 */
  	public int colorful_power_on_off_status = 0;

	/**
	 * Every entry ever created, kept or dropped, in arrival order. The fan-controller rule puts
	 * dropped 0x60 entries back into cmd_Status_list from here.
	 */
	public ArrayList<CmdStatus> totalCmdClassList = new ArrayList<CmdStatus>();
	/**
	 * Each reported command class number, stored once whether or not its entry was kept;
	 * checkIsThermostat tests it.
	 */
	private ArrayList<Integer> allCmdClassList = new ArrayList<Integer>();

	/**
	 * Signed first byte of the latest 0x44 report (fanPower) and of the latest 0x40 report
	 * (airStatus). Both stay -1 until such a report arrives, even when the entry itself is
	 * dropped.
	 */
	public int fanPower = -1;
	public int airStatus = -1;

    /**
     * Set to 1 after a 0x72 report whose first four bytes match one specific prefix; that 0x72
     * entry sets no flag of its own and is dropped.
     */
    public int support_irController = -1;
    /**
     * Set to 1 after a 0x72 report with one specific id; that 0x72 entry itself is dropped.
     */
    public int isSceneControllerSupportCH8 = -1;

	/**
	 * Filled from a 0x84 report: four 24-bit unsigned times decoded by convertWakeupTime, with
	 * hasWakeupFunc marking that such a report was seen.
	 */
	public boolean hasWakeupFunc = false;
    public int wakeupTime = -1;
    public int minWakeupTime = -1;
    public int maxWakeupTime = -1;
    public int defWakeupTime = -1;
    public int stepWakeupTime = -1;

    /**
     * Filled from a 0x5B report with cmd 0x02. It holds the count of supported scenes and either
     * one shared action value (HAS_IDENTICAL) or one value per scene number starting at 1
     * (NO_IDENTICAL).
     */
    public SceneSupportType sceneSupportType = SceneSupportType.NORMAL;
    public int supportSupportedCounts = -1;
    public int sceneSupportActions = 0;
    public HashMap<Integer,Integer> sceneNoIdenticalSupportActions = new HashMap<Integer, Integer>();
    public int themostatSetpointTempValue = -1;

    /**
     * Filled from 0xFF reports: extGateway from cmd 0xFF, the next string from cmd 0xFE and the
     * channel count from cmd 0xFA. The count can also be forced by the last rule in
     * create_CmdStatus_obj's chain.
     */
    public String extGateway = "";
    public String nessMasterCode = "";
    public int extensionChannelNumbers = 0;
    /**
     * Set by checkIsThermostat when a 0x43 entry is turned into a setpoint thermostat; nothing in
     * this class clears it.
     */
    public boolean thermostatHasOnOff = false;

	/**
	 * Takes one decoded report. cmdLen and parameters are the raw payload, and generic and
	 * specific are the device classes; device_support_type and routing_sensor_binary choose
	 * alternative decodings for 0x30 and 0x71. Call it once per report in arrival order. Every
	 * call reruns the list rules, so a report received twice can produce two entries unless a rule
	 * removes one.
	 */
	public void create_CmdStatus_obj(int cmdLen, int cmd_class, int cmd, byte[] parameters, int generic, int specific, int device_support_type, int routing_sensor_binary){
		if(!allCmdClassList.contains(cmd_class))
		{
			allCmdClassList.add(cmd_class);
		}

		// The constructor runs parse_Parameters and the classification. Both may set remove and
		// may change outer fields and other entries before this one is stored anywhere.
		CmdStatus status = new CmdStatus(cmdLen, cmd_class, cmd, parameters, generic, specific, device_support_type, routing_sensor_binary);
		// Stored before the keep-or-drop decision, so dropped entries stay reachable through
		// totalCmdClassList.
		totalCmdClassList.add(status);

		// Captured before the branch below can reset remove, because the multichannel and
		// thermostat checks at the end of this method must still know whether the entry was kept.
		boolean dropped = remove;
		if(curtain_support && switch_support)
		{
			curtain_support = false;
			switch_support = false;
		}
		else if(!remove)
		{
			cmd_Status_list.add(status);
		}
		else
		{
			remove = false;
		}

		// These rules run over the whole list after every report, not only over the new entry. A
		// rule keyed on manufacturerId therefore also cleans entries that arrived before the 0x72
		// report, and each rule must cope with being applied again to an already adjusted list.
		// Order matters: sorting runs first, and the id-driven removals see the result of the
		// scene and extender checks.
		sortCommandClass();
		sortSpecialCommandClass();
		adjustSpecialDeviceForCommandClassSensorBinary(device_support_type);
		adjustSpecialDoorLockDevice(routing_sensor_binary);
		adjustSceneControlAndWallControl();
		checkIsAvIrExtender();
		adjustSpecialDeviceForManufactureId();
		removeMultiLevelSensorMeterWithMeterCmd();
		removeFibaroStripMultiChannelCmd();
		removeMeterForPhilio4In1Sensor();
		removeMeterForFibaroPIR();
		removeMeterForFlood();
		removeCOForEverPIR();
		changeDeviceTypeForDoubleSwitch();
		removeBatteryForFermaxDoorLock();
		removeBatteryForMultiChannel();
		removeMeterForFibaroKeyfob();
		removeSmokeForFibaroCurtain();
		removeDimmerForFibaroButton();
		removeMultiLevelSensorForNeoPIR();
		removePowerSersorForMationSensor();
		patch700GatewayLostExtensionChannelNumbers();

		// a multichannel switch/dimmer turns a sensor-typed device into a switch-typed one
		if(cmd_class == 0x60 && !dropped && support_sensor_type == 1 && support_switch_type != 1)
		{
			// Byte 2 of a 0x60 payload is the encapsulated command class, and only switch (0x25)
			// and level (0x26) payloads change the category. Example: an endpoint reporting 0x25
			// on a sensor-typed device flips it to switch type, provided a 0x60 entry is still in
			// the list after the rules above.
			int subClass = parameters[2] & 0xFF;
			if(subClass == 0x25 || subClass == 0x26)
			{
				for (CmdStatus Status : cmd_Status_list) {
					if(Status.cmd_class == 0x60)
					{
						support_switch_type = 1;
						support_sensor_type = -1;
						break;
					}
				}
			}
		}

		// Only a kept 0x43 entry is checked. allCmdClassList holds every class reported so far, so
		// the outcome depends on whether 0x40 and 0x44 arrived before this report.
		if(!dropped && cmd_class == 0x43)
		{
			checkIsThermostat(status);
		}
	}

	/**
	 * Marks the given 0x43 entry as a setpoint thermostat (classification 120) based on which
	 * classes the node has reported. With 0x40, 0x43 and 0x44 all present, the DeviceUtil check on
	 * manufacturerId must also agree. With only 0x40 and 0x43 present, no id check is made. A node
	 * with 0x44 that fails the id check is left unchanged, because the else branch is not reached.
	 */
	private void checkIsThermostat(CmdStatus status){
		if(allCmdClassList.contains(0x44) && allCmdClassList.contains(0x40) && allCmdClassList.contains(0x43))
		{
			if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(manufacturerId))
			{
				status.support_setpoint_thermostat = 1;
				status.support_thermostat = -1;
				status.device_support_type = 120;
				status.sensor_type_value = 120;
				thermostatHasOnOff = true;
			}
		}
		else if(allCmdClassList.contains(0x40) && allCmdClassList.contains(0x43))
		{
			thermostatHasOnOff = true;
			status.support_setpoint_thermostat = 1;
			status.support_thermostat = -1;
			status.device_support_type = 120;
			status.sensor_type_value = 120;
		}
	}

	private void adjustSceneControlAndWallControl(){
		if(manufacturerId != null)
		{
			// For one specific id, every 0x5B entry is dropped. The loop runs over a copy, so
			// removing from the live list does not disturb the iteration.
			if(manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x09 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x22)
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x5B)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else
			{
				// For other ids, a kept Basic entry flagged as a wall controller is dropped when
				// any 0x5B entry also exists. If several Basic entries qualify, the last one found
				// is the one removed.
				boolean hasWallController = false;
				boolean hasSceneControl = false;
				CmdStatus wallController = null;
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x20 && Status.support_wall_controller > 0)
					{
						hasWallController = true;
						wallController = Status;
					}
					else if(Status.cmd_class == 0x5B)
					{
						hasSceneControl = true;
					}
				}
				if(hasWallController && hasSceneControl)
				{
					cmd_Status_list.remove(wallController);
				}
			}
		}
	}

	/**
	 * One command-class report plus what it decodes to; the constructor does all the decoding.
	 * Afterwards sensor_type_value holds the single display category, and the support_* flags hold
	 * the raw findings. As a non-static inner class it reads and writes the enclosing record's
	 * fields directly, including cmd_Status_list, before this entry is in that list.
	 */
	public class CmdStatus implements Serializable {
		private static final long serialVersionUID = 1L;

        /**
         * Leaves every field at its default and runs no parsing, so an entry built this way has no
         * payload and sensor_type_value 0.
         */
        public CmdStatus() {
        }

        @Override
        protected Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }

        public int cmdLen;
		public int cmd_class;
		public int cmd;
		public byte[] parameters;
		/**
		 * Its meaning depends on the class: 0 or 1 for on/off style reports, a level for 0x26 (100
		 * stands for 0xFF), an unsigned byte for 0x63 and 0xfe, and, for 0x60 switch payloads, the
		 * endpoint number capped at 10.
		 */
		public int cmd_on_off_status;
		public int cmd_multi_status;
		/**
		 * Display text built by appending lines. Some branches instead store the decimal text of
		 * an Android string resource id, and later rules compare against that text using the same
		 * conversion.
		 */
		public String parse_str="";
		public String scale_str = "";
		/**
		 * 1 when the entry can be switched or set, 0 when it only reports, and -1 when it is
		 * neither. Later steps in the same parse may overwrite an earlier value, as the 0x60 case
		 * does.
		 */
		public int isControllble;
		/**
		 * Support flags default to -1 and are set to 1 when found; other reports may later clear
		 * them to 0 or -1. A few carry a mode instead of 1: support_scene_control (1 to 14),
		 * support_access_control (1 to 4), and support_multilevel_switch, where 10 marks one id.
		 */
		public int support_temperature = -1;
		public int support_luminance= -1;
		public int support_curtain= -1;
		public int support_switch= -1;
		public int support_multichannal_switch= -1;
		public int support_multilevel_switch= -1;
		public int support_wall_controller = -1;
		public int support_smoke= -1;
		public int support_motion= -1;
		public int support_window_door= -1;
		public int support_alarm= -1;
		public int support_color_switch= -1;
		public int support_co= -1;
		public int support_co2= -1;
		public int support_heat= -1;
		public int support_water = -1;
		public int support_freeze= -1;
		public int support_tamper= -1;
		public int support_aux= -1;
		public int support_tilt= -1;
		public int support_glass_break= -1;
		public int support_humidity= -1;
		public int support_ch4= -1;
		public int support_colorful= -1;
		public int support_colorful_switch= -1;
        public int support_battery= -1;
        public int suppor_wired_door_window_detector= -1;
        public int support_access_control= -1;
        public int support_home_security= -1;
        public int support_power_management= -1;
        public int support_system= -1;
        public int support_emergency= -1;
        public int support_clock= -1;
        public int support_appiance= -1;
        public int support_home_health= -1;
        public int is_support_input= -1;
        public int support_power_meter= -1;
		public int support_door_lock= -1;
		public int support_intrusion= -1;
		public int routing_sensor_binary = -1;
		/**
		 * Set only by a 0x30 report shorter than 3 bytes. The classification uses it to choose 128
		 * rather than 118 for a wired detector, and it stays 0 otherwise.
		 */
		public int cmdLen_sensor;
		/**
		 * The single display category picked by the constructor, or changed later by rules. -1
		 * means no flag matched and the entry was dropped; 1000 marks a 0x30 entry that set no
		 * earlier flag.
		 */
		public int sensor_type_value = 0;
		/**
		 * Value size in bytes, taken from the size bits of the last meter payload this entry
		 * decoded.
		 */
		public int power_meter_value_size = 0;
        public int support_wall_switch= -1;
        public int support_buzzer= -1;
		public int support_meter = -1;
        public int support_thermostat = -1;
        public int support_setpoint_thermostat = -1;
        public int support_panic = -1;
		public int support_garage = -1;
        public int support_remote_control = -1;
        public int support_scene_control = -1;
        public int support_multilevel_sensor = -1;
        public int support_avir_extender = -1;
        public int support_repeater = -1;
        public int support_user_code = -1;
		/**
		 * Short label set for battery and for the temperature, luminance, humidity and CH4 cases
		 * of sensor_type.
		 */
		public String sensor_compare_string;
		public int support_abus_gateway = -1;
		public int support_mold_detection = -1;
		public int support_tilt_detection = -1;
		public int support_door_lock_security = -1;
		public int support_inactive_alarm = -1;
		public int support_sound_switch = -1;
		public int support_doorbell_click_alarm = -1;

		/**
		 * Event decoded by DeviceUtil from a 4-byte 0x71 report with cmd 0x05. Any value other
		 * than Unknown sets support_door_lock_security.
		 */
		public YaleDoorLockEventType doorLockEventType = YaleDoorLockEventType.Unknown;

		/**
		 * Numeric reading shown for the entry. Depending on the class it is a scaled meter or
		 * sensor value, a battery percent, a scene number or a wall-controller value.
		 */
		public double live_str;
		public int generic;
		public int specific;
		public int device_support_type;

		/**
		 * Stores the raw report and then decodes it. parse_Parameters runs first and sets flags;
		 * the chain below then picks sensor_type_value from the first flag that is at least 1, in
		 * a fixed priority order. A report that sets several flags is therefore classified by the
		 * earliest one in the chain.
		 */
		public CmdStatus(int cmdLen, int cmd_class, int cmd, byte[] parameters, int generic, int specific, int device_support_type, int routing_sensor_binary) {
			this.cmdLen = cmdLen;
			this.cmd_class = cmd_class;
			this.cmd = cmd;
			this.parameters = parameters;
			this.generic = generic;
			this.specific = specific;
			this.device_support_type = device_support_type;
			this.routing_sensor_binary = routing_sensor_binary;
			parse_Parameters(generic, specific, device_support_type, routing_sensor_binary);

			// Example: a Switch Multilevel report from a device class that sets both
			// support_switch and support_multilevel_switch gets 1, not 7, because the switch test
			// comes first. Reordering these branches changes the category of every such device.
			if (1 <= support_curtain ){
				sensor_type_value = 0;
			}else if (1 <= support_switch){
				sensor_type_value = 1;
			}else if (1 <= support_colorful_switch){
				// A colorful-switch entry hands its on/off state to the record and is then dropped
				// through remove.
				sensor_type_value = 2;
				colorful_power_on_off_status = cmd_on_off_status;
				remove = true;
			}else if (1 <= support_alarm){
				sensor_type_value = 3;
			}else if (1 <= support_colorful){
				sensor_type_value = 4;
			}else if (1 <= support_door_lock){
				sensor_type_value = 5;
			}else if (1 <= support_wall_switch){
				sensor_type_value = 6;
			}else if (1 <= support_multilevel_switch){
				sensor_type_value = 7;
			}else if (1 <= support_buzzer){
				sensor_type_value = 8;
			}else if (1 <= support_smoke){
				sensor_type_value = 100;
			}else if (1 <= support_motion){
				sensor_type_value = 101;
			}else if (1 <= support_window_door){
				sensor_type_value = 102;
			}else if (1 <= support_luminance){
				sensor_type_value = 103;
			}else if (1 <= support_temperature){
				sensor_type_value = 104;
			}else if (1 <= support_humidity){
				sensor_type_value = 105;
			}else if (1 <= support_co){
				sensor_type_value = 106;
			}else if (1 <= support_co2){
				sensor_type_value = 107;
			}else if (1 <= support_heat){
				sensor_type_value = 108;
			}else if (1 <= support_water){
				sensor_type_value = 109;
			}else if (1 <= support_freeze){
				sensor_type_value = 110;
			}else if (1 <= support_tamper){
				sensor_type_value = 111;
			}else if (1 <= support_aux){
				sensor_type_value = 112;
			}else if (1 <= support_tilt){
				sensor_type_value = 113;
			}else if (1 <= support_glass_break){
				sensor_type_value = 114;
			}else if (1 <= support_battery){
				sensor_type_value = 115;
			}else if (1 <= support_power_meter){
				sensor_type_value = 116;
			}else if (1 <= support_intrusion){
				sensor_type_value = 117;
			}else if ( 1 <= suppor_wired_door_window_detector){
				if( cmdLen_sensor < 3 ){
					sensor_type_value = 128;
				}else{
					sensor_type_value = 118;
				}
			}else if (1 <= support_panic){
				sensor_type_value = 119;
			}else if (1 <= support_setpoint_thermostat){
				sensor_type_value = 120;
			}else if (1 <= support_remote_control){
				sensor_type_value = 121;
			}else if (0 < support_scene_control){
				sensor_type_value = 122;
			}else if (1 <= support_garage){
				sensor_type_value = 123;
			}else if (1 <= support_wall_controller){
				sensor_type_value = 124;
			}else if (1 <= support_thermostat){
				sensor_type_value = 125;
			}else if (1 <= support_ch4){
				sensor_type_value = 126;
			}else if (1 <= support_multichannal_switch){
                sensor_type_value = 127;
            }else if (1 <= support_multilevel_sensor){
                sensor_type_value = 128;
            }else if (1 <= support_avir_extender){
                sensor_type_value = 129;
            }else if (1 <= support_repeater){
                sensor_type_value = 130;
            }else if (1 <= support_user_code){
                sensor_type_value = 131;
            }else if (1 <= support_abus_gateway){
                sensor_type_value = 132;
            }else if ( cmd_class == 0x30 ){
                sensor_type_value = 1000;
            }else if ( 1 == support_door_lock_security ){
				sensor_type_value = 134;
			}else if ( 1 == support_inactive_alarm ){
				sensor_type_value = 136;
			}else if ( 1 == support_sound_switch ){
				sensor_type_value = 139;
			}else if ( 1 == support_doorbell_click_alarm ){
				sensor_type_value = 140;
			}
			else{
				sensor_type_value = -1;
				remove = true;
			}
		}

		private void updateColorfulPowerOnOffStatus(int cmd_on_off_status){
			for (CmdStatus Status : cmd_Status_list) {
				if(Status.cmd_class == 0x26)
				{
					Status.cmd_on_off_status = cmd_on_off_status;
					colorful_power_on_off_status = cmd_on_off_status;
				}
			}
		}

		/**
		 * Reads three bytes as one unsigned big-endian value. Example: 0x00, 0x0E, 0x10 gives
		 * 0x000E10, which is 3600.
		 */
		private int convertWakeupTime(byte[] bytes){
	        return ((bytes[0] & 0xFF)<<16) + ((bytes[1] & 0xFF)<<8) + (bytes[2] & 0xFF);
	    }
		
		/**
		 * Decodes the report by cmd_class, where the field cmd is the report command and
		 * parameters the payload; the arguments repeat the constructor values. Each case reads
		 * fixed payload offsets, so the payload must be at least as long as the highest offset
		 * that case touches.
		 */
		public void parse_Parameters(int generic, int specific, int deviceSupportType, int routingSensorBinary){	
			switch(cmd_class){
			// Endpoint name report: cmd is the endpoint number and the payload is a
			// zero-terminated UTF-8 name of up to 25 bytes. The entry sets no flag and is always
			// dropped, so only multi_channel_name changes.
			case 0x00:
			{
				String channelName = "";
				int length = -1;
				// length ends as the index of the last byte before the first zero. Example: the
				// bytes 'L', 'a', 'm', 'p', 0 give length 3 and the name Lamp, while a leading
				// zero leaves length -1 and the empty name.
				for(int i=0;i< 25 && 0!=parameters[i];i++){
					length = i;
				}

				if(length > -1) {
					channelName = null;
					try {
						channelName = new String(Arrays.copyOfRange(parameters, 0, length+1), "UTF-8");
						Log.e("DevLog", "device =>" + node_name + " ,channel num = " + cmd + " ,channel name = " + channelName);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				multi_channel_name.put(cmd,channelName);
				break;
			}
			// Basic: the entry is kept only when manufacturer_specific returns false, which
			// happens only for generic 0x18 specific 0x01. Every other device class drops the
			// entry after its flags are set.
			case 0x20://#Basic
				remove = manufacturer_specific(generic,specific);
				break;

			case 0x25://#Switch Binary
            	// Device-class flags are set first, because every check below depends on them.
            	switch_multilevel_type(generic, specific);

				// For generic 16 specific 1, earlier entries decide. The first 0x71 or 0x60 entry
				// ends the scan, and 0x72 entries met before it are examined. Iterating a copy
				// lets the 0x72 branch remove an entry in the middle of the loop.
				if (generic == 16 && specific == 1)
				{
					for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
						if(Status.cmd_class == 0x71 )
						{
							// A smoke-capable notification entry turns this switch into an alarm
							// and clears its switch flag.
							if (1 == Status.support_smoke)
							{
								support_alarm = 1;
								support_switch = 0;
							}
							break;
						}
						else if(Status.cmd_class == 0x60 )
						{
							// A multichannel switch entry already carries this switch, so this
							// entry is dropped.
							if (1 == Status.support_multichannal_switch && 1 == Status.support_switch)
								remove = true;
							break;
						}
						else if(Status.cmd_class == 0x72)
						{
							// For a wall switch with this one id, both that 0x72 entry and this
							// report are dropped.
							if ( 1 == Status.support_wall_switch && 0x01 == Status.parameters[0] && 0x11 == Status.parameters[1] && 0x50 == Status.parameters[2] && 0x01 == Status.parameters[3] && 0x12 == Status.parameters[4] && 0x10 == Status.parameters[5] )
							{
								remove = true;
								cmd_Status_list.remove(Status);
							}
						}
						
					}
					// A kept switch that also has the level flag is shown as a plain switch by
					// clearing the level flag.
					if (!remove)
					{
						if (1 == support_switch && 1 == support_multilevel_switch)
							support_multilevel_switch = 0;
					}
				}
				else if (generic == 17 && specific == 1)
				{
					// For these level-capable classes, an existing 0x26 entry that already covers
					// the device makes this binary entry redundant. Only the first 0x26 entry is
					// inspected.
					for (CmdStatus Status : cmd_Status_list) {
						if(Status.cmd_class == 0x26 )
						{
							if (1 == Status.support_multilevel_switch && 1 == Status.support_switch && 1 == support_multilevel_switch && 1 == support_switch)
								remove = true;
							break;
						}
					}
				}
				else if (generic == 17 && specific == 0)
				{
					for (CmdStatus Status : cmd_Status_list) {
						if(Status.cmd_class == 0x26 )
						{
							if (1 == Status.support_multilevel_switch)
								remove = true;
							break;
						}
					}
				}
				else if (generic == 16 && specific == 7)
				{
					for (CmdStatus Status : cmd_Status_list) {
						if(Status.cmd_class == 0x26 )
						{
							if (1 == Status.support_multilevel_switch )
								remove = true;
							break;
						}
					}
				}

				// device_type is set by an earlier 0x72 report, so this flag depends on that
				// report having arrived first.
				if(device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
				{
					support_abus_gateway =  1;
				}

                // Exactly one presentation is chosen. A buzzer or an alarm gives the same siren
                // output, a curtain drops the entry, and anything else becomes a plain switch that
                // also sets the record's switch_support.
                if (1 == support_buzzer){
                    
                    support_sensor = "Siren";

                    if(parameters[0] == 0){
                        parse_str = parse_str + "\n" + support_sensor;
                        cmd_on_off_status = 0;
                    }
                    else{
                        parse_str = parse_str + "\n" + support_sensor;
                        cmd_on_off_status = 1;
                    }

                }
                else if (1 == support_alarm){

					support_sensor = "Siren";
					
					if(parameters[0] == 0){
						parse_str = parse_str + "\n" + support_sensor;
						cmd_on_off_status = 0;
					}
					else{
						parse_str = parse_str + "\n" + support_sensor;
						cmd_on_off_status = 1;
					}

				}
                else if (1 == support_curtain){
                	
                	remove = true;
                }
                else{

					support_switch = 1;

                    switch_support = true;
					
					// 0 means off, and 0xFF or 1 to 0x7F means on. Bytes 0x80 to 0xFE match
					// neither test, so cmd_on_off_status keeps 0 and no text is added.
					if(parameters[0] == 0x00 ){
                        parse_str = parse_str + "\n Switch";
                        cmd_on_off_status = 0;
                    }else if ((byte)0xff == parameters[0] || parameters[0] > 0x00){
                        parse_str = parse_str + "\n Switch";
                        cmd_on_off_status = 1;
                    }
					
				}

            	isControllble = 1;
				break;
				
			// Switch Multilevel: flags come from the device class, then adjustments from earlier
			// entries, then the level.
			case 0x26://#Switch Multilevel
            	switch_multilevel_type(generic, specific);
            	
            	// Earlier 0x25 entries can make this one redundant: either a siren is already
            	// shown, or there is a plain switch for generic 16 specific 1. 0x72 entries
            	// carrying scene-control mode 2 or 5, or the level marker 10, force switch flags.
            	// The loop changes no list, so it can iterate cmd_Status_list directly.
            	for (CmdStatus Status : cmd_Status_list) {
            		if(Status.cmd_class == 0x25 )
            		{
                        if (generic == 16 && specific == 5)
						{
                          if (1 == Status.support_buzzer && 1 == Status.support_alarm)
                          {
                        	  remove = true;
                        	  break;
                          }
                        }
                        else if (generic == 16 && specific == 1 && 1 == Status.support_switch)
						{
                        	remove = true;
                        	break;
                        }
            		}
            		else if(Status.cmd_class == 0x72 )
					{
						if(Status.support_scene_control == 0x2)
						{
                            support_switch = 1;
                            support_multilevel_switch = 1;
						}
						else if(Status.support_scene_control == 0x5)
						{
                            support_switch = 1;
                            support_multilevel_switch = 1;
						}
                        else if(Status.support_multilevel_switch == 0x0A)
                        {
                            support_buzzer = -1;
                            support_alarm = -1;
                            support_switch = 1;
                        }
					}
            	}

                // With the gateway device type from an earlier 0x72 report, the entry loses its
                // switch flags, is classified by support_abus_gateway (132), and the record
                // becomes switch-typed.
                if(device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    support_abus_gateway =  1;
                    support_switch = -1;
                    support_multilevel_switch = -1;
                    support_switch_type = 1;
                }

				if(parameters[0] == 0 ){
                    parse_str = parse_str + "\n";
                    cmd_on_off_status = 0;
					colorful_power_on_off_status = 0;
                }
                else{
                    parse_str = parse_str + "\n";

                    // 0xFF, read as -1, maps to 100; other levels are copied as signed bytes.
                    // Example: 0x63 gives 99 and 0xFF gives 100.
                    cmd_on_off_status =  (-1 == parameters[0]) ? 100 : parameters[0];
					colorful_power_on_off_status =  cmd_on_off_status;

                }
                
                // Any water-sensing entry means this level entry is not shown as a siren, so those
                // flags are cleared before classification.
                for (CmdStatus Status : cmd_Status_list) {
            		if(Status.support_water == 1 )
            		{
						support_buzzer = -1;
						support_alarm = -1;

                        break;
            		}
            	}
				
            	isControllble = 1;
				break;
			// Scene Activation: manufacturer_specific is called only for the flags it sets, and
			// its drop decision is ignored. The entry is kept and classified as panic, remote
			// control or scene control, in that priority.
			case 0x2B://#Scene Activation
                manufacturer_specific(generic,specific);
                
                if (1 != support_remote_control)
                {
                    support_scene_control = 1;
                }
                // cmd_on_off_status gets the signed byte and live_str the unsigned one. Example:
                // 0x85 gives -123 and 133.
                live_str = (cmd_on_off_status = parameters[0]) & 0xFF;
				break;
			case 0x30://#Sensor Binary
				// With device_support_type 1 none of the decoding runs, and the entry still gets
				// 1000. Once manufacturerId is known,
				// adjustSpecialDeviceForCommandClassSensorBinary removes such entries on any call
				// whose device_support_type is 1, unless an id rule repurposes them.
				if (1 != deviceSupportType)
				{
					// Reports longer than 3 bytes carry the value in byte 0 and the sensor type in
					// byte 1.
					if(cmdLen > 3){
						switch(parameters[1]){
							case 0x01:
								
								alarm_switch = true;
								switch_multilevel_type(generic, specific);
								
								// Type 1 on a siren-class device is dropped. Otherwise the entry
								// only gets the label plus whatever flags the device class gave
								// it.
								if ( 1 == support_alarm )
								{
									
									support_sensor = "Siren";

									remove = true;
								}
								else
									support_sensor = "General purpose";

								break;
							case 0x02:
								
								support_smoke = 1;
								support_sensor = "Smoke";

								for (CmdStatus Status : cmd_Status_list) {
									if(Status.cmd_class == 0x71)
									{
										if (1 == Status.support_smoke)
										{
											support_smoke = 0;
											remove = true;
										}
										break;
									}
								}
								break;
							case 0x03:
								support_co = 1;	
								
								support_sensor = "CO";
								break;
							case 0x04:
								support_co2 = 1;								

								support_sensor = "CO2";
								break;
							case 0x05:
								support_heat = 1;								
								
								support_sensor = "Heat";
								break;
							case 0x06:
								support_water = 1;								
								
								support_sensor = "Water";
								break;
							case 0x07:
								support_freeze = 1;								
								
								support_sensor = "Freeze";
								break;
							case 0x08:
								support_tamper = 1;								
								
								support_sensor = "Tamper";
								break;
							case 0x09:
								support_aux = 1;								
								
								support_sensor = "Aux";
								break;
							case 0x0A:
								support_window_door = 1;								
								
								support_sensor = "Door/Window";
								break;
							case 0x0B:
								support_tilt = 1;
								
								support_sensor = "Tilt";
								break;
							case 0x0C:
								support_motion = 1;

								support_sensor = "Motion";
								break;
							case 0x0D:
								support_glass_break = 1;
								
								support_sensor = "Glass Break";
								break;
							default:
								remove = true;
						}
						
						// Value 0 means idle (0) and 0xFF means triggered (1); any other value
						// keeps 0 and adds no text.
						if(parameters[0] == 0){
							parse_str = parse_str + "\n" + support_sensor;
							cmd_on_off_status = 0;
						}
						else if(-1 == parameters[0]){
							parse_str = parse_str + "\n" + support_sensor;
							cmd_on_off_status = 1;
						}
						
					} else {
						// For short reports, cmdLen_sensor records lengths below 3 for the
						// classification step.
						if (cmdLen < 3)
						{
							cmdLen_sensor = cmdLen;
						}
						// With routing_sensor_binary 1, a 2-byte report is dropped and other short
						// reports become a generic wired detector. Without it, only a 3-byte
						// report from generic 0xA1 specific 0x02 is kept.
						if (1 == routingSensorBinary )
						{
							if(cmdLen == 2)
							{
								remove = true;
							}
							else
							{
								if(parameters[0] == 0){
									parse_str = parse_str + "\nDevice idle";
									cmd_on_off_status = 0;
								}
								else if(-1 == parameters[0]){
									parse_str = parse_str + "\nDevice triggered";
									cmd_on_off_status = 1;
								}

								support_sensor = "Common Sensor";
								suppor_wired_door_window_detector = 1;
							}
						} 
						else if(cmdLen == 3)
						{
							if ( 0xA1 == generic && 0x02 == specific )
							{
								suppor_wired_door_window_detector = 1;
								// parse_str is replaced by the resource id number as text,
								// discarding any text added so far.
								parse_str = java.lang.Integer.valueOf(R.string.zwave_device_sensor).toString();
							}
						}
						else
						{
							remove = true;
						}
					}
	            	isControllble = 0;
                }
				break;
            case 0x31:	//#Sensor Multilevel

				 // All decoding happens in sensor_type, which reads the payload from byte 0.
				 sensor_type(parameters);
				 
				 isControllble = 0;
            	break;
			case 0x32: //#Meter
			{

				// Byte 0 holds the meter type in bits 0-4, and bit 7 adds 4 to the scale. Byte 1
				// holds the value size in bits 0-2, the scale in bits 3-4 and the decimal places
				// in bits 5-7. Example: byte 0 = 0x01 and byte 1 = 0x52 give an electric meter,
				// size 2, scale 2 (W) and 2 decimals.
				byte meter_type = (byte)(parameters[0] & 0x1F);
				byte type_scale = (byte)((parameters[0] & 0x80) == 0x80 ? 1 : 0);

				byte meter_scale = (byte)(parameters[1] & 0x07);
				byte meter_scale_low = (byte)((parameters[1]>>3) & 0x03);
				byte meter_scale_high = (byte)((parameters[1]>>5) & 0x07);

				power_meter_value_size = meter_scale;

				int total_scale = meter_scale_low;
				if(type_scale == 1)
					total_scale = meter_scale_low | 0x04;


				// The value bytes start at index 2, and the last array byte is left out of the
				// slice. ByteBuffer reads big-endian and signed. Continuing the example, 0x04,
				// 0xD2 reads 1234, so live_str becomes 12.34.
				ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, parameters.length-1).clone());
				long value = 0;
				if(meter_scale == 4)
					value = buf.getInt();
				else if(meter_scale == 2)
					value = (int)buf.getShort();
				else
					value = (int)buf.get();

				if(meter_scale_high != 0)
					live_str = (value/ Math.pow(10.0,meter_scale_high));
				else
					live_str = value;

				// Negative readings drop the entry.
				if(live_str < 0)
				{
					remove = true;
				}

				switch(meter_type)
				{
					case 1:	//Electric meter
					{
						// Electric meters use total_scale, which includes bit 7 of byte 0, while
						// gas and water use only the two scale bits. Scales that drop the entry
						// still set scale_str first.
						switch(total_scale)
						{
							case 0:
								scale_str = "kWh";
								break;
							case 1:
								scale_str = "kVAh";
								remove = true;
								break;
							case 2:
								scale_str = "W";
								break;
							case 3:
								scale_str = "Pulse";
								remove = true;
								break;
							case 4:
								scale_str = "V";
								break;
							case 5:
								scale_str = "A";
								break;
							case 6:
								scale_str = "P.F";
								remove = true;
								break;
							case 7:
								scale_str = "M.S.T";
								remove = true;
								break;
						}
						parse_str = parse_str + "\nPower meter";
						break;
					}
					case 2:	//Gas meter
					{
						switch(meter_scale_low)
						{
							case 0:
								scale_str = "C.M";
								break;
							case 1:
								scale_str = "C.F";
								break;
							case 3:
								scale_str = "Pulse";
								break;
							case 7:
								scale_str = "M.S.T";
								remove = true;
								break;
						}
						parse_str = parse_str + "\nGas meter";
						break;
					}
					case 3:	//Water meter
					{
						switch(meter_scale_low)
						{
							case 0:
								scale_str = "C.M";
								break;
							case 1:
								scale_str = "C.F";
								break;
							case 2:
								scale_str = "US gallons";
								break;
							case 3:
								scale_str = "Pulse";
								break;
							case 7:
								scale_str = "M.S.T";
								remove = true;
								break;
						}
						parse_str = parse_str + "\nWater meter";
						break;
					}
					case 4:	//Heating meter
					{
						switch(meter_scale_low)
						{
							case 0:
								scale_str = "kWh";
								break;
						}
						parse_str = parse_str + "\nHeating meter";
						break;
					}
					case 5:	//Cooling meter
					{
						switch(meter_scale_low)
						{
							case 0:
								scale_str = "kWh";
								break;
						}
						parse_str = parse_str + "\nCooling meter";
						break;
					}
				}

				// Every meter entry is input-only and is classified as power meter (116), whatever
				// its meter type.
				is_support_input = 1;
				support_power_meter = 1;
				isControllble = -1;
				Log.d("DevLogTest","METER: "+node_name+", meterType:"+meter_type+", totalScale:"+total_scale+", scale_str:"+scale_str+", size:"+meter_scale+", precision:"+meter_scale_high+", sensor_value:"+value+", value:"+live_str);

				// For generic 0x21 specific 0x01, a meter is dropped when a 0x31 velocity entry
				// exists. The comparison uses the same resource-id text that parseSensorScale
				// stores.
				if(generic == 0x21 && specific == 0x01)
				{
					for (CmdStatus Status : cmd_Status_list) {
						if(Status.cmd_class == 0x31 && Status.parse_str.equals(java.lang.Integer.toString(R.string.velocity)))
						{
							isControllble = -1;
							remove = true;
							break;
						}
					}
				}
				break;
			}
			case 0x33://#Switch Color
				// Only the first color report that is not component 5 becomes the visible entry.
				// Component 5 and later reports are dropped but still update the component fields
				// below.
				if (color_increase == false && 5 != parameters[0])
				{
					color_increase = true;

					support_colorful = 1;
					isControllble = 1;
					parse_str = parse_str + "\nColor Bulb";
				}
				else
					remove = true;

				switch(parameters[0])
    			{
    			case 0:
    				// Formatting a byte with %x prints its unsigned value, so this round trip
    				// equals parameters[1] & 0xFF. Example: 0xC8 is printed as c8 and parsed back
    				// to 200.
    				is_WarmWhite = Integer.parseInt(String.format("0x%x",parameters[1]).replace("0x", ""),16);
    				break;
    			case 1:
    				is_CoolWhite = Integer.parseInt(String.format("0x%x",parameters[1]).replace("0x", ""),16);
    				break;
    			case 2:
    				is_Red = Integer.parseInt(String.format("0x%x",parameters[1]).replace("0x", ""),16);
    				break;
    			case 3:
    				is_Green = Integer.parseInt(String.format("0x%x",parameters[1]).replace("0x", ""),16);
    				break;
    			case 4:
    				is_Blue = Integer.parseInt(String.format("0x%x",parameters[1]).replace("0x", ""),16);
    				break;
    			}

				// Takes the level of the last 0x26 entry in the list. One specific 0x72 id drops
				// the color entry.
				for (CmdStatus Status : cmd_Status_list) {
					if(Status.cmd_class == 0x26) {
						cmd_on_off_status = Status.cmd_on_off_status;
					}
					else if(Status.cmd_class == 0x72) {
						if ( 0x00 == Status.parameters[0] && (byte)0x86 == Status.parameters[1] && 0x01 == Status.parameters[2] && 0x03 == Status.parameters[3] && 0x00 == Status.parameters[4] && 0x63 == Status.parameters[5] )
						{
							remove = true;
						}
					}
				}
				break;
			case 0x40: //#Thermostat Mode
				// sensor_multilevel_type may drop this entry and remove existing 0x40 and 0x44
				// entries, but parseAirStatusData still records airStatus on the record.
				sensor_multilevel_type(generic, specific);
                parseAirStatusData(parameters);
				isControllble = 1;
				break;
			case 0x43: //#Thermostat Setpoint
				// sensor_multilevel_type decides between setpoint thermostat and plain thermostat.
				// parseThermostatData then fills live_str and the record's thermostat temperature.
				sensor_multilevel_type(generic, specific);
				parseThermostatData(parameters);
				isControllble = 1;
				break;
			case 0x44: //#Thermostat Fan Mode
				sensor_multilevel_type(generic, specific);
				parseFanData(parameters);
                isControllble = 1;
				break;
			// Class 0x5B defaults the record to sensor type and sets live_str to the unsigned byte
			// 2. An earlier 0x60 entry switches the record to switch type.
			case 0x5b:
				support_scene_control = 1;
				isControllble = 0;
				support_switch_type = -1;
				support_sensor_type = 1;
				live_str = parameters[2] & 0xFF;
				// The first entry with a positive support_scene_control, set by a 0x72 report,
				// fixes the mode and ends the loop. 0x60 entries after it are never seen, so the
				// type flip only happens for 0x60 entries earlier in the list.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x60 )
					{
						support_switch_type = 1;
						support_sensor_type = -1;
					}

					if (0 >= Status.support_scene_control)
						continue;
					
					support_scene_control = Status.support_scene_control;
					// Mode 2 shows the low three bits of byte 1, or -1 when byte 2 is 0. Mode 8
					// adds 8 to byte 2 when byte 1 is 3 and byte 2 is non-zero. Example: mode 8
					// with byte 1 = 3 and byte 2 = 2 gives 10.
					if (2 == support_scene_control)
					{
						live_str = parameters[1] & 7;
						if (0 == parameters[2])
							live_str = -1;
					}
					else
					{
						live_str = parameters[2] & 0xFF;
						if (8 == support_scene_control && 3 == parameters[1] && 0 != parameters[2])
							live_str = (parameters[2] & 0xFF) + 8;
					}
					
					break;
				}

                // cmd 0x02 carries supported-scenes data, not an event: it fills the record fields
                // and the entry is dropped. With cmdLen 3 or less, only the type is reset to
                // NORMAL.
                if (0x02 == this.cmd){
                    supportSupportedCounts = parameters[0] & 0xFF;
                    if ((this.cmdLen) > 3){
                        if ((parameters[1] & 1) == 1){
                            sceneSupportType = SceneSupportType.HAS_IDENTICAL;
                            sceneSupportActions = parameters[2]&0xFF;
                        }else{
                            sceneSupportType = SceneSupportType.NO_IDENTICAL;
                            // Every scene number from 1 to the count gets the same value, byte 3.
                            for (int index=0; index<supportSupportedCounts; index++){
                                sceneNoIdenticalSupportActions.put(index+1, parameters[3]&0xFF);
                            }
                        }
                    }

                    else{
                        sceneSupportType = SceneSupportType.NORMAL;
                    }
                    remove = true;
                }
                break;

			case 0x60: //#Multichannel
				// Byte 0 is the endpoint, byte 2 the encapsulated class, byte 3 its command and
				// byte 4 its first value; endpoint 0 drops the entry. The local cmd holds the
				// encapsulated class and hides the field of the same name.
				if ((parameters[0] & 0xFF) > 0)
				{
					int cmd = (parameters[2] & 0xFF);

					int count = 0;
					// Cleans older entries before this one is added. Each branch that removes an
					// entry stops the loop at once, so at most one entry goes per report, and
					// count tracks the live index used for that removal.
					for (CmdStatus Status : cmd_Status_list)
					{
						if(Status.cmd_class == 0x25)
						{							
							// A plain 0x25 entry is removed unless manufacturerId is one of the
							// two ids that needRemoveSwitch exempts.
							if(needRemoveSwitch())
							{
								cmd_Status_list.remove(count);
								break;
							}
						}
						else if(Status.cmd_class == 0x60 && 50 != cmd && 113 != cmd && 148 != cmd && 49 != cmd && 67 != cmd)
						{
							if (Status.support_switch == 1 && Status.cmd_on_off_status < parameters[0] && Status.parameters[2] == parameters[2])
							{
								cmd_Status_list.remove(count);
								break;
							}
							// For encapsulated classes other than 0x32, 0x71, 0x94, 0x31 and 0x43
							// (the decimals in the test above), the first older 0x60 entry with
							// the same encapsulated class is removed, whatever its endpoint. The
							// list thus keeps one entry per such class, while per-endpoint state
							// lives in the arrays.
							if (Status.parameters[2] == parameters[2])
							{
								cmd_Status_list.remove(count);
								break;
							}
						}
						else if (1 == Status.support_avir_extender && Status.parameters[0] == parameters[0])
						{
							// A kept avir-extender entry for the same endpoint ends parsing here,
							// and this entry is dropped.
							remove = true;
							return;
						}
						count++;
					}

					// chmod is the encapsulated class accepted for on/off state. Generic 3
					// specific 0 forces 0x20, and every other device accepts whatever class this
					// report carries.
					byte chmod = -1;
					
					// Only the device classes listed here enable the multichannel handling below.
					// Other devices skip it, and the classification then drops their entry.
					if (16 == generic && (1 == specific || 0 == specific || 4 == specific || 3 == specific || 6 == specific))
					{
						support_switch = 1;
						support_other_type = 1;
						support_multichannal_switch = 1;
					}
					else if (49 == generic && 1 == specific)
					{
						support_multichannal_switch = 1;
					}
					else if (7 == generic && 1 == specific)
					{
						support_multichannal_switch = 1;
					}
					else if (32 == generic && 1 == specific)
					{
						support_multichannal_switch = 1;
					}
					else if (15 == generic && 3 == specific)
					{
						support_multichannal_switch = 1;
					}
					else if (3 == generic && 0 == specific)
					{
						support_switch = 1;
						support_switch_type = 1;
						support_multichannal_switch = 1;
						chmod = 0x20;
					}
					else if (17 == generic && (1 == specific || 5 == specific || 4 == specific || 0 == specific))
					{
						support_switch = 1;
						support_switch_type = 1;
						support_multichannal_switch = 1;
					}
					else if (8 == generic && 6 == specific)
					{
						support_multichannal_switch = 1;
					}
					else if (17 == generic && 2 == specific)
					{
						support_switch = 1;
						support_switch_type = 1;
						support_multichannal_switch = 1;
					}

					if (chmod < 0)
						chmod = parameters[2];

                    if (totalChannel < (parameters[0] & 0xFF))
                        totalChannel = (parameters[0] & 0xFF);

					if (1 == support_multichannal_switch)
					{
						support_sensor = "Multi channel";

						Byte b = (parameters[0]);
						if(cmd == 0x25 || cmd == 0x20)
						{
							isControllble = 1;
							// cmd_on_off_status first holds the endpoint number, not a state; the
							// state itself goes into multi_status.
							cmd_on_off_status = Integer.parseInt(b.toString());

							if(cmd_on_off_status <= 10 && cmd_on_off_status > 0)
							{
								// Only a report (sub-command 3) of the accepted class for
								// endpoints 1 to 10 updates the arrays. Example: on a listed
								// device class, endpoint 2, class 0x25, command 3 and value 0xFF
								// set multi_status[1] to true, name endpoint 2 "2" if it is
								// unnamed, and raise isMulti to at least 2.
								if(chmod == parameters[2]) {
									if (isMulti <= ZwaveAllInfoData.MAX_CHANNEL_NUMBER) {
										if (parameters[3] == 3) {
											if (parameters[4] == 0) {
												multi_status[cmd_on_off_status - 1] = false;
												if(multi_channel_name.get(cmd_on_off_status) == null)
													multi_channel_name.put(cmd_on_off_status,b.toString());
											} else if (-1 == parameters[4]) {
												multi_status[cmd_on_off_status - 1] = true;
												if(multi_channel_name.get(cmd_on_off_status) == null)
													multi_channel_name.put(cmd_on_off_status,b.toString());
											}

											if (cmd_on_off_status > isMulti)
												isMulti = cmd_on_off_status;
										}
									}
								}
							}

							// Caps the endpoint at MAX_CHANNEL_NUMBER; endpoints above 10 were not
							// recorded in the arrays.
							if (cmd_on_off_status >= ZwaveAllInfoData.MAX_CHANNEL_NUMBER)
							{
								cmd_on_off_status = ZwaveAllInfoData.MAX_CHANNEL_NUMBER;
							}
							
							// A report whose class differs from chmod is dropped, for example a
							// 0x25 report from a generic 3 specific 0 device.
							if (parameters[2] != chmod)
								remove = true;
							else
								support_switch = 1;
						}
						else if (cmd == 0x26)
						{
							isControllble = 1;
							cmd_multi_status = Integer.parseInt(b.toString());

							// Same as above for levels, without the chmod check: only class 0x26
							// with command 3 is stored.
							if(cmd_multi_status <= 10 && cmd_multi_status > 0)
							{
								if(0x26 == parameters[2] && parameters[3] == 3)
								{
									multi_level_status[cmd_multi_status - 1] = parameters[4] & 0xFF;
									if(multi_channel_name.get(cmd_multi_status) == null)
										multi_channel_name.put(cmd_multi_status,b.toString());

									if (cmd_multi_status > isMultiLevel)
										isMultiLevel++;
								}
							}

							if (cmd_multi_status >= ZwaveAllInfoData.MAX_CHANNEL_NUMBER)
							{
								cmd_multi_status = ZwaveAllInfoData.MAX_CHANNEL_NUMBER;
							}
						}
						else if (cmd == 0x32)
						{
							// Meter, notification, sensor, avir-extender and setpoint payloads
							// clear the switch flags, so the sub-parser's flags classify the
							// entry. The sub-parsers get the payload from byte 4 on, or the whole
							// payload for the meter, which reads from offset 4 itself. This lines
							// their offsets up with a plain report.
							support_switch = 0;
							support_other_type = 0;
							support_multichannal_switch = 0;

							is_support_input = 1;
							support_power_meter = 1;

							isControllble = 0;

							parseMultiMeterData(parameters);

						}
						else if (cmd == 0x71)
						{
							support_switch = 0;
							support_other_type = 0;
							support_multichannal_switch = 0;
							is_support_input = 0;
							notification_sensor(Arrays.copyOfRange(parameters, 4, parameters.length));
							isControllble = 0;
						}
						else if (cmd == 0x31)
						{
							support_switch = 0;
							support_other_type = 0;
							support_multichannal_switch = 0;
							is_support_input = 0;

							sensor_type(Arrays.copyOfRange(parameters, 4, parameters.length));
							isControllble = 0;
						}
						else if (cmd == 0x94)
						{
							support_avir_extender = 1;
							
							support_switch = 0;
							support_other_type = 0;
							support_multichannal_switch = 0;
							is_support_input = 0;

							isControllble = 0;
						}
						else if (cmd == 0x43) // Thermostat Setpoint
						{
							support_thermostat = 1;
							support_switch = 0;
							support_other_type = 0;
							support_multichannal_switch = 0;
							is_support_input = 0;

							isControllble = 1;
						}
						else
						{
							Log.d("DevLogTest","Multichannel remove subCommandClass:" + cmd +", channel:"+parameters[0]);
							remove = true;
						}
						// Appends without a leading newline, unlike the other cases.
						parse_str = parse_str + "Multi channel";

						// A level payload for an endpoint above 10 is dropped entirely.
						if (cmd == 0x26 && b > 10 ) {
							isControllble = -1;
							support_switch = -1;
							support_other_type = -1;
							support_multichannal_switch = -1;
							remove = true;
						}
					}

                    // Any encapsulated class not handled above leaves the entry with no switch
                    // flags. For 0x31 this still leaves the sensor flags set by sensor_type, which
                    // then classify the entry.
                    if (cmd != 0x32 && cmd != 0x26 && cmd != 0x25 && cmd != 0x20 && cmd != 0x71&& cmd != 0x94&& cmd != 0x43) {
                        isControllble = -1;
                        support_switch = -1;
                        support_other_type = -1;
                        support_multichannal_switch = -1;
                    }
				}
				else
				{
					remove = true;
				}
				break;
            case 0x62: //#Door Lock
            {
                support_door_lock = 1;
                
                isControllble = 1;
                parse_str = parse_str + "\nDoor Lock";
                
                // Byte 0 values 0x00 and 0x01 give 0, and every other value gives 1.
                if(parameters[0] == 0x00 || (byte)0x01==parameters[0]){
                    cmd_on_off_status = 0;
                }else{
                    cmd_on_off_status = 1;
                }
                break;
            }
            case 0x63://#USER CODE
                
                support_user_code = 1;
                
                // Unsigned first byte, 0 to 255.
                cmd_on_off_status = (parameters[0] & 0xFF);
                break;
            case 0x66://#Barrier Operator

            	// Only generic 0x40 specific 0x07 sets support_garage. Other barrier devices set
            	// no flag and are dropped by the classification.
            	checkBarrierOperator(generic, specific);
                if(parameters[0] == 0x00 ){
                    cmd_on_off_status = 0;
                }else{
                    cmd_on_off_status = 1;
                }
            	isControllble = 1;
            	break;
            case 0x71:	//#NOTIFICATION

                // Reports longer than 4 bytes are full notifications. Exactly 4 bytes are handled
                // by routing_sensor_binary and the command, and anything shorter is dropped.
                if (4 < cmdLen)
                {
                    notification_sensor(parameters);
                    
                    isControllble = 0;
                    
                    // For generic 33 specific 1, a full notification is dropped whenever a 0x31
                    // entry of sensor type 0x11 already exists; parseSensorScale labels that type
                    // as CO2.
                    if (generic == 33 && specific == 1)
                    {
                        for (CmdStatus Status : cmd_Status_list) {
                            if(Status.cmd_class == 0x31 && 0x11 == Status.parameters[0])
                            {
                                support_co2 = -1;
                                isControllble = -1;
                                remove = true;
                                break;
                            }
                        }
                    }
                }
                else if (4 == cmdLen )
                {
                    if ( 1 == routingSensorBinary )
                    {
                        // In the 4-byte form with routing 1, byte 0 selects the type and byte 1
                        // the value. Type 3 with any value other than 0xFF becomes tamper, active
                        // only when the value is 1.
                        switch(parameters[0]){
                            case 0x00 :
                                if ( 0x00 == parameters[1] )
                                    remove = true;
                                
                                if ( 0x11 == parameters[1] )
                                    remove = true;
                                
                                break;
                            case 0x01 :
                                if ( 0x11 == parameters[1] )
                                    remove = true;
                                
                                break;
                            case 0x03:
                                if ( -1 == parameters[1] )
                                    break;
                                    
                                support_tamper = 1;                                
                                
                                support_sensor = "Tamper";
                                
                                if( 1 == parameters[1] )
                                    cmd_on_off_status = 1;
                                else
                                    cmd_on_off_status = 0;
                                    
                                break ;
                        }
                        
                        isControllble = 0;
                    }
                    else if (routingSensorBinary == 0)
					{
						remove = true;
					}
					else if ( cmdLen == 4 && this.cmd == 0x05 )
					{
						// The DeviceUtil parser decides the event. An Unknown event leaves the
						// entry with no flag, so it is dropped.
						doorLockEventType = DeviceUtil.parseYaleEventTypes(this.parameters);
						if(doorLockEventType.ordinal() != YaleDoorLockEventType.Unknown.ordinal())
						{
							support_door_lock_security = 1;
						}
					}
                    else
                        remove = true;
                }
                else
                    remove = true;
                
                
                // Any heat notification is dropped, whichever path set the flag.
                if (support_heat == 1)
                {
                    remove = true;
                }
                break;
            case 0x72: //#manufacturer_specific
            {
            	// Stores the payload array itself as the record's manufacturerId, without a copy.
            	// The id rules compare its first six bytes, and some only five, so the payload
            	// must hold at least six bytes.
            	ZwaveAllInfoData.this.manufacturerId = parameters;

                // The branches below match ids in order, and only the first match applies. Most
                // add a flag to this entry or rewrite flags on earlier entries. A branch that sets
                // no flag of this entry leaves it to be dropped by the classification, after
                // manufacturerId has already been stored.
                if ( (0x01 == parameters[0]) && (0x3C == parameters[1]) && (0 == parameters[2]) && (0x01 == parameters[3]) && (0x00 == parameters[4]) && ( (0x03 == parameters[5]) || (0x12 == parameters[5]) ) )
                    support_wall_switch = 1;
                else if((0 == parameters[0]) && ((byte)0x84 == parameters[1]) && (0x03 == parameters[2]) && (0x13 == parameters[3]) && (0x01 == parameters[4]) && (0x0B == parameters[5]))
                {
                	// Existing 0x26 entries become sirens, and this 0x72 entry is dropped.
                	// set(indexOf) writes the same object back, so the list's structure does not
                	// change during the loop.
                	for (CmdStatus Status : cmd_Status_list) {
                		if(Status.cmd_class == 0x26)
                		{
                            Status.support_system = 1;
                            Status.support_buzzer = 1;
                            Status.support_alarm = 1;
							Status.support_access_control = 1;
                            Status.parse_str = Status.parse_str + "\n Siren";
                            Status.parameters = cmd_Status_list.get(cmd_Status_list.indexOf(Status)).parameters;
                            Status.isControllble = 1;
                            cmd_Status_list.set(cmd_Status_list.indexOf(Status), Status);
                		}
                	}
            		remove = true;
                }
            	else if((0 == parameters[0]) && ((byte)0x86 == parameters[1]) && (0x00 == parameters[2]) && (0x03 == parameters[3]) && (0x00 == parameters[4]) && (0x12 == parameters[5]))
            	{
            		// Existing 0x25 entries become power-managed switches, and this 0x72 entry is
            		// dropped.
            		for (CmdStatus Status : cmd_Status_list) {
                		if(Status.cmd_class == 0x25 )
                		{
                            Status.support_switch = 1;
                            Status.support_power_management = 1;
                            Status.parameters = cmd_Status_list.get(cmd_Status_list.indexOf(Status)).parameters;
                            Status.isControllble = 1;
                            cmd_Status_list.set(cmd_Status_list.indexOf(Status), Status);
                		}
                	}
                	
            		remove = true;
            	}
                else if ( (0 == parameters[0]) && ((byte)0x86 == parameters[1]) && (0 == parameters[2]) && (0x01 == parameters[3]) && (0x00 == parameters[4]) && (0x03 == parameters[5]))
                {
                    // For this id only the device-class flags matter; the return value is ignored.
                    manufacturer_specific(generic,specific);
                    
                }
                else if ( (0x01 == parameters[0]) && ((byte)0x11 == parameters[1]) && ((byte)0x50 == parameters[2]) && (0x01 == parameters[3]) && ((byte)0x12 == parameters[4]) && ((byte)0x10 == parameters[5]))
                {
                    support_wall_switch = 1;
                }
                else if((0x01 == parameters[0]) && (0x0F == parameters[1]) && (0x0F == parameters[2]) && (0x01 == parameters[3]))
                {
                    // This and the following scene branches share one pattern. Each picks a
                    // scene-control mode, recomputes live_str of the first 0x5B entry for that
                    // mode, and drops the first wall-controller entry. Only mode 2 reads the low
                    // three bits of byte 1; the other modes read byte 2.
                    support_scene_control = 2;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0x01 == parameters[0]) && (0x0F == parameters[1]) && (0x0D == parameters[2]) && (0x01 == parameters[3]))
                {
                    support_scene_control = 3;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0x01 == parameters[0]) && ((byte)0x54 == parameters[1]) && (0x00 == parameters[2]) && (0x05 == parameters[3]) && (0x00 == parameters[4] && 0x02 == parameters[5]))
                {
                    support_scene_control = 4;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0 == parameters[0]) && ((byte)0x86 == parameters[1]) && (0 == parameters[2]) && ((byte)0x02 == parameters[3]) && (0 == parameters[4] && (byte)0x81 == parameters[5]))
                {
                    support_scene_control = 5;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0x01 == parameters[0]) && ((byte)0x54 == parameters[1]) && (0x01 == parameters[2]) && (0x00 == parameters[3] && 0x01 == parameters[4]) && (0x03 == parameters[5]))
                {
                    support_scene_control = 6;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0x01 == parameters[0]) && ((byte)0x0F == parameters[1]) && (0x10 == parameters[2]) && (0x01 == parameters[3] && 0x30 == parameters[4]) && (0 == parameters[5]))
                {
                    support_scene_control = 6;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0x01 == parameters[0]) && ((byte)0x15 == parameters[1]) && (0x01 == parameters[2]) && (0x00 == parameters[3] && 0x01 == parameters[4]) && (0x01 == parameters[5]))
                {
                    support_scene_control = 7;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if (Status.cmd_class == 0x5B )
                        {
                            Status.support_scene_control = support_scene_control;
                            
                            if (2 == support_scene_control)
                                Status.live_str = Status.parameters[1] & 7;
                            else
                                Status.live_str = Status.parameters[2] & 0xFF;
                            break;
                        }
                    }
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }
                }
                else if((0 == parameters[0]) && ((byte)0x86 == parameters[1]) && ((byte)0x01 == parameters[2]) && (0x03 == parameters[3]) && (0x00 == parameters[4]) && (0x63 == parameters[5]))
                {
                    support_switch = 1;
                }
                else if ((0 == parameters[0]) && (0 == parameters[1]) && (0 == parameters[2]) && (0x03 == parameters[3]) && (0 == parameters[4]) && (0x01 == parameters[5]))
                {
                    // For this id, entries already classified as setpoint thermostats become plain
                    // thermostats (125), and so does this entry.
                    for (CmdStatus Status : cmd_Status_list) {
                        if( 1 == Status.support_setpoint_thermostat ){
                            Status.support_setpoint_thermostat = -1;
                            Status.support_thermostat = 1;
                            Status.sensor_type_value = 125;
                        }
                    }
                    support_thermostat = 1;
                }
                else if( (0x02 == parameters[0]) && ((byte)0x65 == parameters[1]) && ((byte)0xAA == parameters[2]) && ( 0x03 == parameters[3]) && 0x01 == parameters[4] && 0x00 == parameters[5] ){
                    // The gateway-type branches set only device_type, so the 0x72 entry itself is
                    // dropped; later 0x25 and 0x26 reports read device_type.
                    device_type = AnotherGatewayType.ABUS_GATEWAY;

                } else if( (0x02 == parameters[0]) && ((byte)0x65 == parameters[1]) && ((byte)0xAA == parameters[2]) && ( 0x03 == parameters[3]) && 0x05 == parameters[4] && parameters[5] > 0 && parameters[5] <= 3 ){

                    device_type = AnotherGatewayType.NESS_DEVICE;

                }else if( (0x02 == parameters[0]) && ((byte)0x65 == parameters[1]) && ((byte)0xAA == parameters[2]) && ( 0x03 == parameters[3]) && 0x02 == parameters[4] ){

                    if (0x12 == parameters[5]){
                        device_type  = AnotherGatewayType.ABUS_CHIME;
                    }
                    else if (0x21 == parameters[5]){
                        device_type = AnotherGatewayType.DARKIN_AC;
                    }
                    else{
                        device_type  = AnotherGatewayType.ABUS_DEVICE;
                    }

                }
                else if ((0x01 == parameters[0]) && ((byte)0x11 == parameters[1]) && ((byte)0x50 == parameters[2]) && (0x43 == parameters[3])){
                    
                    support_irController = 1;

                }else if((0x52 == parameters[0]) && ((byte)0x54 == parameters[1]) && (0x01 == parameters[2]) && (0x01 == parameters[3] || 0 == parameters[3] || 2 == parameters[3] || 3 == parameters[3])
                          && ((byte)0x83 == parameters[4]) && ((byte)0x71 == parameters[5])){
                    // Marks the entry as an avir extender and runs the extender check immediately.
                    // That call acts only on a 0x72 entry already in the list;
                    // create_CmdStatus_obj runs the check again once this entry, classified 129,
                    // is added.
                    support_avir_extender = 1;
                    checkIsAvIrExtender();
                }
                else if( (0x01 == parameters[0]) && ((byte)0x3C == parameters[1]) && (0x00 == parameters[2]) && (0x09 == parameters[3]) && (0x00 == parameters[4]) && (0x22 == parameters[5]))
                {
                    // this device keeps its command classes unchanged
                }
                else if((0x01 == parameters[0]) && ((byte)0x3C == parameters[1]) && (0x00 == parameters[2]) && (0x04 == parameters[3]) && (0x00 == parameters[4]) && (0x0A == parameters[5]))
                {
                    // Siren entries of class 0x25 get access-control mode 2 and those of class
                    // 0x26 get mode 3. The 0x72 entry is dropped.
                    for (CmdStatus Status : cmd_Status_list) {

                        if(Status.cmd_class == 0x25) {

                            if (cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_buzzer == 1 && cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_alarm == 1)
                            {
                               cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_access_control = 2;
                            }
                        }
                        else if(Status.cmd_class == 0x26)
                        {
                            if (cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_buzzer == 1 && cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_alarm == 1)
                            {
                                cmd_Status_list.get(cmd_Status_list.indexOf(Status)).support_access_control = 3;
                            }
                        }
                    }
                    remove = true;
                }
                else if((0x01 == parameters[0]) && ((byte)0x54 == parameters[1]) && (0x01 == parameters[2]) && (0x00 == parameters[3]) && (0x01 == parameters[4]) && (0x01 == parameters[5]))
                {
                    support_scene_control = 1;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x3C == parameters[1]) && (0x00 == parameters[2]) && (0x08 == parameters[3]) && (0x00 == parameters[4]) && (0x1D == parameters[5]))
                {
                    isSceneControllerSupportCH8 = 1;
                    remove = true;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x52 == parameters[1]) && (0x00 == parameters[2]) && (0x03 == parameters[3]) && (0x00 == parameters[4]) && (0x02 == parameters[5]))
                {
                    // Any switch-capable entry of class 37 (0x25) makes the record 'other' typed.
                    // The 0x72 entry is dropped.
                    for (CmdStatus Status : cmd_Status_list) {
                        if ((37 == Status.cmd_class) && (1 == Status.support_switch) ){
                            support_other_type = 1;
                        }
                    }
                    remove = true;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x52 == parameters[1]) && (0x00 == parameters[2]) && (0x03 == parameters[3]) && (0x00 == parameters[4]) && (0x08 == parameters[5]))
                {
                    // Repeater ids keep the 0x72 entry, which is classified 130.
                    support_repeater = 1;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x09 == parameters[1]) && (0x20 == parameters[2]) && (0x12 == parameters[3]) && (0x12 == parameters[4]) && (0x07 == parameters[5]))
                {
                    support_repeater = 1;
                }
                else if( (0x00 == parameters[0]) && ((byte)0x86 == parameters[1]) && (0x00 == parameters[2]) && (0x04 == parameters[3]) && (0x00 == parameters[4]) && (0x25 == parameters[5]))
                {
                    support_repeater = 1;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x5A == parameters[1]) && (0x30 == parameters[2]) && (0x17 == parameters[3]) && (0x00 == parameters[4]) && (0x02 == parameters[5]))
                {
                    support_repeater = 1;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x8E == parameters[1]) && (0x00 == parameters[2]) && (0x04 == parameters[3]) && (0x00 == parameters[4]) && (0x0F == parameters[5]))
                {
                    support_repeater = 1;
                }
                else if( (0x01 == parameters[0]) && ((byte)0x3C == parameters[1]) && (0x00 == parameters[2]) && (0x0C == parameters[3]) && (0x00 == parameters[4]) && (0x74 == parameters[5]))
                {
                    support_repeater = 1;
                }
                else if (((byte)0x02 == parameters[0]) && ((byte)0x58 == parameters[1]) && (0x00 == parameters[2]) && (0x03 == parameters[3]) && (0x00 == parameters[4]) && ((byte)0x8A == parameters[5]) )
                {
                    
                    support_panic = 1;
                    
                }
                else if (((byte)0x52 == parameters[0]) && (0x54 == parameters[1]) && (0x00 == parameters[2]) && (0x03 == parameters[3]) && ((byte)0x85 == parameters[4]) && ((byte)0x10 == parameters[5]) )
                {
                    // Mode 8: the first 0x5B entry shows byte 2, plus 8 when byte 1 is 3 and byte
                    // 2 is non-zero, which matches the mode 8 rule in the 0x5B case.
                    support_scene_control = 8;
                    for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                        if ( Status.cmd_class == 0x5B )
                        {
                            Status.live_str = Status.parameters[2] & 0xFF;
                            if (3 == Status.parameters[1] && 0 != Status.parameters[2])
                                Status.live_str = (Status.parameters[2] & 0xFF) + 8;
                                
                            break;
                        }
                    }
                    
                    if (0 < support_scene_control)
                    {
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                            if (1 == Status.support_wall_controller)
                            {
                                cmd_Status_list.remove(Status);
                                break;
                            }
                        }
                    }

                }
                else if((0x01 == parameters[0]) && ((byte)0x59 == parameters[1]) && (0x00 == parameters[2]) && (0x01 == parameters[3]) && (0x00 == parameters[4]) && (0x53 == parameters[5]))
                {
                	// Marks this 0x72 entry with level-switch mode 10, which later 0x26 reports
                	// read; the entry itself is classified 7. It also turns the first earlier
                	// siren-flagged 0x26 entry into a dimmer.
                	support_multilevel_switch = 10;
                	for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                		if (Status.cmd_class == 0x26 && Status.support_multilevel_switch > 0 )
                		{
                			if ( Status.support_alarm > 0 && Status.support_buzzer > 0 )
                			{
                				Status.support_alarm = -1;
                				Status.support_buzzer = -1;
                				Status.support_switch = 1;
                                Status.sensor_type_value = 7;
                                break;
                			}
                		}
                	}
                }

                // 0x72 entries that survive only report, except an avir extender, which is
                // controllable.
                isControllble = 0;
                if (support_avir_extender == 1)
                {
                    isControllble = 1;
                }
                break;
            }
            	
            case 0x79: //#Sound Switch

                // Only cmd 0x02 marks a sound switch. Other commands set no flag, and the entry is
                // dropped.
                if(this.cmd== 0x02)
                {
                    support_sound_switch = 1;
					support_switch_type = 1;
                    isControllble = 1;
                }
                break;
            case 0x80: //#Battery
                support_battery = 1;
                is_support_input = 1;
                // The signed first byte is taken as a percentage.
                live_str = parameters[0];
                scale_str = "%";
                parse_str = parse_str + "\nBattery";
                sensor_compare_string = "Battery";
                break;
            case 0x84: //#Wake Up
            {
                // Four 3-byte big-endian fields in the order min, max, default and step, so the
                // payload needs at least 12 bytes. The entry itself is dropped, while the times
                // stay on the record.
                byte[] min_wakeup_time = {parameters[0],parameters[1],parameters[2]};
                byte[] max_wakeup_time = {parameters[3],parameters[4],parameters[5]};
                byte[] def_wakeup_time = {parameters[6],parameters[7],parameters[8]};
                byte[] step_wakeup_time = {parameters[9],parameters[10],parameters[11]};
                minWakeupTime = convertWakeupTime(min_wakeup_time);
                maxWakeupTime = convertWakeupTime(max_wakeup_time);
                defWakeupTime = convertWakeupTime(def_wakeup_time);
                stepWakeupTime = convertWakeupTime(step_wakeup_time);
                hasWakeupFunc = true;
                break;
            }
            case 0x86: //#Version
            {
                // Example: major 1 with minor 5 gives "1.005", minor 12 gives "1.012", and minor
                // 123 gives "1.123".
                String major = String.valueOf(parameters[3] & 0xFF);
                String minor = String.valueOf(parameters[4] & 0xFF);

                if (minor.length() == 1){
                    minor = "00" +minor;
                }
                else if (minor.length() == 2){
                    minor = "0" +minor;
                }

                String version = major +"."+ minor;

                // Parsed as a double, so trailing zeros disappear: "1.050" is stored as 1.05 and
                // still compares below 1.123.
                firmwareVersion = Double.parseDouble(version);
                Log.d("DevLogTest", "COMMAND_CLASS_VERSION is: "+ firmwareVersion);

                break;
            }
            case 0x94:
                support_scene_control = 1;
                // Signed byte 5 is used as the scene value.
                live_str = parameters[5];
                isControllble = 0;
                break;
            case 0x9C:	//#Sensor Alarm

                // Only alarm types 1, 3, 4 and 5 set a flag. Type 0 only changes the shared label
                // and other types leave it unchanged, so those entries are dropped. For the
                // flagged types, byte 2 of 0 means 0 and anything else means 1.
                if (0 == parameters[1])
                    support_sensor = "Grneral Propose Alarm";
                else if (1 == parameters[1])
                {
                    support_smoke = 1;
                    support_sensor = "Smoke";
                    if (0 == parameters[2])
                        cmd_on_off_status = 0;
                    else
                        cmd_on_off_status = 1;
                }
                else if (3 == parameters[1])
                {
                    support_co2 = 1;
                    support_sensor = "CO2";
                    if (0 == parameters[2])
                        cmd_on_off_status = 0;
                    else
                        cmd_on_off_status = 1;
                }
                else if (4 == parameters[1])
                {
                    support_heat = 1;
                    support_sensor = "Heat";
                    if (0 == parameters[2])
                        cmd_on_off_status = 0;
                    else
                        cmd_on_off_status = 1;
                }
                else if (5 == parameters[1])
                {
                    support_water = 1;
                    support_sensor = "Water";
                    if (0 == parameters[2])
                        cmd_on_off_status = 0;
                    else
                        cmd_on_off_status = 1;
                }

                isControllble = 0;
            	break;
			case 0xA0: //#COMMAND_CLASS_IR_REPEATER
				// Only changes device_type; the entry is dropped.
				if ( device_type != AnotherGatewayType.ZWAVE_IR_REPEATER)
				{
					device_type = AnotherGatewayType.ZWAVE_IR_REPEATER;
				}
				break;
			case 0xfe: //#Inactive Notification
				if ( this.cmd == 0x03 ){

					support_inactive_alarm = 1;
					cmd_on_off_status = parameters[0] & 0xFF;
					parse_str = parse_str + "\nInactive_Notification";
					isControllble = 0;
				}

				break;
			// Magic class: each command fills one record field, and the entry is always dropped.
			case 0xFF:	//#Magic command
				if (cmd == 0xFF) {
					// Bytes 0 to 8 are decoded with the platform default charset.
					extGateway = new String(Arrays.copyOfRange(parameters, 0, 9));
				}else if (cmd == 0xFE) {
					try {
						// cmdLen - 2 bytes are decoded as UTF-8. trim also strips trailing zero
						// bytes, since they count as control characters.
						nessMasterCode = new String(Arrays.copyOfRange(parameters, 0, cmdLen-2), "UTF-8").trim();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if ( cmd == 0xFA) {
					// Unsigned count, 0 to 255.
					byte support_extension_ChNumbers = parameters[0];
					extensionChannelNumbers = support_extension_ChNumbers&0xFF;
				}
				break;
				
			// Unknown classes are dropped without decoding.
			default:
				remove = true;
				break;
			}
		}

		private boolean isAirCondition(){
			boolean isSetpoint34 = false;

			for(CmdStatus status: cmd_Status_list){
			  if(status.parameters[1] == 34){
				isSetpoint34 = true;
				break;
			  }
			}

			if(cmd_class == 0x43 && parameters[1] == 0x22)
				isSetpoint34 = true;

			return isSetpoint34;
		}

        private void checkBarrierOperator(int generic, int specific)
        {
        	if (0x40 == generic && 0x07 == specific)
        	{
        		// Garage door
        		support_garage = 1;
				Log.e("DevLogGarage", "support garage");
        	}
        }
        
        /**
         * Sets flags from the device class and returns whether the caller should drop the entry.
         * It returns true for every class except generic 0x18 specific 0x01, which becomes a wall
         * controller whose value is the signed first byte.
         */
        public boolean  manufacturer_specific(int generic, int specific)
        {
            if (0x07 == generic)
            {
                if ( 0x01 == specific )
                    support_panic = 1;
                
                return true;
            }
            else if ( 0x01 == generic )
            {
                if ( 0x01 == specific )
                {
                    support_remote_control = 1;
                }
                
                return true;
            }
            else if ( 0x18 == generic && specific == 0x01 )
            {
            	support_wall_controller = 1;
            	isControllble = 0;
            	
            	live_str = (cmd_on_off_status = parameters[0]);
                return false;
            }
            
            return true;
        }
        
        /**
         * Thermostat handling, only for generic 0x08. Each branch removes existing 0x40 and 0x44
         * entries and drops this entry if it is 0x40 or 0x44. Specific 0x06 with byte 1 other than
         * 0x42 gives a plain thermostat, unless a setpoint entry already exists; in that case no
         * flag is set and the classification drops the entry.
         */
        public void sensor_multilevel_type(int generic, int specific)
        {
            if (0x08 == generic)
            {
            	if (0x06 != specific)
            	{
            		for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
    		    		if(Status.cmd_class == 0x44 )
    		    			cmd_Status_list.remove(Status);
    		    		if(Status.cmd_class == 0x40 )
    		    			cmd_Status_list.remove(Status);
    		    	}
            		
            		if (cmd_class == 0x40 )
            			remove = true;
            		if (cmd_class == 0x44 )
            			remove = true;
            		
            		support_setpoint_thermostat = 1;
            	}
            	else
            	{
            		if (0x42 == parameters[1])
            		{
            			support_setpoint_thermostat = 1;
            			
            			for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
            				if(Status.cmd_class == 0x44 )
                			cmd_Status_list.remove(Status);
                			if(Status.cmd_class == 0x40 )
                    			cmd_Status_list.remove(Status);
        		    	}
            			if (cmd_class == 0x40 )
                			remove = true;
                		if (cmd_class == 0x44 )
                			remove = true;
            		}
                	else
                	{
                		support_thermostat = 1;
                    	support_temperature = -1;
                       
                    	for (CmdStatus status : cmd_Status_list) {
                    		
                    		if(status.support_setpoint_thermostat == 1)
                    		{
                    			support_thermostat = -1;
                    	    	support_temperature = -1;
                    		}
                    		
                    	}
                        for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
	        		        if(Status.cmd_class == 0x44 )
	        		            cmd_Status_list.remove(Status);
	        		        if(Status.cmd_class == 0x40 )
	        		        	cmd_Status_list.remove(Status);
	        		    }
	        		    if (cmd_class == 0x40 )
							remove = true;
	        		    if (cmd_class == 0x44 )
	        		        remove = true;
                	}
            	}

            }
        }
        
        /**
         * Maps the device class to switch, dimmer, siren, curtain, wall-switch or repeater flags
         * and appends the matching label. It only ever sets flags, never clears them. Example:
         * generic 0x10 specific 0x01 sets support_switch and support_multilevel_switch and appends
         * Dimmer.
         */
        public void switch_multilevel_type(int generic, int specific)
        {
            // The sixth payload byte is read only for generic 0x07 specific 0x01, because && stops
            // before it for every other class.
            if (0x07 == generic && 0x01 == specific && (byte)0x8E != parameters[5])
            {
                support_buzzer = 1;
                support_alarm = 1;
            }

            if (0x10 == generic)
            {
                if (0x00 == specific)
                {
                    support_switch = 1;
                    parse_str = parse_str + "\n Switch";
                }
                else if (0x01 == specific)
                {
                    support_switch = 1;
                    support_multilevel_switch = 1;
                    parse_str = parse_str + "\n Dimmer";
                }
                else if (0x05 == specific)
                {
                    support_buzzer = 1;
                    support_alarm = 1;
                }
                else if (0x06 == specific)
                {
                    support_wall_switch = 1;
                }
                else if (0x07 == specific)
                {
					support_curtain = 1;
					parse_str = parse_str + "\n Curtain";
				}
            }
            else if (0x11 == generic)
            {
            	switch(specific)
            	{
	            	case 0:
	            		support_buzzer = 1;
	            		support_alarm = 1;
	            		support_multilevel_switch = 1;
	            		parse_str = parse_str + "\n Siren";
	            		break;	            		
	    			case 1:
	    				support_switch = 1;
	            		support_multilevel_switch = 1;
	            		parse_str = parse_str + "\n Switch";
	            		break;
	            	case 2:
	            		support_switch = 1;
	            		support_multilevel_switch = 1;
	            		parse_str = parse_str + "\n Switch";
	            		break;
	            	case 3:
	            		support_curtain = 1;
						parse_str = parse_str + "\n Curtain";
						break;
	            	case 4:
	            		support_switch = 1;
	            		support_multilevel_switch = 1;
	            		parse_str = parse_str + "\n Dimmer";
	            		break;
	            	case 5:
	            	case 6:
	            	case 7:
	            		support_curtain = 1;
						parse_str = parse_str + "\n Curtain";
						break;
					case 8:
	            		support_switch = 1;
	            		support_multilevel_switch = 1;
	            		parse_str = parse_str + "\n Switch";
	            		break;
	            }
            }
            else if (0x07 == generic)
            {
                if (0x01 == specific)
                {
                    support_buzzer = 1;
                    support_alarm = 1;
                    parse_str = parse_str + "\n Siren";
                }
            }
            else if (0x09 == generic)
            {
                if (0x01 == specific)
                {
                    support_curtain = 1;
					parse_str = parse_str + "\n Curtain";
                }
            }
            else if (0x0F == generic && 0x01 == specific)
	    	{
	    		support_repeater = 1;
	    		support_switch = 1;
        		support_multilevel_switch = 1;
	    		parse_str = parse_str + "\n Repeater";
	    	}
        }

		/**
		 * Decodes a notification payload, using byte 4 as the type, byte 5 as the event and byte 3
		 * as an activity byte; 0x60 callers pass a slice so these offsets line up. For types 1 to
		 * 4 a negative byte 3 means active. At the end, a byte 3 of 0 forces inactive for every
		 * type except 6.
		 */
		public void notification_sensor(byte[] parameters){
			
			switch(parameters[4]){
				case 0x01:
					
					support_smoke = 1;
					
					support_sensor = "Smoke";
					if(parameters[3] < 0)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					break;
				case 0x02:
				{
					
					support_co = 1;	
					
					support_sensor = "CO";
					if(parameters[3] < 0)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					break;
				}
				case 0x03:
					support_co2 = 1;								
					
					support_sensor = "CO2";
					if(parameters[3] < 0)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					break;
				case 0x04:
					support_heat = 1;								
					
					support_sensor = "Heat";
					if(parameters[3] < 0)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					break;
				case 0x05:
					support_water = 1;			
					
					support_sensor = "Water";
					// Water: events 1 and 2 are active and others inactive, and a byte 3 of 0
					// overrides to inactive.
					if(parameters[5] == 1 || parameters[5] == 2)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					
					if(parameters[3] == 0)
						cmd_on_off_status = 0;
					
					break;
				case 0x06:
					support_access_control = 1;
					
					// Access control becomes door/window only for event 0x16 (state 1) and 0x17
					// (state 0). Other events set only support_access_control.
					if(parameters[5] == 0x16 || parameters[5] == 0x17){
					support_window_door = 1;
					
					if(parameters[5] == 0x16)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
					support_sensor = "Door/Window";
					}
					
					break;
				case 0x07:
					support_home_security = 1;
					
					// Event 3 marks tamper. The chain below handles motion (events 7 and 8), 0x99
					// and intrusion (1, 2 and 6), so event 3 reaches none of those and stays
					// tamper.
					if(parameters[5] == 0x03){
						support_tamper = 1;
						cmd_on_off_status = 1;
						support_sensor = "Tamper";
					}

					if(parameters[5] == 0x07){
						support_motion = 1;
						cmd_on_off_status = 1;
						support_sensor = "Motion";
					}else if(parameters[5] == 0x08){
						support_motion = 1;
						cmd_on_off_status = 1;
						support_sensor = "Motion";

					}else{
						if(parameters[5] == (byte)0x99  ){
							support_doorbell_click_alarm = 1;	
							cmd_on_off_status = 1;
							support_sensor = "DoorbellClickAlarm";
						}else if(parameters[5] == 0x01 || parameters[5] == 0x02 || parameters[5] == 0x06 ){
							support_intrusion = 1;
							cmd_on_off_status = 1;
							support_sensor = "Intrusion";
						}
					}

					
					if(parameters[3] == 0)
						cmd_on_off_status = 0;
					
					break;
				case 0x08:
					
					// Power management notifications are always dropped.
					remove = true;
					support_power_management = 1;
					support_sensor = "Power management";
					
					break;
				case 0x09:
					support_system = 1;
					support_sensor = "System";
					break;
				case 0x0A:
					support_panic = 1;
					
					support_sensor = "Emergency";
					
					if(parameters[3] == 0){
						cmd_on_off_status = 0;
					}else{
						cmd_on_off_status = 1;
					}
					
					break;
				case 0x0B:
					support_clock = 1;
					
					support_sensor = "Clock";
					
					break;
				case 0x0C:
					support_appiance = 1;
					
					support_sensor = "Appiance";
					
					break;
				case 0x0D:
					support_home_health = 1;
					
					support_sensor = "Home health";
					
					break;
				case 0x12:
				{
					support_co = 1;	
					
					support_sensor = "CO";
					// Type 0x12 is treated as CO, active for events 1 to 4.
					if(parameters[5] <= 4 && parameters[5] >= 1)
						cmd_on_off_status = 1;
					else
						cmd_on_off_status = 0;
				}
					break;
			}	

			// Example: type 7, event 7 with byte 3 of 0 ends inactive, while type 6, event 0x16
			// with byte 3 of 0 stays active.
			if(parameters[3] == 0 && parameters[4] != 0x06)
				cmd_on_off_status = 0;
			
			parse_str = parse_str + "\n" + support_sensor;
		}

		/**
		 * Decodes a thermostat payload. Byte 1 packs the precision (top three bits), scale (next
		 * two) and size (low three), and the value follows in bytes 2 and 3. Example: byte 1 of
		 * 0x22 gives precision 1, scale 0 and size 2. Bytes 0x00, 0xE1 then read 225, and the int
		 * cast cuts 22.5 to 22, shown as 22 °C.
		 */
		public void parseThermostatData(byte[] input)
		{
			// set precidion
			String binPrecidion = String.format("%"+8+"s", Integer.toBinaryString(input[1] & 0xFF)).replace(' ', '0');
			binPrecidion = binPrecidion.substring(0,3);
			int Precidion = Integer.valueOf(binPrecidion,2);
			// set scale:0-->'C'   1-->'F'
			String binScale = String.format("%"+8+"s", Integer.toBinaryString(input[1] & 0xFF)).replace(' ', '0');
			binScale = binScale.substring(3,5);
			int Scale = Integer.valueOf(binScale,2);
			// set suze of value
			String binSize = String.format("%"+8+"s", Integer.toBinaryString(input[1] & 0xFF)).replace(' ', '0');
			binSize = binSize.substring(5,8);
			int Size = Integer.valueOf(binSize,2);
			// The high byte is masked before the shift, and the two-byte sum is a signed 16-bit value.
			String binV_first = String.format("%"+16+"s", Integer.toBinaryString((input[2] & 0xFF) << 8)).replace(' ', '0');
			String binV_second = String.format("%"+16+"s", Integer.toBinaryString(input[3] & 0xFF)).replace(' ', '0');
			long v_first;
			long v_second;
			try {
				v_first = Integer.valueOf(binV_first, 2);
				v_second = Integer.valueOf(binV_second, 2);
			} catch (NumberFormatException e) {
				v_first = v_second = 0;
			}
			long sensor_value;
			double value;

			// A size of 1 or 0 uses only byte 2, as a signed value.
			if(1<Size)
				sensor_value = (short) (v_first + v_second);
			else
				sensor_value = input[2];

			is_support_input = 1;
			if(Precidion != 0)
				value = (int)(sensor_value/ Math.pow(10.0,Precidion));
			else
				value = (int)sensor_value;

			// Scale 0 is Celsius; every other scale, including 2 and 3, is shown as Fahrenheit.
			if(Scale == 0){
				parse_str = parse_str + "\nTemperature ";
				live_str = value;
				scale_str = "\u00B0C";
			}else{
				parse_str = parse_str + "\nTemperature ";
				live_str = value;
				scale_str = "\u00B0F";
			}

			temperature_str_Thermostat = live_str;
			temperature_scale_Thermostat = scale_str;
		}

		/**
		 * Decodes a multilevel-sensor payload: byte 0 is the type, byte 1 packs precision, scale
		 * and size as in the meter report, and the value starts at byte 2, with the final array
		 * byte excluded. Temperature keeps decimals, while luminance, humidity and CH4 round.
		 * Unknown types go to the shared scale table. Example: {0x01, 0x22, 0x00, 0xE1, x} gives
		 * 22.5 °C.
		 */
		public void sensor_type(byte[] input)
		{		
			int value_precision = ((input[1]>>5) & 0x07);
			int scale_bit = (input[1]>>3) & 0x03;
			int scale_value = (input[1] & 0x07);
			
			ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(input, 2, input.length-1).clone());
			long sensor_value = 0;
			if(scale_value == 4)
				sensor_value = buf.getInt();
			else if(scale_value == 2)
				sensor_value = (int)buf.getShort();
			else
				sensor_value = (int)buf.get();

			switch (input[0]){
				case 0x01:
				{
					support_temperature = 1;
					double value = 0;
					is_support_input = 1;
					if(value_precision != 0)
						value = sensor_value/ Math.pow(10.0,value_precision);
					else
						value = sensor_value;
					
					// Temperatures below -50 are shown as 0.
					if(value < -50)
						value = 0;
					
					if(scale_bit == 0){
						parse_str = parse_str + "\nTemperature ";
						live_str = value;
						scale_str = "\u00B0C";
					}else{
						parse_str = parse_str + "\nTemperature ";
						live_str = value;
						scale_str = "\u00B0F";
					}

					sensor_compare_string = "Temperature";
					temperature_str = live_str;
					temperature_scale = scale_str;
					break;
				}
				case 0x03:
				{
					support_luminance = 1;
					is_support_input = 1;
					double value = 0;
					// Rounding happens after scaling, and the result is cut to int. Example: 455
					// with precision 1 gives 45.5, which rounds to 46.
					if(value_precision != 0)
						value = (int)Math.round(sensor_value/ Math.pow(10.0,value_precision));
					else
						value = Math.round(sensor_value);
					
					if(scale_bit == 0){
						parse_str = parse_str + "\nLuminance ";
						live_str = value;
						scale_str = "%";
					}else{
						parse_str = parse_str + "\nLuminance ";
						live_str = value;
						scale_str = "Lux";
					}

					sensor_compare_string = "Luminance";
					luminance_str = live_str;
					luminance_scale = scale_str;
					break;
				}
				case 0x05:
				{
					support_humidity = 1;
					double value = 0;
					is_support_input = 1;
					if(value_precision != 0)
						value = (int)Math.round(sensor_value/ Math.pow(10.0,value_precision));
					else
						value = Math.round(sensor_value);
					
					if(scale_bit == 0){
						parse_str = parse_str + "\nHumidity ";
						live_str = value;
						scale_str = "%";
					}else{
						parse_str = parse_str + "\nHumidity ";
						live_str = value;
						scale_str = "g/m\u00B3";
					}

					sensor_compare_string = "Humidity";
					humidity_str = live_str;
					humidity_scale = scale_str;
					break;
				}
				case 0x26://##ch4
				{
					support_ch4 = 1;
					is_support_input = 1;
					double value = 0;
					if(value_precision != 0)
						value = (int)Math.round(sensor_value/ Math.pow(10.0,value_precision));
					else
						value = Math.round(sensor_value);
					
					if(scale_bit == 0){
						parse_str = parse_str + "\nCH4 ";
						live_str = value;
						scale_str = "%";
					}else{
						parse_str = parse_str + "\nCH4 ";
						live_str = value;
						scale_str = "Lux";
					}

					sensor_compare_string = "CH4";
					ch4_str = live_str;
					ch4_scale = scale_str;
					break;
				}
				default:
				{
					// Other types go to parseSensorScale, which sets this entry's unit and
					// resource-id label, or drops the entry for unlisted types.
					support_multilevel_sensor = 1;
					live_str = parseSensorValue(sensor_value, value_precision);

					parseSensorScale(input[0], scale_bit, this);
					break;
				}
			}
		}

		/**
		 * Same decoding as the 0x32 case, four bytes further in: byte 4 holds the type and scale
		 * bit, byte 5 the size, scale and precision, and the value starts at byte 6. Unlike that
		 * case, negative values are kept and there is no velocity check.
		 */
		private void parseMultiMeterData(byte[] parameters){

			byte meter_type = (byte)(parameters[4] & 0x1F);
			byte type_scale = (byte)((parameters[4] & 0x80) == 0x80 ? 1 : 0);
			byte meter_scale = (byte)(parameters[5] & 0x07);
			byte meter_scale_low = (byte)((parameters[5]>>3) & 0x03);
			byte meter_scale_high = (byte)((parameters[5]>>5) & 0x07);

			power_meter_value_size = meter_scale;
			
			int total_scale = meter_scale_low;
			if(type_scale == 1)
				total_scale = meter_scale_low | 0x04;

			ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 6, parameters.length-1).clone());
			long value = 0;
			if(meter_scale == 4)
				value = buf.getInt();
			else if(meter_scale == 2)
				value = (int)buf.getShort();
			else
				value = (int)buf.get();

			if(meter_scale_high != 0)
				live_str = (value/ Math.pow(10.0,meter_scale_high));
			else
				live_str = value;

			switch(meter_type)
			{
				case 1:	//Electric meter
				{
					switch(total_scale)
					{
						case 0:
							scale_str = "kWh";
							break;
						case 1:
							scale_str = "kVAh";
							remove = true;
							break;
						case 2:
							scale_str = "W";
							break;
						case 3:
							scale_str = "Pulse";
							remove = true;
							break;
						case 4:
							scale_str = "V";
							break;
						case 5:
							scale_str = "A";
							break;
						case 6:
							scale_str = "P.F";
							remove = true;
							break;
						case 7:
							scale_str = "M.S.T";
							remove = true;
							break;
					}
					parse_str = parse_str + "\nPower meter";
					break;
				}
				case 2:	//Gas meter
				{
					switch(meter_scale_low)
					{
						case 0:
							scale_str = "C.M";
							break;
						case 1:
							scale_str = "C.F";
							break;
						case 3:
							scale_str = "Pulse";
							break;
						case 7:
							scale_str = "M.S.T";
							remove = true;
							break;
					}
					parse_str = parse_str + "\nGas meter";
					break;
				}
				case 3:	//Water meter
				{
					switch(meter_scale_low)
					{
						case 0:
							scale_str = "C.M";
							break;
						case 1:
							scale_str = "C.F";
							break;
						case 2:
							scale_str = "US gallons";
							break;
						case 3:
							scale_str = "Pulse";
							break;
						case 7:
							scale_str = "M.S.T";
							remove = true;
							break;
					}
					parse_str = parse_str + "\nWater meter";
					break;
				}
				case 4:	//Heating meter
				{
					switch(meter_scale_low)
					{
						case 0:
							scale_str = "kWh";
							break;
					}
					parse_str = parse_str + "\nHeating meter";
					break;
				}
				case 5:	//Cooling meter
				{
					switch(meter_scale_low)
					{
						case 0:
							scale_str = "kWh";
							break;
					}
					parse_str = parse_str + "\nCooling meter";
					break;
				}
			}
		}
	}

	/**
	 * Returns true, meaning a 0x25 entry is removed when a 0x60 report arrives, unless
	 * manufacturerId is one of two specific ids. It also returns true while manufacturerId is
	 * still unknown.
	 */
	private boolean needRemoveSwitch()
	{
		if(manufacturerId == null)
		{
			return true;
		} else {
			return !((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x39 && manufacturerId[2] == 0x55 && manufacturerId[3] == 0x55 && manufacturerId[4] == 0x55 && manufacturerId[5] == 0x55) || (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 && manufacturerId[2] == 0x40 && manufacturerId[3] == 0x00 && manufacturerId[4] == (byte)0xC0 && manufacturerId[5] == 0x01));
		}
	}

	private boolean checkWallController()
	{
		if(manufacturerId == null)
		{
			return  true;
		} else {
			return !((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x09 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x22));
		}
	}

    /**
     * Sets entry.scale_str and entry.parse_str for a multilevel-sensor type, with parse_str
     * getting the decimal text of a resource id. Types not listed here clear both fields and drop
     * the entry through the record's remove flag. Some types mark the entry as input-capable and
     * some do not.
     */
    private void parseSensorScale(byte type, int scale_bit, CmdStatus entry)
	{
		switch(type)
		{
			case 0x04:
			{
				entry.scale_str = (scale_bit == 0 ? "Watt" : "Btu/h");
				entry.parse_str = java.lang.Integer.valueOf(R.string.power).toString();
				break;
			}
			case 0x06:
			{
				entry.scale_str = (scale_bit == 0 ? "m/s" : "Mph");
				entry.parse_str = java.lang.Integer.valueOf(R.string.velocity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x07:
			{
				entry.scale_str = "<sup>"+"°"+"</sup>";
				entry.parse_str = java.lang.Integer.valueOf(R.string.direction).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x08:
			{
				entry.scale_str = (scale_bit == 0 ? "kPa" : "InChes");
				entry.parse_str = java.lang.Integer.valueOf(R.string.atmospheric_pressure).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x09:
			{
				entry.scale_str = (scale_bit == 0 ? "kPa" : "InChes");
				entry.parse_str = java.lang.Integer.valueOf(R.string.barometric_pressure).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0A:
			{
				entry.scale_str = (scale_bit == 0 ? "W/m<sup>2</sup>" : "");
				entry.parse_str = java.lang.Integer.valueOf(R.string.soil_reactivity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0B:
			{
				entry.scale_str = (scale_bit == 0 ? "°C" : "°F");
				entry.parse_str = java.lang.Integer.valueOf(R.string.dew_point).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0C:
			{
				entry.scale_str = (scale_bit == 0 ? "mm/h" : "in/h");
				entry.parse_str = java.lang.Integer.valueOf(R.string.rain_rate).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0D:
			{
				entry.scale_str = (scale_bit == 0 ? "m" : "Feet");
				entry.parse_str = java.lang.Integer.valueOf(R.string.tide_level).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0E:
			{
				entry.scale_str = (scale_bit == 0 ? "Kg" : "Pounds");
				entry.parse_str = java.lang.Integer.valueOf(R.string.weight).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x0F:
			{
				entry.scale_str = (scale_bit == 0 ? "V" : "mV");
				entry.parse_str = java.lang.Integer.valueOf(R.string.voltage).toString();
				break;
			}
			case 0x10:
			{
				entry.scale_str = (scale_bit == 0 ? "A" : "mA");
				entry.parse_str = java.lang.Integer.valueOf(R.string.current).toString();
				break;
			}
			case 0x11:
			{
				entry.scale_str = (scale_bit == 0 ? "ppm" : "");
				entry.parse_str = java.lang.Integer.valueOf(R.string.co2).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x12:
			{
				entry.scale_str = (scale_bit == 0 ? "m<sup>3</sup>" : "cfm");
				entry.parse_str = java.lang.Integer.valueOf(R.string.air_flow).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x13:
			{
				// Scale values not listed leave scale_str as it was, which is the empty string by
				// default.
				if(scale_bit == 0)
					entry.scale_str = "l";
				else if(scale_bit == 1)
					entry.scale_str = "m<sup>3</sup>";
				else if(scale_bit == 2)
					entry.scale_str = "gallons";
				entry.parse_str = java.lang.Integer.valueOf(R.string.tank_capacity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x14:
			{
				if(scale_bit == 0)
					entry.scale_str = "m";
				else if(scale_bit == 1)
					entry.scale_str = "cm";
				else if(scale_bit == 2)
					entry.scale_str = "feet";
				entry.parse_str = java.lang.Integer.valueOf(R.string.distance).toString();
				break;
			}
			case 0x15:
			{
				entry.scale_str = "degress";
				entry.parse_str = java.lang.Integer.valueOf(R.string.angle_position).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x16:
			{
				entry.scale_str = (scale_bit == 0 ? "rpm" : "Hz");
				entry.parse_str = java.lang.Integer.valueOf(R.string.rotation).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x17:
			{
				entry.scale_str = (scale_bit == 0 ? "°C" : "°F");
				entry.parse_str = java.lang.Integer.valueOf(R.string.water_temperature).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x18:
			{
				entry.scale_str = (scale_bit == 0 ? "°C" : "°F");
				entry.parse_str = java.lang.Integer.valueOf(R.string.soil_temperature).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x19:
			{
				if(scale_bit == 0)
					entry.scale_str = "";
				else if(scale_bit == 1)
					entry.scale_str = "";
				else if(scale_bit == 2)
					entry.scale_str = "";
				entry.parse_str = java.lang.Integer.valueOf(R.string.seismic_intensity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x1A:
			{
				if(scale_bit == 0)
					entry.scale_str = "M<sup>L</sup>";
				else if(scale_bit == 1)
					entry.scale_str = "M<sup>W</sup>";
				else if(scale_bit == 2)
					entry.scale_str = "M<sup>S</sup>";
				else if(scale_bit == 3)
					entry.scale_str = "M<sup>B</sup>";
				entry.parse_str = java.lang.Integer.valueOf(R.string.seismic_magnitude).toString();
				break;
			}
			case 0x1B:
			{
				entry.scale_str = "UV";
				entry.parse_str = java.lang.Integer.valueOf(R.string.ultraviloet).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x1C:
			{
				entry.scale_str = "Ωm";
				entry.parse_str = java.lang.Integer.valueOf(R.string.electrical_resistivity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x1D:
			{
				entry.scale_str = "sm-1";
				entry.parse_str = java.lang.Integer.valueOf(R.string.electrical_conductivity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x1E:
			{
					entry.scale_str = "dB";
					entry.parse_str = java.lang.Integer.valueOf(R.string.loudness).toString();
					entry.is_support_input = 1;
				break;
			}
			case 0x1F:
			{
				if(scale_bit == 0)
					entry.scale_str = "";
				else if(scale_bit == 1)
					entry.scale_str = "m<sup>3</sup>/m<sup>3</sup>";	
				else if(scale_bit == 2)
					entry.scale_str = "kΩ";
				else if(scale_bit == 3)
					entry.scale_str = "a<sub>w</sub>";
				entry.parse_str = java.lang.Integer.valueOf(R.string.moisture).toString();
				break;
			}
			case 0x20://#frequency
				entry.scale_str = (scale_bit == 0 ? "Hz" : "kHz");
				entry.parse_str = java.lang.Integer.valueOf(R.string.frequency).toString();
				entry.is_support_input = 1;
				break;
			case 0x21:
			{
				entry.scale_str = "sec.";
				entry.parse_str = java.lang.Integer.valueOf(R.string.time).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x22:
			{
				entry.scale_str = (scale_bit == 0 ? "°C" : "°F");
				entry.parse_str = java.lang.Integer.valueOf(R.string.target_temperature).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x23:
			{
				entry.scale_str = (scale_bit == 0 ? "mol/m<sup>3</sup>" : "μg/m<sup>3</sup>");
				entry.parse_str = java.lang.Integer.valueOf(R.string.particulate_matter_2_5).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x24:
			{
				entry.scale_str = "mol/m<sup>3</sup>";
				entry.parse_str = java.lang.Integer.valueOf(R.string.ch2o).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x25:
			{
				entry.scale_str = (scale_bit == 0 ? "bq/m<sup>3</sup>" : "pCi/L");
				entry.parse_str = java.lang.Integer.valueOf(R.string.radon_concentration).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x27:
			{
				entry.scale_str = (scale_bit == 0 ? "mol/m<sup>3</sup>" : "Ppm");
				entry.parse_str = java.lang.Integer.valueOf(R.string.volatile_organic_compound).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x28:
			{
				entry.scale_str = (scale_bit == 0 ? "mol/m<sup>3</sup>" : "Ppm");
				entry.parse_str = java.lang.Integer.valueOf(R.string.co).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x29:
			{
				entry.scale_str = "%";
				entry.parse_str = java.lang.Integer.valueOf(R.string.soil_humidity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2A:
			{
				entry.scale_str = "pH";
				entry.parse_str = java.lang.Integer.valueOf(R.string.soil_reactivity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2B:
			{			
				entry.scale_str = "mol/m<sup>3</sup>";
				entry.parse_str = java.lang.Integer.valueOf(R.string.soil_salinity).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2C:
			{
				entry.scale_str = "Bpm";
				entry.parse_str = java.lang.Integer.valueOf(R.string.heart_rate).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2D:
			{
				entry.scale_str = "mmHg";
				entry.parse_str = java.lang.Integer.valueOf(R.string.blood_pressure).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2E:
			{
				entry.scale_str = "Kg";
				entry.parse_str = java.lang.Integer.valueOf(R.string.muscle_mass).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x2F:
			{
				entry.scale_str = "Kg";
				entry.parse_str = java.lang.Integer.valueOf(R.string.fat_mass).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x30:
			{
				entry.scale_str = "Kg";
				entry.parse_str = java.lang.Integer.valueOf(R.string.bone_mass).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x31:
			{
				entry.scale_str = "Kg";
				entry.parse_str = java.lang.Integer.valueOf(R.string.tbw).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x32:
			{
				entry.scale_str = "";
				entry.parse_str = java.lang.Integer.valueOf(R.string.bmr).toString();
				break;
			}
			case 0x33:
			{
				
				entry.scale_str = "J";
				entry.parse_str = java.lang.Integer.valueOf(R.string.bmi).toString();
				entry.is_support_input = 1;
				break;
			}
            case 0x37://#smoke density
                
                entry.scale_str = "%";
                entry.parse_str = java.lang.Integer.valueOf(R.string.smoke_density).toString();
                break;
			case 0x38:
			{
				entry.scale_str = "1/h";
				entry.parse_str = java.lang.Integer.valueOf(R.string.water_flow).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x39:
			{
				entry.scale_str = "kPa";
				entry.parse_str = java.lang.Integer.valueOf(R.string.water_pressure).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x3A:
			{
				entry.scale_str = (scale_bit == 0 ? "%" : "dBm");
				entry.parse_str = java.lang.Integer.valueOf(R.string.rf_signal_strength).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x3B:
			{
				entry.scale_str = (scale_bit == 0 ? "mol/m<sup>3</sup>" : "μg/m<sup>3</sup>");
				entry.parse_str = java.lang.Integer.valueOf(R.string.particulate_matter_10).toString();
				entry.is_support_input = 1;
				break;
			}
			case 0x3C:
			{
				entry.scale_str = "Bpm";
				entry.parse_str = java.lang.Integer.valueOf(R.string.respiratory_rate).toString();
				entry.is_support_input = 1;
				break;
			}
			default:
			{
				entry.scale_str = "";
				entry.parse_str = "\n";
				remove = true;
				break;
			}
		}
	}

	/**
	 * Divides by 10 to the power of the precision, rounds half up and cuts to int. Example: 1234
	 * with precision 2 gives 12.34, which rounds to 12.
	 */
	private double parseSensorValue(long sensor_value, int sensor_value_precision) {
		double value;
		if(sensor_value_precision != 0)
			value = (int)Math.round(sensor_value/ Math.pow(10.0,sensor_value_precision));
		else
			value = Math.round(sensor_value);
		return value;
	}

    /**
     * Stores the signed first byte as fanPower; Integer.valueOf widens the byte to int.
     */
    public void parseFanData(byte[] input){
        fanPower = Integer.valueOf(input[0]);
	}

	public void parseAirStatusData(byte[] input){
		airStatus = Integer.valueOf(input[0]);
	}
	
	/**
	 * Returns two uppercase hex digits for the unsigned value of a byte. Example: (byte)0xA5 gives
	 * A5, because & 0x0f masks off the sign bits that the shift copies in.
	 */
	public static String toHex(byte t) {
		String data = "";
		final String digits = "0123456789ABCDEF";
		data += digits.charAt(t >> 4 & 0x0f);
		data += digits.charAt(t & 0x0f);
		return data;
	}

	/**
	 * For one id, removes every battery (0x80) entry. It runs after each report, so battery
	 * entries that arrive later are removed as well.
	 */
	private void removeBatteryForMultiChannel(){
		if(manufacturerId != null) {
			if (isMultiChannel()) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x80)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
		}
	}

	private boolean isMultiChannel(){
		return manufacturerId[0] == 0x00 && manufacturerId[1] == (byte)0x97 && manufacturerId[2] == 0x11 && manufacturerId[3] == 0x22 && manufacturerId[4] == 0x45 && manufacturerId[5] == 0x01;
	}

	private void  removeBatteryForFermaxDoorLock(){
	}

	/**
	 * For one id, marks the record as switch-typed and 'other' typed.
	 */
	private void changeDeviceTypeForDoubleSwitch(){
		if(manufacturerId != null) {
			if (isDoubleSwitch()) {
				support_other_type = 1;
				support_switch_type = 1;
				support_sensor_type = -1;
			}
		}
	}

	private boolean isDoubleSwitch(){
		return manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x04 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x30 && manufacturerId[5] == 0x00;
	}

	/**
	 * Drops every meter (0x32) entry for the id matched below.
	 */
	private void removeMeterForFibaroKeyfob(){
		if(manufacturerId != null) {
			if (isFibaroKeyfob()) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x32)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
		}
	}

	/**
	 * Compares the first five bytes only, so any sixth byte matches.
	 */
	private boolean isFibaroKeyfob(){
		return manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x10 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x20;
	}

	/**
	 * Drops every meter entry for one specific id.
	 */
	private void removeMeterForPhilio4In1Sensor(){
		if(manufacturerId != null) {
			if (isPhilio4In1()) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x32)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
		}
	}

	private boolean isPhilio4In1(){
		return manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x02 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x0C;
	}

	/**
	 * Drops every 0x60 entry for one specific id.
	 */
	private void removeFibaroStripMultiChannelCmd(){
		if(manufacturerId != null) {
			if (isFibaroStrip()) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x60)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
		}
	}

	private boolean isFibaroStrip(){
		return manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x09 && manufacturerId[3] == 0x00 && manufacturerId[4] == 0x10 && manufacturerId[5] == 0x00;
	}

	/**
	 * Drops the first 0x31 entry labelled power when a meter entry exists or when the first 0x31
	 * entry is itself labelled power. The removal from the live list is followed by an immediate
	 * return, so the loop's iterator is never used again.
	 */
	private void removeMultiLevelSensorMeterWithMeterCmd(){
		boolean hasMeterCmd = hasMeterCmd();
		boolean hasSensorMultilevel = hasMultiLevelSensorMeter();
		if(hasMeterCmd || hasSensorMultilevel)
		{
			for (CmdStatus Status : cmd_Status_list) {
				if (Status.cmd_class == 0x31 && Status.parse_str.equals(java.lang.Integer.valueOf(R.string.power).toString()))
				{
					cmd_Status_list.remove(Status);
					return;
				}
			}
		}
	}

	/**
	 * Looks only at the first 0x31 entry and reports whether its label is the power resource id.
	 */
	private boolean hasMultiLevelSensorMeter(){
		for (CmdStatus Status : cmd_Status_list) {
			if (Status.cmd_class == 0x31)
			{
				return Status.parse_str.equals(java.lang.Integer.valueOf(R.string.power).toString());
			}
		}
		return false;
	}

	private boolean hasMeterCmd(){
		boolean hasMeterCmd = false;
		for (CmdStatus Status : cmd_Status_list) {
			if (Status.cmd_class == 0x32)
			{
				hasMeterCmd = true;
				break;
			}
		}
		return hasMeterCmd;
	}

	/**
	 * Id-driven rules, rerun after every report. The first checks set device_type independently of
	 * each other. An if-else chain then applies at most one list rewrite per id, removing entries
	 * of certain classes or changing their flags and sensor_type_value after the constructor has
	 * set them.
	 */
	private void adjustSpecialDeviceForManufactureId(){
		if(manufacturerId != null) {
			if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte)0xAA && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x06 && manufacturerId[5] == 0x25)
			{
				if(device_type != AnotherGatewayType.CONFIO_ZMOTE)
					device_type = AnotherGatewayType.CONFIO_ZMOTE;
			}
			if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte)0xAA && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x07 && manufacturerId[5] == 0x25)
			{
				if(device_type != AnotherGatewayType.WIFI_DEVICE)
					device_type = AnotherGatewayType.WIFI_DEVICE;
			}
			if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte)0xAA && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x09 && manufacturerId[5] == 0x21)
			{
				device_type = AnotherGatewayType.FERMAX_DARKIN_AC;
			}
			if (manufacturerId[0] == 0x04 && manufacturerId[1] == 0x19 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x04 && manufacturerId[4] == (byte)0xC0 && manufacturerId[5] == 0x05)
			{
				device_type = AnotherGatewayType.ZWAVE_IR_REPEATER;
			}
			// Any id starting 0x02 0x65 that is still NORMAL after the checks above becomes
			// SV_UNKNOWN_DEVICE.
			if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65)
			{
				if(device_type == AnotherGatewayType.NORMAL) {
					device_type = AnotherGatewayType.SV_UNKNOWN_DEVICE;
				}
			}
			if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x3C && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x05 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x51))
			{
				// Iterates the live list but breaks right after the removal, before the iterator
				// is used again.
				for (CmdStatus Status : cmd_Status_list) {
					if(Status.cmd_class == 0x33 )
					{
						cmd_Status_list.remove(Status);
						break;
					}
				}
			}
			else if ((manufacturerId[0] == 0x00 && manufacturerId[1] == 0x68 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x0b))
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x25 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x5F && manufacturerId[2] == 0x31 && manufacturerId[3] == 0x41 && manufacturerId[4] == 0x51 && manufacturerId[5] == 0x02))
			{
				// Removes Basic, 0x5B and 0x26 entries, and 0x60 entries that carry 0x26.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x20 )
					{
						cmd_Status_list.remove(Status);
					}else if(Status.cmd_class == 0x5B )
					{
						cmd_Status_list.remove(Status);
					}else if(Status.cmd_class == 0x26 )
					{
						cmd_Status_list.remove(Status);
					}else if(Status.cmd_class == 0x60 && (Status.parameters[2]&0xFF) == 0x26 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}

			else if (((byte)0x52 == manufacturerId[0] && 0x54 == manufacturerId[1] && 0x01 == manufacturerId[2] && 0x01 == manufacturerId[3] && ((byte)0x83 == manufacturerId[4]) && ((byte)0x77 == manufacturerId[5])))
			{
				// Turns 0x43 entries into plain thermostats; their sensor_type_value is left as
				// the constructor set it.
				for (CmdStatus Status : cmd_Status_list) {
					if ( Status.cmd_class == 0x43 )
					{
						Status.support_setpoint_thermostat = -1;
						Status.support_thermostat = 1;
					}
				}
			}
			else if ((manufacturerId[0] == 0x01 && manufacturerId[1] == (byte)0x9B  && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x02 && manufacturerId[5] == 0x02))
			{
				// Turns 0x43 entries into setpoint thermostats (120) and drops 0x60 entries that
				// carry 0x43.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)){
					if ( Status.cmd_class == 0x43 )
					{
						Status.support_setpoint_thermostat = 1;
						Status.support_thermostat = -1;
						Status.device_support_type = 120;
						Status.sensor_type_value = 120;
					}
					else if(Status.cmd_class == 0x60 && (Status.parameters[2]&0xFF) == 0x43 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if (manufacturerId[0] == 0x00 && manufacturerId[1] == 0x60 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x15 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01)
			{
				for (CmdStatus Status : cmd_Status_list) {
					if ( Status.cmd_class == 0x43 )
					{
						Status.support_setpoint_thermostat = 1;
						Status.support_thermostat = -1;
						Status.device_support_type = 120;
						Status.sensor_type_value = 120;
					}

				}
			}
			else if (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte)0xAA /*short*/&& manufacturerId[3] == 0x03/*type*/ && manufacturerId[4] == 0x02/*id*/ && manufacturerId[5] == 0x12)
			{
				for (CmdStatus Status : cmd_Status_list) {
					if( Status.cmd_class == 0x25 )
						Status.support_access_control = 4;
				}
			}
			else if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x02 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x10 && manufacturerId[5] == 0x00)
			{
				// Drops level entries, both direct ones and those carried by 0x60, and zeroes
				// isMultiLevel whenever a 0x60 or 0x26 entry is seen.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x60)
					{
						if((Status.parameters[2]&0xFF) == 0x26)
							cmd_Status_list.remove(Status);

						isMultiLevel = 0;
					}
					else if( Status.cmd_class == 0x26 )
					{
						cmd_Status_list.remove(Status);
						isMultiLevel = 0;
					}
				}
			}
			else if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x09 && manufacturerId[3] == 0x00 && manufacturerId[4] == 0x10 && manufacturerId[5] == 0x00)
			{
				// no adjustment for this device
			}
			else if ((manufacturerId[0] == 0x01 && manufacturerId[1] == 0x48 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01) ||
					(manufacturerId[0] == 0x01 && manufacturerId[1] == (byte)0x9B && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01))
			{
				// For either of two ids, drops 0x40 and 0x44 entries and turns 0x43 entries into
				// setpoint thermostats.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)){
					if (Status.cmd_class == 0x40 || Status.cmd_class == 0x44)
						cmd_Status_list.remove(Status);

					if ( Status.cmd_class == 0x43 )
					{
						Status.support_setpoint_thermostat = 1;
						Status.support_thermostat = -1;
						Status.device_support_type = 120;
						Status.sensor_type_value = 120;
					}
				}
			}
			else if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x59 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x54)
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x25 ){
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x59 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x53)
			{
				// Keeps only 0x26 entries, turned into dimmers (7). Every other entry, including
				// the 0x72 entry, is removed.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x26 ){
						Status.support_buzzer = -1;
						Status.support_alarm = -1;
						
						Status.support_multilevel_switch = 1;
						Status.support_switch = 1;
						Status.sensor_type_value = 7;
					}
					else{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x59 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x51)
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x25 || Status.cmd_class == 0x33 ){
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if( manufacturerId[0] == 0x00 && manufacturerId[1] == (byte)0x86 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x02 && manufacturerId[4] == 0x00 && manufacturerId[5] == (byte)0x64) {
				// Drops color entries and 0x31 entries of type 0x15, and makes the record
				// sensor-typed.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x33) {
						cmd_Status_list.remove(Status);
					}
					if (Status.cmd_class == 0x31 && 0x15 == (Status.parameters[0] & 0xFF)) {
						cmd_Status_list.remove(Status);
					}
				}
				support_switch_type = -1;
				support_sensor_type = 1;
			}
			else if( manufacturerId[0] == 0x01 && manufacturerId[1] == (byte)0x54 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x0A) {
				// Keeps only 0x25, 0x32, 0x5B and 0x31 entries, and of the 0x31 entries only type
				// 0x20. The record becomes switch-typed.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class != 0x25 && Status.cmd_class != 0x32 &&  Status.cmd_class != 0x5B && Status.cmd_class != 0x31) {
						cmd_Status_list.remove(Status);
					}
					else if (Status.cmd_class == 0x31 && 0x20 != Status.parameters[0]) {
						cmd_Status_list.remove(Status);
					}
				}
				support_switch_type = 1;
			}
			else if( manufacturerId[0] == 0x01 && manufacturerId[1] == (byte)0x59 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x02 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x53) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x31 && 0x01 == (Status.parameters[0] & 0xFF)) {
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if( manufacturerId[0] == 0x02 && manufacturerId[1] == 0x65 && manufacturerId[2] == (byte)0xAA && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x05 && manufacturerId[5] == 0x01) {
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if (Status.cmd_class == 0x5B) {
						Status.support_scene_control = 9;
					}
				}
			}
			else if(DeviceUtil.is4MultiChannelSensorDevice(manufacturerId))
			{
                // For ids accepted by DeviceUtil.is4MultiChannelSensorDevice, resets both channel
                // counters and drops notification entries and 0x60 entries that carry 0x25.
                isMulti = 0;
                isMultiLevel = 0;
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x71) {
                        cmd_Status_list.remove(Status);
                    }
                    else if(Status.cmd_class == 0x60) {
						if (0x25 == Status.parameters[2]) {
							cmd_Status_list.remove(Status);
						}
                    }
                }
			}
            else if((0 == manufacturerId[0]) && ((byte)0x86 == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x02 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x7A == manufacturerId[5]))
            {
                // Resets both channel counters and drops 0x60 entries that carry 0x20.
                isMulti = 0;
                isMultiLevel = 0;
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x60) {
                        if (0x20 == Status.parameters[2]) {
                            cmd_Status_list.remove(Status);
                        }
                    }
                }
            }
            else if(((byte)0x00 == manufacturerId[0]) && ((byte)0x86 == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x02 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x82 == manufacturerId[5]))
			{
				for (CmdStatus Status : cmd_Status_list) {
					if(Status.cmd_class == 0x5B && Status.cmd == 0x03) {
						Status.support_scene_control = 10;
					}
				}
			}
            else if(((byte)0x00 == manufacturerId[0]) && ((byte)0x86 == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x02 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x81 == manufacturerId[5]))
            {
                for (CmdStatus Status : cmd_Status_list) {
                    if(Status.cmd_class == 0x5B && Status.cmd == 0x03) {
                        Status.support_scene_control = 11;
                    }
                }
            }                
            else if((0x01 == manufacturerId[0]) && ((byte)0x9B == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x03 == manufacturerId[3]) && (0x22 == manufacturerId[4]) && (0x00 == manufacturerId[5]))
			{
                // Mode 12 maps the low three bits of byte 1 to a key number: 0 gives 1, 3 gives 2,
                // 4 gives 3, 5 gives 4 and 6 gives 5, while other values keep live_str. A zero
                // byte 2 then forces 0.
                for (CmdStatus Status : cmd_Status_list) {
                    if(Status.cmd_class == 0x5B && Status.cmd == 0x03) {

                        Status.support_scene_control = 12;

						switch (0x07 & Status.parameters[1])
						{
							case 0:
								Status.live_str = 1;
								break;
							case 3:
								Status.live_str = 2;
								break;
							case 4:
								Status.live_str = 3;
								break;
							case 5:
								Status.live_str = 4;
								break;
							case 6:
								Status.live_str = 5;
								break;
							default:
								break;
						}

						if (0x00 == Status.parameters[2])
							Status.live_str = 0;
                    }
                }

				support_switch_type = 1;
				support_sensor_type = -1;
			}
            else if((0x52 == manufacturerId[0]) && ((byte)0x54 == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x00 == manufacturerId[3]) && ((byte)0x85 == manufacturerId[4]) && ((byte)0x10 == manufacturerId[5]) )
            {
                for (CmdStatus Status : cmd_Status_list) {
                    if(Status.cmd_class == 0x5B && Status.cmd == 0x03) {
                        Status.support_scene_control = 13;
                    }
                }
                support_switch_type = 1;
                support_sensor_type = -1;
            }
			else if((0x01 == manufacturerId[0]) && ((byte)0x0F == manufacturerId[1]) && (0x04 == manufacturerId[2]) && (0x03 == manufacturerId[3]) && (0x10 == manufacturerId[4]) && (0x00 == manufacturerId[5]))
			{
				support_other_type = 1;
                for (CmdStatus Status : cmd_Status_list) {
                    if(Status.cmd_class == 0x5B && Status.cmd == 0x03) {
                        Status.support_scene_control = 14;
                    }
                }
                support_switch_type = 1;
                support_sensor_type = -1;
			}
            else if((0x01 == manufacturerId[0]) && ((byte)0x3C == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x01 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x12 == manufacturerId[5]))
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x33 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if((0x04 == manufacturerId[0]) && ((byte)0x19 == manufacturerId[1]) && (0x40 == manufacturerId[2]) && (0x00 == manufacturerId[3]) && ((byte)0xC0 == manufacturerId[4]) && ((byte)0x02 == manufacturerId[5]))
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x26 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if((0x01 == manufacturerId[0]) && ((byte)0x39 == manufacturerId[1]) && (0x12 == manufacturerId[2]) && (0x34 == manufacturerId[3]) && ((byte)0x56 == manufacturerId[4]) && ((byte)0x78 == manufacturerId[5]))
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
					if(Status.cmd_class == 0x26 )
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
            else if((0x02 == manufacturerId[0]) && ((byte)0x58 == manufacturerId[1]) && (0x0 == manufacturerId[2]) && (0x03 == manufacturerId[3]) && (0x0 == manufacturerId[4]) && ((byte)0x8D == manufacturerId[5]) )
            {
                support_switch_type = -1;
            }
            else if((0x02 == manufacturerId[0]) && ((byte)0x93 == manufacturerId[1]) && (0x0 == manufacturerId[2]) && (0x03 == manufacturerId[3]) && ((byte)0x44 == manufacturerId[4]) && ((byte)0x11 == manufacturerId[5]) )
            {
                support_other_type = 1;
            }
            else if((0x02 == manufacturerId[0]) && ((byte)0x58 == manufacturerId[1]) && (0x0 == manufacturerId[2]) && (0x03 == manufacturerId[3]) && (0x10 == manufacturerId[4]) && ((byte)0x8C == manufacturerId[5]) )
            {
                support_other_type = 1;
            }
            else if((0x01 == manufacturerId[0]) && ((byte)0x59 == manufacturerId[1]) && (0x0 == manufacturerId[2]) && (0x02 == manufacturerId[3]) && (0x0 == manufacturerId[4]) && ((byte)0x52 == manufacturerId[5]) )
            {
                support_other_type = 1;
            }
			else if ( (byte)0x04 == manufacturerId[0] && (byte)0x19 == manufacturerId[1] && (byte)0x40 == manufacturerId[2] && (byte)0x01 == manufacturerId[3] && (byte)0xC0 == manufacturerId[4] && (byte)0x03 == manufacturerId[5] )
			{
				// Fan controller: direct switch and level entries are removed. A 0x60 entry for
				// endpoint 1 must carry 0x26 and one for endpoint 2 must carry 0x25. A mismatching
				// entry is removed, and the first stored 0x60 entry for the other endpoint is
				// taken from totalCmdClassList and put back at index 1 or 0 if missing, with
				// isMulti or isMultiLevel moved by one.
				zwaveDeviceType = SpecialZwaveDeviceType.FAN_CONTROLLER;
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x25 || Status.cmd_class == 0x26){
						cmd_Status_list.remove(Status);
					}else if( Status.cmd_class == 0x60 ){
						int channel = Status.parameters[0]&0xFF;
						int subClass = Status.parameters[2]&0xFF;

						if(channel == 1){

							if(subClass != 0x26){
								multi_status[channel - 1] = false;
								cmd_Status_list.remove(Status);
								isMulti--;

								for (CmdStatus _status: ZwaveAllInfoData.this.totalCmdClassList) {

									if(_status.cmd_class == 0x60 && _status.parameters[0] == 0x02)
									{
										if(!cmd_Status_list.contains(_status)){
											cmd_Status_list.add(1, _status);
											isMulti++;
										}
										break;
									}
								}
							}
						}
						else if(channel == 2){

							if(subClass != 0x25){
								multi_level_status[channel - 1] = 0;
								cmd_Status_list.remove(Status);
								isMultiLevel--;

								for (CmdStatus _status: ZwaveAllInfoData.this.totalCmdClassList) {

									if(_status.cmd_class == 0x60 && _status.parameters[0] == 0x01)
									{
										if(!cmd_Status_list.contains(_status)){
											cmd_Status_list.add(0, _status);
											isMultiLevel++;
										}
										break;
									}
								}
							}
						}
					}
				}
			}
			else if ( (byte)0x00 == manufacturerId[0] && (byte)0x86 == manufacturerId[1] && 0x00 == manufacturerId[2] && (byte)0x03 == manufacturerId[3] && (byte)0x00 == manufacturerId[4] && (byte)0x74 == manufacturerId[5] )
			{
				support_other_type = 1;

			}
			else if ( (byte)0x01 == manufacturerId[0] && (byte)0x9B == manufacturerId[1] && 0x00 == manufacturerId[2] && (byte)0x03 == manufacturerId[3] && 0x02 == manufacturerId[4] && 0x03 == manufacturerId[5] )
			{
				// Among endpoint 1 entries, keeps only the one that carries a meter payload.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x60 && (Status.parameters[0] & 0xFF) == 0x01){
						if((Status.parameters[2]&0xFF) != 0x32)
							cmd_Status_list.remove(Status);
					}
				}
			}
			else if ( (byte)0x01 == manufacturerId[0] && (byte)0x9B == manufacturerId[1] && 0x00 == manufacturerId[2] && (byte)0x03 == manufacturerId[3] && 0x02 == manufacturerId[4] && 0x0A == manufacturerId[5] )
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x25 ){
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if ( (byte)0x01 == manufacturerId[0] && (byte)0x3C == manufacturerId[1] && 0x00 == manufacturerId[2] && (byte)0x05 == manufacturerId[3] && 0x00 == manufacturerId[4] && (byte)0x7E == manufacturerId[5])
			{
				// Turns 0x26 entries into dimmers: the siren flags are cleared, the label is
				// replaced and the category becomes 7.
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x26 ){
						Status.support_buzzer = -1;
						Status.support_alarm = -1;
						
						Status.support_multilevel_switch = 1;
						Status.support_switch = 1;
						Status.parse_str = "\nDimmer";
						Status.sensor_type_value = 7;
					}
				}
			}
            else if(DeviceUtil.isConfio2Curtain(manufacturerId))
            {
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x26 )
                    {
                        cmd_Status_list.remove(Status);
                    }
                }
            }
			else if(DeviceUtil.is5FanController(manufacturerId)){
				zwaveDeviceType = SpecialZwaveDeviceType.FAN_CONTROLLER;
			}
            else if( (0 == manufacturerId[0]) && (0 == manufacturerId[1]) && (0 == manufacturerId[2]) && (0x04 == manufacturerId[3]) && (0 == manufacturerId[4]) && ((byte)0x02 == manufacturerId[5]) )
            {
                support_other_type = 1;
            }
			else if( (0x01 == manufacturerId[0]) && ((byte)0x3C == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x05 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x8A == manufacturerId[5]) )
            {
                // The same dimmer rewrite as above, applied for another id; the two branches after
                // this one repeat it for two more ids.
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x26)
                    {
						Status.support_buzzer = -1;
						Status.support_alarm = -1;
						
						Status.support_multilevel_switch = 1;
						Status.support_switch = 1;
						Status.parse_str = "\nDimmer";
						Status.sensor_type_value = 7;
                    }
                }
            }
			else if( (0x01 == manufacturerId[0]) && ((byte)0x3C == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x05 == manufacturerId[3]) && (0x00 == manufacturerId[4]) && ((byte)0x7F == manufacturerId[5]) )
            {
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x26)
                    {
						Status.support_buzzer = -1;
						Status.support_alarm = -1;
						
						Status.support_multilevel_switch = 1;
						Status.support_switch = 1;
						Status.parse_str = "\nDimmer";
						Status.sensor_type_value = 7;
                    }
                }
            }
			else if( (0x01 == manufacturerId[0]) && ((byte)0x9B == manufacturerId[1]) && (0x00 == manufacturerId[2]) && (0x04 == manufacturerId[3]) && (0x22 == manufacturerId[4]) && (0x01 == manufacturerId[5]) )
            {
                for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list)) {
                    if(Status.cmd_class == 0x26)
                    {
						Status.support_buzzer = -1;
						Status.support_alarm = -1;
						
						Status.support_multilevel_switch = 1;
						Status.support_switch = 1;
						Status.parse_str = "\nDimmer";
						Status.sensor_type_value = 7;
                    }
                }
            }
		}
	}

	/**
	 * Once a kept 0x72 entry is flagged as an avir extender, every entry of another class is
	 * removed. The first such 0x72 entry ends the check.
	 */
	private void checkIsAvIrExtender(){
		for (CmdStatus status : cmd_Status_list) {
			if( status.cmd_class == 0x72 ){
				if ( 1 == status.support_avir_extender )
				{
					for (ZwaveAllInfoData.CmdStatus cmdStatus : new ArrayList<CmdStatus>(cmd_Status_list)) {
						if ( cmdStatus.cmd_class != 0x72 )
						{
							cmd_Status_list.remove(cmdStatus);
						}
					}
					break;
				}
			}
		}
	}

	private void checkIsPanic(){
		for (CmdStatus status : cmd_Status_list) {
			if( status.cmd_class == 0x72 ){
				if (  1 == status.support_panic)
				{
					for (ZwaveAllInfoData.CmdStatus cmdStatus : new ArrayList<CmdStatus>(cmd_Status_list)) {
						if ( cmdStatus.cmd_class == 0x5B )
						{
							cmd_Status_list.remove(cmdStatus);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Puts a 0x26 entry ahead of a 0x33 entry and orders 0x60 entries that share an encapsulated
	 * class by endpoint. All other pairs compare equal, and Collections.sort is stable, so those
	 * keep their arrival order.
	 */
	private void sortCommandClass(){
		if(cmd_Status_list.size()>1) {
			Collections.sort(cmd_Status_list, new Comparator<CmdStatus>() {
				@Override
				public int compare(CmdStatus o1, CmdStatus o2) {
					if (o1.cmd_class == 0x26 && o2.cmd_class == 0x33)
						return -1;
					else if (o1.cmd_class == 0x60 && o2.cmd_class == 0x60) {
						if (o1.parameters[2] == o2.parameters[2]) {
							if (o1.parameters[0] > o2.parameters[0])
								return 1;
							else if (o1.parameters[0] < o2.parameters[0])
								return -1;
						}
					}

					return 0;
				}
			});
		}
	}

	/**
	 * Runs only for one id and only with two or more entries; the comparator reports any entry as
	 * coming before a 0x25 entry.
	 */
	private void sortSpecialCommandClass(){
		if(manufacturerId != null && manufacturerId[0] == 0x00 && manufacturerId[1] == 0x60 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x0C && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x03 && cmd_Status_list.size()>1) {
			Collections.sort(cmd_Status_list, new Comparator<CmdStatus>() {
				@Override
				public int compare(CmdStatus o1, CmdStatus o2) {
					if (o2.cmd_class == 0x25)
						return -1;

					return 0;
				}
			});
		}
	}

	/**
	 * The argument is the current report's value, but it is applied to every 0x30 entry. For one
	 * id, binary type 1 becomes mold detection (133) and meters are dropped. For two other ids,
	 * type 0x0B becomes tilt (135), with byte 0 as the state. When the value is 1, the remaining
	 * binary entries are dropped, and for any other id so is every binary entry.
	 */
	private void adjustSpecialDeviceForCommandClassSensorBinary(int sensorBinaryDeviceSupportType){
		if (manufacturerId != null){
			if ( (byte)0x01 == manufacturerId[0] && (byte)0x54 == manufacturerId[1] && (byte)0x00 == manufacturerId[2] && (byte)0x04 == manufacturerId[3] && (byte)0x00 == manufacturerId[4] && (byte)0x14 == manufacturerId[5] )
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x30  )
					{
						if ( 1 == Status.parameters[1] )
						{
							Status.support_mold_detection = 1;
							Status.cmd_on_off_status = Status.parameters[0] & 0xFF;
							Status.sensor_type_value = 133;
						}
						else
						{
							if ( 1 == sensorBinaryDeviceSupportType )
							{
								cmd_Status_list.remove(Status);
							}
						}
					}else if( Status.cmd_class == 0x32  ){
						cmd_Status_list.remove(Status);
					}
				}
			}
			else if ( (byte)0x01 == manufacturerId[0] && (byte)0x54 == manufacturerId[1] && (byte)0x00 == manufacturerId[2] && (byte)0x04 == manufacturerId[3] && (byte)0x00 == manufacturerId[4] && (byte)0x07 == manufacturerId[5] )
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x30 )
					{
						if( Status.parameters[1] == 0xb )
						{
							Status.support_tilt_detection = 1;
							Status.cmd_on_off_status = Status.parameters[0] & 0xFF;
							Status.sensor_type_value = 135;
							Status.parse_str = "\nTilt";
						}
						else
						{
							if ( 1 == sensorBinaryDeviceSupportType )
							{
								cmd_Status_list.remove(Status);
							}
						}
					}
				}
			}
			else if ( (byte)0x03 == manufacturerId[0] && (byte)0x71 == manufacturerId[1] && (byte)0x00 == manufacturerId[2] && (byte)0x02 == manufacturerId[3] && (byte)0x00 == manufacturerId[4] && (byte)0x07 == manufacturerId[5] )
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x30 )
					{
						if(Status.parameters[1] == 0xb){
							Status.support_tilt_detection = 1;
							Status.cmd_on_off_status = Status.parameters[0] & 0xFF;
							Status.sensor_type_value = 135;
							Status.parse_str = "\nTilt";
						}
						else
						{
							if ( 1 == sensorBinaryDeviceSupportType )
							{
								cmd_Status_list.remove(Status);
							}
						}

					}
				}

			}
			else
			{
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x30 && 1 == sensorBinaryDeviceSupportType)
					{
						cmd_Status_list.remove(Status);
					}
				}
			}
		}
	}

	/**
	 * Unless the DeviceUtil check accepts manufacturerId, removes 0x71 entries of 4 bytes or
	 * fewer. The exception is 4-byte entries when the current report's routing_sensor_binary is 1.
	 */
	private void adjustSpecialDoorLockDevice(int routing_sensor_binary){
		if(manufacturerId != null){
			if(!DeviceUtil.isYaleDevice(manufacturerId)){
				for (CmdStatus Status : new ArrayList<CmdStatus>(cmd_Status_list))
				{
					if( Status.cmd_class == 0x71 && 4 >= Status.cmdLen)
					{
						if (4 != Status.cmdLen || 1 != routing_sensor_binary )
						{
							cmd_Status_list.remove(Status);
						}
					}
				}
			}
		}
	}

	/**
	 * Compares the first five bytes only, so any sixth byte matches.
	 */
	private boolean isFibaroCurtain(){
		return manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x03 && manufacturerId[3] == 0x02 && manufacturerId[4] == 0x30;
	}

	/**
	 * For that prefix, drops every smoke-flagged entry.
	 */
	private void removeSmokeForFibaroCurtain(){
		if(manufacturerId != null){
			if(isFibaroCurtain()){
				for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)){

					if(cmdStatus.support_smoke == 1)
					{
						cmd_Status_list.remove(cmdStatus);

					}
				}
			}
		}
	}

	/**
	 * Drops CO2-flagged entries for the three ids accepted by isPIR.
	 */
	private void removeCOForEverPIR(){
		if(manufacturerId != null){
			if(isPIR())
			{

				for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

					if (cmdStatus.support_co2 == 1)
					{
						cmd_Status_list.remove(cmdStatus);

					}
				}
			}
		}
	}

	private boolean isPIR(){
		return (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x16 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x01)
				|| (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x60 && manufacturerId[2] == 0x80 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x10 && manufacturerId[5] == 0x00)
				|| (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x58 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x10 && manufacturerId[5] == (byte)0x83);
	}

	private boolean isFlood(){
		return (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x09 && manufacturerId[2] == 0x20 && manufacturerId[3] == 0x1C && manufacturerId[4] == 0x1C && manufacturerId[5] == 0x01)
				|| (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x58 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == (byte)0x85);
	}

	/**
	 * Drops meter entries for either of the two ids accepted by isFlood.
	 */
	private void removeMeterForFlood(){
		if(manufacturerId != null){
			if(isFlood())
			{

				for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

					if (cmdStatus.cmd_class == 0x32)
					{
						cmd_Status_list.remove(cmdStatus);

					}
				}
			}
		}
	}

	private boolean isFibaroPIR(){
		return (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x08 && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x20 && manufacturerId[5] == 0x01);
	}

	/**
	 * Drops meter entries for the single id checked by isFibaroPIR.
	 */
	private void removeMeterForFibaroPIR(){
		if(manufacturerId != null){
			if(isFibaroPIR())
			{

				for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

					if (cmdStatus.cmd_class == 0x32)
					{
						cmd_Status_list.remove(cmdStatus);

					}
				}
			}
		}
	}

	/**
	 * Compares the first five bytes only, so any sixth byte matches.
	 */
	private boolean isFibaroButton(){
		return (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x0F && manufacturerId[3] == 0x01 && manufacturerId[4] == 0x20);
	}

	/**
	 * For that prefix, drops every 0x26 entry.
	 */
	private void removeDimmerForFibaroButton(){
		if(manufacturerId != null){
			if(isFibaroButton())
			{
				for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

					if (cmdStatus.cmd_class == 0x26)
					{
						cmd_Status_list.remove(cmdStatus);

					}
				}
			}
		}
	}

	private boolean isNeoPIR(){
		return (manufacturerId[0] == 0x02 && manufacturerId[1] == 0x58 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x10 && manufacturerId[5] == (byte)0x83);
	}

	/**
	 * Drops every entry flagged as a generic multilevel sensor. The id equals the third id
	 * accepted by isPIR, so that device also loses its CO2 entries.
	 */
	private void removeMultiLevelSensorForNeoPIR(){
		if(manufacturerId != null && isNeoPIR())
		{
			for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

				if (cmdStatus.support_multilevel_sensor == 1)
				{
					cmd_Status_list.remove(cmdStatus);

				}
			}
		}
	}


	private boolean isMationSensor(){
		return (manufacturerId[0] == 0x00 && manufacturerId[1] == (byte)0x86 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x02 && manufacturerId[4] == 0x00 && manufacturerId[5] == (byte)0x64);
	}

	/**
	 * Drops generic multilevel-sensor entries whose unit is Watt, ignoring case. The id is the
	 * same one for which adjustSpecialDeviceForManufactureId removes color entries and makes the
	 * record sensor-typed.
	 */
	private void removePowerSersorForMationSensor(){
		if(manufacturerId != null && isMationSensor())
		{
			for (ZwaveAllInfoData.CmdStatus cmdStatus: new ArrayList<CmdStatus>(cmd_Status_list)) {

				if (cmdStatus.support_multilevel_sensor == 1 && !cmdStatus.scale_str.isEmpty() && cmdStatus.scale_str.equalsIgnoreCase("Watt"))
				{
					cmd_Status_list.remove(cmdStatus);

				}
			}
		}
	}

	/**
	 * When the DeviceUtil check in the condition accepts manufacturerId and the channel count is
	 * still 0, sets it to 0x8f (143). Because the rule reruns after every report, a later 0xFA
	 * report of 0 is replaced again on the next call.
	 */
	private void patch700GatewayLostExtensionChannelNumbers(){
		if(DeviceUtil.isConfio4Channel(manufacturerId) && extensionChannelNumbers == 0)
		{
			extensionChannelNumbers = 0x8f;
		}
	}

}
