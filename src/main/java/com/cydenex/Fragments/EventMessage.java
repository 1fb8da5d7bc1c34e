/*
 * Carries data from one screen to another as a single message object. The constructor fixes a
 * sender and a receiver class name, put calls fill one of four typed maps, and get calls read
 * values back by key. Each type has its own map, so one key can hold a string, an int, a boolean
 * and a bundle at the same time, and a later put with the same key replaces the earlier value of
 * that type.
 */
package com.cydenex.Fragments;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 傳遞消息的類，記錄來源類別與接收類別，並攜帶各種型別的資料
 */

public class EventMessage {
    private String sourceClass;
    private String reciveClass;
    /**
     * getInt returns this when the key has no int, so a stored value equal to it looks the same as
     * an absent key.
     */
    public static final int defaultIntValue = -999;


    public String getReciveClass() {
        return reciveClass;
    }

    public String getSourceClass() {
        return sourceClass;
    }

    public EventMessage(String sourceClass, String reciveClass) {
        this.sourceClass = sourceClass;
        this.reciveClass = reciveClass;
    }

    /**
     * getString, getBoolean and getBundle return null for a key that was never put, unlike getInt.
     */
    private HashMap<String, String> stringHashMap = new HashMap<>();
    private HashMap<String, Integer> integerHashMap = new HashMap<>();
    private HashMap<String, Boolean> booleanHashMap = new HashMap<>();
    private HashMap<String, Bundle> bundleHashMap = new HashMap<>();

    public void putString(String key, String value) {
        stringHashMap.put(key, value);
    }
    public void putInt(String key, int value){
        integerHashMap.put(key, value);
    }
    public void putBoolean(String key, Boolean value){
        booleanHashMap.put(key, value);
    }
    public void putBundle(String key, Bundle value){
        bundleHashMap.put(key, value);
    }

    public int getInt(String key){
        if (integerHashMap.get(key)!=null)
            return integerHashMap.get(key);
        return defaultIntValue;
    }

    public String getString(String key){
        return stringHashMap.get(key);
    }

    public Boolean getBoolean(String key){
        return booleanHashMap.get(key);
    }

    public Bundle getBundle(String key){
        return bundleHashMap.get(key);
    }
}
