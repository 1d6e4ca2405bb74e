/*
 * Wraps one SharedPreferences file in static methods that read and write int and string values,
 * and each write is committed right away. The constructor or getInstance must run before any
 * static method, since every method uses the preferences object and editor it stores in static
 * fields. A later construction switches every caller to the new file. Getters return 0 for a
 * missing key, or an empty string for pause data.
 */
package com.galnono.game.toughest.worlds.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesClass
{
	static SharedPreferences sharedPreferences;
	static SharedPreferences.Editor prefEditor;
	public SharedPreferencesClass(Context mContext, String preferenceName, int MODE){
		sharedPreferences = mContext.getSharedPreferences(preferenceName, MODE);
		prefEditor = sharedPreferences.edit();
	}
	public static void setSharedPreferencesRetries(String activity_name, int retries){
		// A stored 0 or a missing key counts as first use, and 5 is written instead of retries.
		// For example, retries 3 on a fresh key stores 5, and 3 is stored only once a nonzero
		// value exists.
		if(sharedPreferences.getInt(activity_name, 0) == 0){
		prefEditor.putInt(activity_name, 5);
		}else{
			prefEditor.putInt(activity_name, retries);	
		}
		prefEditor.commit();
	}
	public static int getSharedPreferencesRetries(String activity_name){
		return sharedPreferences.getInt(activity_name, 0);
	}
	public static void setSharedPreferencesGameTurn(String activity_name, int gameStatus){
		// Same first-use rule, with 1 written in place of gameStatus.
		if(sharedPreferences.getInt(activity_name, 0) == 0){
		prefEditor.putInt(activity_name, 1);
		}else{
			prefEditor.putInt(activity_name, gameStatus);	
		}
		prefEditor.commit();
	}
	public static int getSharedPreferencesGameTurn(String activity_name){
		return sharedPreferences.getInt(activity_name, 0);
	}
	public static void setSharedPreferencesStatus(String activity_name, int status){
		prefEditor.putInt(activity_name, status);
		prefEditor.commit();
	}
	public static int getSharedPreferencesStatus(String activity_name){
		return sharedPreferences.getInt(activity_name, 0);
	
	}
	public static void setSharedPreferencesCounter(int stagesCounter){
		prefEditor.putInt("stages_counter", stagesCounter);
		prefEditor.commit();
	}
	public static int getSharedPreferencesCounter(String counterName){
		return sharedPreferences.getInt(counterName, 0);
	}
	
	public static void setSharedPreferencesScore(int score){
		prefEditor.putInt("score", score);
		prefEditor.commit();
	}
	public static int getSharedPreferencesScore(String score){
		return sharedPreferences.getInt(score, 0);
	}
	public static void setSharedPreferencesTimer(int time){
		prefEditor.putInt("time", time);
		prefEditor.commit();
	}
	public static int getSharedPreferencesTime(String time){
		return sharedPreferences.getInt(time, 0);
	}
	/**
	 * keysName and gameData pair up by index, so gameData must have at least as many entries as
	 * keysName.
	 */
	public static void setSharedPreferencesPauseGame(String[] keysName, String[] gameData){
		for(int i = 0; i<keysName.length; i++){
		prefEditor.putString(keysName[i], gameData[i]);
		}
		prefEditor.commit();
	}
	public static String[] getSharedPreferencesPauseGame(String[] gameData){
		String[] preferencesData = new String[gameData.length];
		for(int i = 0; i<gameData.length; i++){
		preferencesData[i]= sharedPreferences.getString(gameData[i], "");
		}
		return preferencesData;
	}
	public static void removeSharedPreferences(){
		// Clears every key in this file, not only the keys written through this class.
		prefEditor.clear();
		prefEditor.commit();
	}
	public static void setSharedPreferencesActivityStatus(int retries){
		prefEditor.putInt("retries", retries);
		prefEditor.commit();
	}
	
	public static int getSharedPreferencesActivityStatus(String activity_name){
		return sharedPreferences.getInt(activity_name, 0);
	}
	
	public static SharedPreferencesClass getInstance(Context mContext, String preferenceName, int MODE){
		return new SharedPreferencesClass(mContext, preferenceName, MODE);
	}
}
