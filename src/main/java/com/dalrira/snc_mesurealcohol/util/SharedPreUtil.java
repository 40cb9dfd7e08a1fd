/*
 * Saves and reads the app's user settings in a single private Android SharedPreferences file named
 * by SHARED_PREF_NAME. Each setter opens that file, puts one value under a key constant and
 * commits it. Each getter opens the same file and returns the stored value, or a fixed default
 * when the key is absent. Most settings come in three parallel levels, safe, caution and warn, and
 * each level has its own key, so a change to one level's key or default must be copied by hand to
 * the other two. The class keeps no fields of its own; the only shared state is the preferences
 * file, reached through the caller's Context. Because every getter supplies a default, no call
 * order is required.
 */
package com.dalrira.snc_mesurealcohol.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrira.snc_mesurealcohol.R;

public class SharedPreUtil {

	/**
	 * Every method passes this name to getSharedPreferences, so all settings live in one file.
	 * Changing the text would point to a new, empty file, and every getter would return its
	 * default until values are written again.
	 */
	public static String SHARED_PREF_NAME = "preference";

	/**
	 * All key strings share one file, so each must be unique; if two constants held the same text,
	 * one setting would overwrite the other. Values are stored under the key text itself, so
	 * renaming that text leaves earlier saved values unread.
	 */
	public static String PREF_FIRST_RUN = "first_run";

	/**
	 * Each alert level keeps its own phone number under a separate key, and a number saved for one
	 * level is never read for another.
	 */
	public static String PREF_PHONENUMBER_SAFE = "phoneNumber_safe";
	public static String PREF_PHONENUMBER_CAUTION = "phoneNumber_caution";
	public static String PREF_PHONENUMBER_WARN = "phoneNumber_warn";

	/**
	 * Concentration thresholds are stored as text, not numbers, so both the setters and the
	 * defaults use strings.
	 */
	public static String PREF_CONCENTRATION_SAFE = "concentration_safe";
	public static String PREF_CONCENTRATION_CAUTION = "concentration_caution";
	public static String PREF_CONCENTRATION_WARN = "concentration_warn";

	public static String PREF_SOUND_PATH_SAFE = "sound_path_safe";
	public static String PREF_SOUND_PATH_CAUTION = "sound_path_caution";
	public static String PREF_SOUND_PATH_WARN = "sound_path_warn";

	public static String PREF_SOUND_TITLE_SAFE = "sound_title_safe";
	public static String PREF_SOUND_TITLE_CAUTION = "sound_title_caution";
	public static String PREF_SOUND_TITLE_WARN = "sound_title_warn";

	/**
	 * Vibration patterns are also kept as text, one per level. Their defaults are set in the
	 * getters below.
	 */
	public static String PREF_VIBRATOR_PATTERN_SAFE = "vibrator_pattern_safe";
	public static String PREF_VIBRATOR_PATTERN_CAUTION = "vibrator_pattern_caution";
	public static String PREF_VIBRATOR_PATTERN_WARN = "vibrator_pattern_warn";

	public static String PREF_VIBRATOR_TITLE_SAFE = "vibrator_title_safe";
	public static String PREF_VIBRATOR_TITLE_CAUTION = "vibrator_title_caution";
	public static String PREF_VIBRATOR_TITLE_WARN = "vibrator_title_warn";


	public static String PREF_IMAGE_SAFE = "image_safe";
	public static String PREF_IMAGE_CAUTION = "image_caution";
	public static String PREF_IMAGE_WARN = "image_warn";

	/**
	 * The unit is the only setting stored as an int; the language is stored as a string.
	 */
	public static String PREF_SET_UNIT = "setting_unit";
	public static String PREF_SET_LANGUAGE = "setting_language";

	public static String PREF_LAST_USER_ID = "last_user_id";
	public static String PREF_LAST_USER_NAME = "last_user_name";

	public static String PREF_AUTORUN = "autorun";


	/**
	 * commit() writes the file synchronously before it returns, so the calling thread blocks on
	 * disk I/O. Every setter in this class follows the same open, put, commit steps.
	 */
	public static void setFirstRun(Context mContext, boolean c) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREF_FIRST_RUN, c);
		editor.commit();
	}

	/**
	 * Defaults to true, so on a fresh install or after app data is cleared this returns true until
	 * setFirstRun(ctx, false) has been committed.
	 */
	public static boolean getFirstRun(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(PREF_FIRST_RUN, true);
	}

	/**
	 * In SharedPreferences, putString with a null value removes the key. Calling
	 * setPhoneNumber_safe(ctx, null) therefore makes the getter return the resource default again.
	 */
	public static void setPhoneNumber_safe(Context mContext, String number) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_PHONENUMBER_SAFE, number);
		editor.commit();
	}

	/**
	 * The default is resolved from R.string.tel_txt_no_str through the Context on each call, so it
	 * follows the current resource configuration. It is never written back, so the file stays
	 * without this key until a number is set.
	 */
	public static String getPhoneNumber_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_PHONENUMBER_SAFE, mContext.getString(R.string.tel_txt_no_str));
	}

	public static void setPhoneNumber_caution(Context mContext, String number) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_PHONENUMBER_CAUTION, number);
		editor.commit();
	}

	/**
	 * Same lookup as the safe level, but under the caution key and with the same resource default.
	 */
	public static String getPhoneNumber_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_PHONENUMBER_CAUTION, mContext.getString(R.string.tel_txt_no_str));
	}

	public static void setPhoneNumber_warn(Context mContext, String number) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_PHONENUMBER_WARN, number);
		editor.commit();
	}

	/**
	 * Same lookup under the warn key; each of the three levels falls back to the same resource
	 * string.
	 */
	public static String getPhoneNumber_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_PHONENUMBER_WARN, mContext.getString(R.string.tel_txt_no_str));
	}

	/*
	 * 음주 기준 설정 관련 기능
	 */
	public static void setConcentration_safe(Context mContext, String con) {
		// The text is stored as given, with no check that it parses as a number. Any caller that
		// converts it must handle malformed or empty text.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_CONCENTRATION_SAFE, con);
		editor.commit();
	}

	public static String getConcentration_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// The defaults rise from level to level: "0.010" here, "0.015" for caution and "0.030" for
		// warn. The setters do not enforce that order. For example, after
		// setConcentration_caution(ctx, "0.040"), caution sits above the default warn value of
		// "0.030".
		return sp.getString(PREF_CONCENTRATION_SAFE, "0.010");
	}

	public static void setConcentration_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_CONCENTRATION_CAUTION, con);
		editor.commit();
	}

	public static String getConcentration_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_CONCENTRATION_CAUTION, "0.015");
	}

	public static void setConcentration_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_CONCENTRATION_WARN, con);
		editor.commit();
	}

	public static String getConcentration_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_CONCENTRATION_WARN, "0.030");
	}

	/**
	 * 음원을 지정하는 기능
	 */
	public static void setSoundPath_safe(Context mContext, String con) {
		// A null default means no sound has been chosen for this level, so callers must handle a
		// null path.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_PATH_SAFE, con);
		editor.commit();
	}

	public static String getSoundPath_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns null until a path is set. Passing null to the setter removes the key and
		// restores this state.
		return sp.getString(PREF_SOUND_PATH_SAFE, null);
	}

	public static void setSoundPath_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_PATH_CAUTION, con);
		editor.commit();
	}

	public static String getSoundPath_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SOUND_PATH_CAUTION, null);
	}

	public static void setSoundPath_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_PATH_WARN, con);
		editor.commit();
	}

	public static String getSoundPath_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SOUND_PATH_WARN, null);
	}

	/**
	 * 음원을 지정하는 기능
	 */
	public static void setSoundTitle_safe(Context mContext, String con) {
		// The title is stored separately from the path, and setting one does not touch the other.
		// The two stay consistent only if callers set both together.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_TITLE_SAFE, con);
		editor.commit();
	}

	public static String getSoundTitle_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SOUND_TITLE_SAFE, null);
	}

	public static void setSoundTitle_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_TITLE_CAUTION, con);
		editor.commit();
	}

	public static String getSoundTitle_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SOUND_TITLE_CAUTION, null);
	}

	public static void setSoundTitle_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SOUND_TITLE_WARN, con);
		editor.commit();
	}

	public static String getSoundTitle_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SOUND_TITLE_WARN, null);
	}


	/**
	 * 진동 패턴을 지정하는 기능
	 */
	public static void setVibratorPattern_safe(Context mContext, String con) {
		// The pattern is kept as one string per level. It is written verbatim and not validated
		// here.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_PATTERN_SAFE, con);
		editor.commit();
	}

	public static String getVibratorPattern_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// When nothing is stored, all three levels return the same default text "0".
		return sp.getString(PREF_VIBRATOR_PATTERN_SAFE, "0");
	}

	public static void setVibratorPattern_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_PATTERN_CAUTION, con);
		editor.commit();
	}

	public static String getVibratorPattern_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_VIBRATOR_PATTERN_CAUTION, "0");
	}

	public static void setVibratorPattern_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_PATTERN_WARN, con);
		editor.commit();
	}

	public static String getVibratorPattern_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_VIBRATOR_PATTERN_WARN, "0");
	}


	/**
	 * 진동을 정하는 기능
	 */
	public static void setVibratorTitle_safe(Context mContext, String con) {
		// The vibration title is separate from the pattern key above, so updating the pattern
		// leaves the title unchanged.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_TITLE_SAFE, con);
		editor.commit();
	}

	public static String getVibratorTitle_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns null until a title is set for this level.
		return sp.getString(PREF_VIBRATOR_TITLE_SAFE, null);
	}

	public static void setVibratorTitle_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_TITLE_CAUTION, con);
		editor.commit();
	}

	public static String getVibratorTitle_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_VIBRATOR_TITLE_CAUTION, null);
	}

	public static void setVibratorTitle_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_VIBRATOR_TITLE_WARN, con);
		editor.commit();
	}

	public static String getVibratorTitle_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_VIBRATOR_TITLE_WARN, null);
	}

	/**
	 * 이미지를 지정하는 기능
	 */
	public static void setImage_safe(Context mContext, String con) {
		// Images follow the same per-level scheme, with one string per level and a null default
		// when nothing is chosen.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_IMAGE_SAFE, con);
		editor.commit();
	}

	public static String getImage_safe(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_IMAGE_SAFE, null);
	}

	public static void setImage_caution(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_IMAGE_CAUTION, con);
		editor.commit();
	}

	public static String getImage_caution(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_IMAGE_CAUTION, null);
	}

	public static void setImage_warn(Context mContext, String con) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_IMAGE_WARN, con);
		editor.commit();
	}

	public static String getImage_warn(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_IMAGE_WARN, null);
	}


	/**
	 * This is the only setter that uses putInt. Reading the same key with getString, or writing it
	 * with putString, would make the other call throw ClassCastException.
	 */
	public static void setUnit(Context mContext, int c) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREF_SET_UNIT, c);
		editor.commit();
	}

	public static int getUnit(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns 0 when no unit has been saved.
		return sp.getInt(PREF_SET_UNIT, 0);
	}

	public static void setLanguage(Context mContext, String c) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_SET_LANGUAGE, c);
		editor.commit();
	}

	/**
	 * Returns "eng" when no language has been stored; the stored text is returned as written by
	 * setLanguage.
	 */
	public static String getLanguage(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(PREF_SET_LANGUAGE, "eng");
	}

	/*
	 * 지난 사용자 ID를 관리하는 부분
	 */
	public static void setLastUserID(Context mContext, String preID) {
		// The ID and the name are kept under separate keys and committed separately. A reader
		// could see a new ID with the old name if the name is read between the two setter calls.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_LAST_USER_ID, preID);
		editor.commit();
	}

	public static String getLastUserID(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns null until an ID has been saved, so callers must handle the null returned on
		// first use.
		return sp.getString(PREF_LAST_USER_ID, null);
	}

	public static void setLastUserName(Context mContext, String preName) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_LAST_USER_NAME, preName);
		editor.commit();
	}

	public static String getLastUserName(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns null until setLastUserName has stored a name.
		return sp.getString(PREF_LAST_USER_NAME, null);
	}

	/**
	 * 자동 실행 관련 설정 관리
	 */
	public static void setAutoRun(Context mContext, boolean autoRun) {
		// Stored as a boolean, so reading this key with any getter other than getBoolean throws
		// ClassCastException.
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREF_AUTORUN, autoRun);
		editor.commit();
	}

	public static boolean getAutoRun(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so autorun counts as on until setAutoRun(ctx, false) is committed.
		return sp.getBoolean(PREF_AUTORUN, true);
	}



}
