/*
 * Parses a JSON object once, when the parser is built, and then looks up the value stored under
 * the client id it was given; malformed text becomes an IllegalArgumentException that carries the
 * input.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class CameraFirmwareUpgradeParser {
	private String mClientId ;
	private JSONObject jsonObject ;
	public CameraFirmwareUpgradeParser(String strJson,String clientId){
		mClientId = clientId ;
		JSONParser parser = new JSONParser();
		try { 
			jsonObject = (JSONObject) parser.parse(strJson);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid JSON: " + strJson, e);
		}
	}
	public String getUrl(){
		// A missing key gives an empty string, while a value under the key that is not a string
		// throws ClassCastException.
		String url = (String) jsonObject.get(mClientId);
		if(url==null){
			return "";
		}else{
			return url ;
		}
	}

}
