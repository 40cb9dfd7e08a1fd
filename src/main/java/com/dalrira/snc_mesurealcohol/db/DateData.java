package com.dalrira.snc_mesurealcohol.db;

/**
 * One reading of the record table, read for one user (id). month is yyyyMM, day dd, time the hour
 * HH and minute mm; value is the reading in % as text. The grouped queries leave minute out.
 */
public class DateData {

	private String mMonth;
	private String mDay;
	private String mTime;
	private String mValue;
	private String mMinute;

	public DateData(String id, String month, String day, String time, String value) {
		this(id, month, day, time, value, null);
	}

	public DateData(String id, String month, String day, String time, String value, String minute) {
		mMonth = month;
		mDay = day;
		mTime = time;
		mValue = value;
		mMinute = minute;
	}

	public String getMonth() {
		return mMonth;
	}

	public String getDay() {
		return mDay;
	}

	public String getTime() {
		return mTime;
	}

	public String getValue() {
		return mValue;
	}

	public String getMinute() {
		return mMinute;
	}
}
