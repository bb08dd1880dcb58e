/*
 * Stores game settings as strings in a private SharedPreferences file named FTGData, and converts
 * between flat string maps and JSON text. The setters commit synchronously, so a value is on disk
 * when they return. The getters read back from the same file, and the integer getter parses what
 * the string getter returns.
 */
package com.lansaro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于存储游戏信息的工具类
 * 
 */
public class Util {

	/**
	 * 版本相关
	 * */
	public static final String VERSION1 = "2";
	public static String VERSION2 = null;

	/**
	 * 存储键值对
	 */
	public static void setProperty(Context context, String key, String value) {
		SharedPreferences propPref = context.getSharedPreferences("FTGData",
				Activity.MODE_PRIVATE);
		Editor editor = propPref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 将Bundle对象中的键值对存入
	 */
	public static void setProperties(Context context,Bundle bundle) {
		SharedPreferences propPref = context.getSharedPreferences("FTGData",
				Activity.MODE_PRIVATE);
		Editor editor = propPref.edit();
		Set<String> keys=bundle.keySet();
		// Bundle.getString yields null for a non-string entry, and putString with null removes
		// that key instead of storing it.
		for(String key:keys)
			editor.putString(key, bundle.getString(key));
		editor.commit();
	}
	
	/**
	 * 根据键获取值
	 */
	public static String getProperty(Context context, String key,
			String notFoundReturn) {
		SharedPreferences propPref = context.getSharedPreferences("FTGData",
				Activity.MODE_PRIVATE);
		return propPref.getString(key, notFoundReturn);
	}

	/**
	 * 根据键获取整数值
	 */
	public static int getPropertyAsInt(Context context, String key,
			int notFoundReturn) {

		String st = getProperty(context, key, null);
		if (st != null) {
			// For example, a stored "42" returns 42, a missing key returns notFoundReturn, and a
			// non-numeric string throws NumberFormatException.
			notFoundReturn = Integer.valueOf(st);
		}
		return notFoundReturn;
	}
	/**
	 * 将Map转换为Json字符串
	 */
	public static String mapToJson(Map<String,String> map){
		JSONObject json=new JSONObject();
		Set<String> key = map.keySet();  
	    for (Iterator<String> it = key.iterator(); it.hasNext();) {  
	        String s = it.next();  
	        try {
				// A null map value makes put drop the key, so that key is absent from the output.
				json.put(s, map.get(s));
			} catch (JSONException e) {
				e.printStackTrace();
			}  
	    }
	    return json.toString();
	}
	/**
	 * 将Json字符串转换为Map对象
	 */
	public static Map<String, String> jsonToMap(String json){
		
		try {
			JSONObject jsonObject=new JSONObject(json);
			Iterator<String> keyIter=jsonObject.keys();
			Map<String, String> map=new HashMap<String, String>();
			String key;
			String value;
			while(keyIter.hasNext()){
				key=keyIter.next();
				// getString turns non-string values into text, so {"lvl":3} yields "3"; malformed
				// input jumps to the catch and the method returns null.
				value=jsonObject.getString(key);
				map.put(key, value);
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
}
