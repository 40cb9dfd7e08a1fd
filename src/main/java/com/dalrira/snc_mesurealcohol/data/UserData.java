package com.dalrira.snc_mesurealcohol.data;

/**
 * One row of the user table: the _id as text and the user name.
 */
public class UserData {

	private String mId;
	private String mName;

	public UserData(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}
}
