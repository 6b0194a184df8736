/*
 * Keeps one shared helper over a private preferences file named by PREFERENCE_NAME, with typed
 * save and get pairs for long, boolean, int, String and JSONObject values. getInstance builds the
 * helper once and calls init on every call, so the reader and editor fields are filled in if
 * either is still null. Each save writes through the single shared editor and commits at once.
 * JSON objects are stored as their string form and parsed back when read. destroy clears the
 * fields and the instance, so the next getInstance starts over.
 */
package cn.garmelin.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceHelper {

	public static final String PREFERENCE_NAME = "preference_daow";

	/**
	 * Set by getInstance and cleared by destroy; all callers share this one object.
	 */
	private static PreferenceHelper instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private PreferenceHelper(Context context) {
		init(context);
	}

	/**
	 * Sets both fields only when either is null, so repeated calls keep the current pair. If an
	 * exception is thrown it is swallowed and the fields keep whatever they held.
	 */
	public void init(Context context) {
		if (preferences == null || editor == null) {
			try {
				preferences = context.getSharedPreferences(PREFERENCE_NAME,
						Context.MODE_PRIVATE);
				editor = preferences.edit();
			} catch (Exception e) {

			}
		}
	}

	public static PreferenceHelper getInstance(Context context) {
		if (null == instance) {
			instance = new PreferenceHelper(context);
		}
		instance.init(context);
		return instance;
	}

	public void saveLong(String key, long value) {
		editor.putLong(key, value);
		// commit writes synchronously, so the value is stored by the time the method returns.
		editor.commit();
	}

	public long getLong(String key, long defaulValue) {
		return preferences.getLong(key, defaulValue);
	}

	public void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaulValue) {
		return preferences.getBoolean(key, defaulValue);
	}

	public void saveInt(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String getString(String key, String defaulValue) {
		return preferences.getString(key, defaulValue);
	}

	/**
	 * 得到SharedPreferences 的String的值。
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 *            注： 如果取不到会返回这个值，所以如果只是判断是否取到的话，这个值要设置成自已定义的固定值。
	 * @return
	 */
	public String getString(Context context, String key, String defaultValue) {
		// Fills in the fields from the given context the same way init does, but here an exception
		// is not caught.
		if (null == preferences || null == editor) {

			preferences = context.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
		String value;
		if (null != preferences)
			value = preferences.getString(key, defaultValue);
		else {
			value = defaultValue;
		}
		return value;
	}

	public void saveString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 存入JsonObject对象
	 * 
	 * @param key
	 * @param object
	 */
	public void saveJSONObject(String key, JSONObject object) {
		String value = object.toString();
		saveString(key, value);
	}

	/**
	 * 得到JsonObject对象
	 * 
	 * @param key
	 * @return
	 */
	public JSONObject getJsonObject(String key) {
		// A missing key yields "{}", which parses to an empty object. A stored string that is not
		// valid JSON is logged, and the method returns null.
		String jsonString = getString(key, "{}");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 删除key
	 * 
	 * @param key
	 */
	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

	public void destroy() {
		preferences = null;
		editor = null;
		// Once instance is null, the next getInstance builds a new helper.
		instance = null;
	}
}
