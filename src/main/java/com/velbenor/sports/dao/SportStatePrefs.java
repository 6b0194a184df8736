/*
 * Persists the state of a sport session as key-value pairs through PrefsHelper: the recording and
 * started flags, the current sport id, the club, the type and a data string. Flags default to
 * false and ids to 0 when nothing is stored, so a state that was never written reads as not
 * started and not recording.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.velbenor.sports.data.PrefsHelper;

public class SportStatePrefs {

	private PrefsHelper prefs;

	public SportStatePrefs(Context context) {
		prefs = new PrefsHelper(context);
	}

	/**
	 * The key string is what gets stored, so changing it leaves earlier saved values unread.
	 */
	private static final String key_is_recodding = "key_is_recodding";

	public boolean isRecording() {
		return prefs.getBoolean(key_is_recodding, false);
	}

	public void setRecording(boolean running) {
		prefs.putBoolean(key_is_recodding, running);
	}

	private static final String key_is_start = "key_is_start";

	public boolean isStarted() {
		return prefs.getBoolean(key_is_start, false);
	}

	public void setStarted(boolean start) {
		prefs.putBoolean(key_is_start, start);
	}

	private static final String key_sport_id = "key_sport_id";

	public long getSportId() {
		// Returns 0 when no sport id has been stored.
		return prefs.getLong(key_sport_id, 0);
	}

	public void setSportId(long sportId) {
		prefs.putLong(key_sport_id, sportId);
	}

	private static final String key_speech_time = "key_speech_time";

	public void setSpeechTime(long time) {
		prefs.putLong(key_speech_time, time);
	}

	public long getSpeechTime() {
		// Defaults to 1, not 0, unlike the other long values here.
		return prefs.getLong(key_speech_time, 1);
	}
	
	private static final String key_club_id = "key_club_id";
	
	public void setClubId(long dist) {
		// The argument is stored as the club id that getClubId reads back.
		prefs.putLong(key_club_id, dist);
	}

	public long getClubId() {
		return prefs.getLong(key_club_id, 0);
	}
	
	private static final String key_club_name = "key_club_name";
	
	public void setClubName(String dist) {
		prefs.putString(key_club_name, dist);
	}

	public String getClubName() {
		return prefs.getString(key_club_name);
	}
	
	private static final String key_type = "key_type";
	
	public void setType(int type) {
		prefs.putInt(key_type, type);
	}

	public int getType() {
		// Returns 0 when no type has been stored.
		return prefs.getInt(key_type,0);
	}
	
	private static final String key_datas = "key_datas";
	
	public void setDatas(String type) {
		prefs.putString(key_datas, type);
	}

	public String getDatas() {
		// Returns whatever string was last stored. Callers decide any structure its content has.
		return prefs.getString(key_datas);
	}
	
	private static final String key_is_miui_tips = "key_is_miui_tips";
	
	public boolean isMiuiTipsShown() {
		return prefs.getBoolean(key_is_miui_tips, false);
	}

	public void setMiuiTipsShown(boolean running) {
		prefs.putBoolean(key_is_miui_tips, running);
	}

}
