package com.velbenor.sports.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置的存取
 */
public class PrefsHelper {

	private static final String PREF_NAME = "velbenor_prefs";

	private SharedPreferences prefs;

	public PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public double getDouble(String key, double defValue) {
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defValue)));
	}

	public void putDouble(String key, double value) {
		prefs.edit().putLong(key, Double.doubleToLongBits(value)).commit();
	}
}
