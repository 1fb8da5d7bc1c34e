/*
 * Reads quoted key-value lines from a stream into a map. loadStringFile skips any line that, once
 * trimmed, does not start with a double quote or does not split into exactly two parts on '='.
 * saveStringSet strips the trailing semicolon and the surrounding quotes before storing, and a
 * repeated key overwrites the earlier value.
 */
package com.cydenex.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class iOSStringParser {
	
	private HashMap<String, String> parsedSet = new HashMap<String, String>();
	public void loadStringFile(InputStream is) throws IOException{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
		String line;
		while((line = br.readLine()) != null)
		{
			if(line== "" || line == null){
				
			}else if(isPass(line)){
			}else{
				saveStringSet(line);
			}
		} 
		} finally {
			// The stream passed in is closed even when reading throws.
			is.close();
		}
		System.out.println("parse success, map size =" + parsedSet.size());
	}
	private void saveStringSet(String line)
	{
		// Example: "title" = "Hello"; becomes "title" = "Hello", splits into "title" and "Hello",
		// and is stored as title -> Hello.
		line = removeLastChar(line.trim());
		String mSet[] = line.split("=");
		char k[] = mSet[0].trim().toCharArray();
		char v[] = mSet[1].trim().toCharArray();
		parsedSet.put(cleanIosString(mSet[0].trim()),cleanIosString(mSet[1].trim()));
	}
	private String cleanIosString(String line){
 
		return removeLast(removeFirst(line));
	}
	public  String removeFirst(String str) {
		// Drops the first character whether or not it is a quote; on an empty string substring
		// throws.
		return str.substring(1);
	}
	public String removeLast(String str) {
	    if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == '"') {
	        str = str.substring(0, str.length() - 1);
	    }
	    return str;
	}
	public String removeLastChar(String s) {
	    if (s != null && s.length() > 0 && s.charAt(s.length()-1)==';') {
	      s = s.substring(0, s.length()-1);
	    }
	    return s;
	}
	private boolean isPass(String l)
	{
		l=l.trim(); 
		char c[] = l.toCharArray();
		// Returns true for lines to skip, so a value containing '=' is never stored.
		boolean isNotNote= c.length==0?true:!((""+c[0]).equals("\"") );
				String mSet[] = l.split("=");
				return isNotNote||mSet.length!=2;
	}
	public HashMap<String, String> getStringSet(){
		return parsedSet;
	}
}
