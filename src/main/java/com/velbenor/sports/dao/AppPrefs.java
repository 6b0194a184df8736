/*
 * Reads and writes user and app settings as typed key-value pairs through a PrefsHelper, with one
 * getter and setter pair per key. Each non-string getter supplies its own default, so an unset
 * value comes back as 0, false, true or a fixed number rather than failing. String getters return
 * whatever PrefsHelper gives for a missing key.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.velbenor.sports.data.PrefsHelper;
import com.velbenor.sports.model.bean.LocationInfo;

public class AppPrefs {

	private PrefsHelper prefs;

	public AppPrefs(Context context) {
		prefs = new PrefsHelper(context);
	}

	/**
	 * This key holds the latitude. The key strings are what gets stored, so changing one leaves
	 * values saved under the old spelling unread.
	 */
	private static final String key_loc = "key_loc";
	private static final String key_lon = "key_lon";
	private static final String key_city = "key_city";
	private static final String key_district = "key_district";
	private static final String key_adderss = "key_adderss";

	/**
	 * Each field goes under its own key, and getLocation rebuilds a LocationInfo from the same
	 * five keys.
	 */
	public void saveLocation(double lat, double lon, String city,
			String district, String address) {
		prefs.putDouble(key_loc, lat);
		prefs.putDouble(key_lon, lon);
		prefs.putString(key_city, city);
		prefs.putString(key_district, district);
		prefs.putString(key_adderss, address);
	}

	public LocationInfo getLocation() {
		// Builds a new LocationInfo on every call, so changing the returned object does not write
		// anything back to storage.
		LocationInfo location = new LocationInfo();
		location.setCity(prefs.getString(key_city));
		// Coordinates default to 0, so a location that was never saved reads back as lat 0, lon 0.
		location.setLat(prefs.getDouble(key_loc, 0));
		location.setLon(prefs.getDouble(key_lon, 0));
		location.setAddr(prefs.getString(key_adderss));
		location.setDistrict(prefs.getString(key_district));
		return location;
	}

	private static final String key_token = "key_token";

	public void setToken(String token) {
		prefs.putString(key_token, token);
	}

	public String getToken() {
		return prefs.getString(key_token);
	}

	private static final String key_icon_paht = "key_icon_paht";

	public void setIconPath(String iconPath) {
		prefs.putString(key_icon_paht, iconPath);
	}

	public String getIconPath() {
		return prefs.getString(key_icon_paht);
	}

	private static final String key_psw = "key_psw";

	public void setPassword(String psw) {
		prefs.putString(key_psw, psw);
	}

	public String getPassword() {
		return prefs.getString(key_psw);
	}

	private static final String key_client_id = "key_client_id";

	public void setClientId(String clientId) {
		prefs.putString(key_client_id, clientId);
	}

	public String getClientId() {
		return prefs.getString(key_client_id);
	}

	private static final String key_is_notification = "key_is_notification";

	public void setNotificationEnabled(boolean enabled) {
		prefs.putBoolean(key_is_notification, enabled);
	}

	public boolean isNotificationEnabled() {
		// Defaults to true, so notifications count as on until setNotificationEnabled(false) is
		// stored.
		return prefs.getBoolean(key_is_notification, true);
	}

	private static final String key_new_message = "key_new_message";

	public String getNewMessage() {
		return prefs.getString(key_new_message);
	}

	public void setNewMessage(String message) {
		prefs.putString(key_new_message, message);
	}

	private static final String key_push_time = "key_push_time";

	public long getPushTime() {
		// Returns 0 when no push time has been saved.
		return prefs.getLong(key_push_time, 0);
	}

	public void setPushTime(long pushTime) {
		prefs.putLong(key_push_time, pushTime);
	}

	private static final String key_is_change_login = "key_is_change_login";

	public void setChangeLogin(boolean isChange) {
		prefs.putBoolean(key_is_change_login, isChange);
	}

	public boolean isChangeLogin() {
		// Returns false until setChangeLogin(true) is stored.
		return prefs.getBoolean(key_is_change_login, false);
	}

	private static final String key_userid = "key_userid";

	public void setUserId(long userId) {
		prefs.putLong(key_userid, userId);
	}

	public long getUserId() {
		// Returns 0 when no user id has been saved.
		return prefs.getLong(key_userid, 0);
	}

	private static final String key_weight = "key_weight";

	public int getWeight() {
		// Falls back to 60 until a weight is stored.
		return prefs.getInt(key_weight, 60);
	}

	public void setWeight(int weight) {
		prefs.putInt(key_weight, weight);
	}

	private static final String key_height = "key_height";

	public int getHeight() {
		// Falls back to 170 until a height is stored.
		return prefs.getInt(key_height, 170);
	}

	public void setHeight(int height) {
		prefs.putInt(key_height, height);
	}

	private static final String key_account = "key_account";

	public void setAccount(String account) {
		prefs.putString(key_account, account);
	}

	public String getAccount() {
		return prefs.getString(key_account);
	}

	private static final String key_login_type = "key_login_type";

	public void setLoginType(String type) {
		prefs.putString(key_login_type, type);
	}

	public String getLoginType() {
		return prefs.getString(key_login_type);
	}
	
	private static final String key_first_launch = "key_first_launch";
	
	public void setFirstLaunch(boolean isIt) {
		prefs.putBoolean(key_first_launch, isIt);
	}
	
	public boolean isFirstLaunch() {
		// Returns true until setFirstLaunch(false) is stored, so with no stored value it reports a
		// first launch.
		return prefs.getBoolean(key_first_launch,true);
	}

}
