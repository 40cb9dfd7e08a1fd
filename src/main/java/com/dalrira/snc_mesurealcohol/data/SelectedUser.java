package com.dalrira.snc_mesurealcohol.data;

import android.content.Context;

import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

/**
 * The user being measured. It starts from the last user stored in preferences; the pickers set
 * both this and the stored last user.
 */
public class SelectedUser {

	private static SelectedUser sInstance;

	private String mId;
	private String mName;

	private SelectedUser(Context context) {
		mId = SharedPreUtil.getLastUserID(context);
		mName = SharedPreUtil.getLastUserName(context);
	}

	public static synchronized SelectedUser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SelectedUser(context);
		}
		return sInstance;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
