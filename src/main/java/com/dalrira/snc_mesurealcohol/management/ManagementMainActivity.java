/*
 * Charts the selected user's readings for one month or one day and lets the user change the user,
 * the date or the tab. onCreate starts on today's date in month mode and draws through showRecord.
 * Every later change returns through onActivityResult, which updates mYear, mMonth, mDay and
 * mIsMonth and calls showRecord again. Choosing a date takes two round trips: Dlg_MonthOrDay picks
 * month or day, then DateMonthSelect or DateDaySelect returns the date. showRecord rereads
 * SelectedUser on each call, so a user picked elsewhere appears without any data being passed
 * back.
 */
package com.dalrira.snc_mesurealcohol.management;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.db.DateData;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_App_Quit;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_MonthOrDay;
import com.dalrira.snc_mesurealcohol.management.list.SelectDayEntireActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.util.ActivityManager;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Records tab. It charts the selected user's readings (in %) for a month, the highest per day, or
 * for a day, the highest per hour, and opens the list of every reading of the day shown.
 */
public class ManagementMainActivity extends Activity {

	/**
	 * The three tab buttons in tab1, tab2, tab3 order, looked up once by setTabButton.
	 */
	Button[] mTabButton;
	Button mBtnUser, mBtnDate;
	LinearLayout mGraphLayout;

	/**
	 * The date shown, month 1-based. mIsMonth chooses the month chart or the day chart.
	 */
	int mYear, mMonth, mDay;
	/**
	 * Starts true, so the first chart after onCreate is the month chart.
	 */
	boolean mIsMonth = true;

	/**
	 * Replaced on every showRecord call and holds the points of the chart now shown.
	 */
	XYSeries mSeries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_main_activity);
		// Paired with deleteActivity in onDestroy, so the manager holds this screen only while it
		// is alive.
		ActivityManager.getInstance().addActivity(this);

		// Must follow setContentView because setTabButton looks up views; it marks the current tab
		// and makes it unclickable.
		setTabButton(Define.TAB_BUTTON_MANAGEMENT);
		// Must come before showRecord, which writes into mBtnUser, mBtnDate and mGraphLayout.
		layoutBinding();

		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; adding 1 keeps mMonth 1-based as twoDigits and getMonthValue
		// expect, so March gives 3 and then "03".
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		showRecord();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().deleteActivity(this);
	}

	private void layoutBinding() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

		mBtnUser = (Button) findViewById(R.id.management_main_btn_user);
		mBtnUser.setTypeface(typeface, Typeface.BOLD);
		mBtnDate = (Button) findViewById(R.id.management_main_btn_date);
		mBtnDate.setTypeface(typeface, Typeface.BOLD);
		((Button) findViewById(R.id.management_main_btn_list)).setTypeface(typeface);
		mGraphLayout = (LinearLayout) findViewById(R.id.management_main_graph);
	}

	/**
	 * Public with a single View parameter, the signature an XML onClick attribute needs; no
	 * listener is set in this class.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.management_main_btn_user:
			Intent userIntent = new Intent(this, ManagementSelectUser.class);
			// The picker's result data is not read; on RESULT_OK showRecord rereads SelectedUser.
			startActivityForResult(userIntent, Define.REQ_MANAGEMENT_USER);
			break;
		case R.id.management_main_btn_date:
			startActivityForResult(new Intent(this, Dlg_MonthOrDay.class), Define.REQ_MANAGEMENT_DATE);
			break;
		case R.id.management_main_btn_list:
			// The extras take the form AnalysisMainActivity stores: month yyyyMM, day dd.
			Intent listIntent = new Intent(this, SelectDayEntireActivity.class);
			listIntent.putExtra("month", getMonthValue());
			// For example, day 7 is sent as "07".
			listIntent.putExtra("day", twoDigits(mDay));
			startActivity(listIntent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.management_main_btn_tab1:
			Intent measureIntent = new Intent(this, MeasureMainActivity.class);
			// With CLEAR_TOP, an existing MeasureMainActivity in the task is brought forward and
			// the activities above it, this one among them, are finished.
			measureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(measureIntent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.management_main_btn_tab3:
			Intent settingIntent = new Intent(this, SettingMainActivity.class);
			settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(settingIntent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled child changes nothing: the date, the mode and the chart stay as they were.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case Define.REQ_MANAGEMENT_USER:
			showRecord();
			break;
		case Define.REQ_MANAGEMENT_DATE:
			// 0 is the month chooser, 1 the day chooser, in Dlg_MonthOrDay's order.
			Intent dateIntent;
			int requestDate;
			if (data.getIntExtra("resultValue", 0) == 0) {
				dateIntent = new Intent(this, DateMonthSelect.class);
				requestDate = Define.REQ_DATEPICKER_MONTH;
			} else {
				dateIntent = new Intent(this, DateDaySelect.class);
				requestDate = Define.REQ_DATEPICKER_DAY;
			}
			// The picker receives the date now shown, with the month 1-based.
			dateIntent.putExtra("date", true);
			dateIntent.putExtra("year", mYear);
			dateIntent.putExtra("month", mMonth);
			dateIntent.putExtra("day", mDay);
			// The chosen date returns through the REQ_DATEPICKER_MONTH or REQ_DATEPICKER_DAY case
			// below.
			startActivityForResult(dateIntent, requestDate);
			break;
		case Define.REQ_DATEPICKER_MONTH:
			// A month choice leaves mDay as it was, so a later list or day chart uses the old day
			// within the new month. The getIntExtra defaults keep the current value when an extra
			// is missing.
			mIsMonth = true;
			mYear = data.getIntExtra("year", mYear);
			mMonth = data.getIntExtra("month", mMonth);
			showRecord();
			break;
		case Define.REQ_DATEPICKER_DAY:
			// A day choice switches to the day chart and takes all three parts of the date.
			mIsMonth = false;
			mYear = data.getIntExtra("year", mYear);
			mMonth = data.getIntExtra("month", mMonth);
			mDay = data.getIntExtra("day", mDay);
			showRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the selected user and the date, and charts that user's readings for them.
	 */
	private void showRecord() {
		SelectedUser user = SelectedUser.getInstance(this);
		// A null or empty name shows the no_user string in its place.
		mBtnUser.setText(TextUtils.isEmpty(user.getName()) ? getResources().getString(R.string.no_user) : user.getName());

		// With no user chosen yet nothing matches.
		String userId = TextUtils.isEmpty(user.getId()) ? "" : user.getId();
		List<DateData> dataList;
		XYMultipleSeriesRenderer renderer;
		if (mIsMonth) {
			// For example, 2024 and month 3 show as "2024-03".
			mBtnDate.setText(mYear + "-" + twoDigits(mMonth));
			// Highest reading per day; the day is the x value.
			dataList = RecordDBTable.getInstance(this).queryMonthData(userId, getMonthValue());
			// The axis ranges for each mode come from Define, so the month and day charts keep
			// fixed bounds whatever the data.
			renderer = buildRenderer(Define.MONTH_AXES_MIN, Define.MONTH_AXES_MAX_X, Define.MONTH_AXES_MAX_Y);
		} else {
			// For example, "2024-03-07".
			mBtnDate.setText(mYear + "-" + twoDigits(mMonth) + "-" + twoDigits(mDay));
			// Highest reading per hour; the hour is the x value.
			dataList = RecordDBTable.getInstance(this).queryDayData(userId, getMonthValue(), twoDigits(mDay));
			renderer = buildRenderer(Define.DAY_AXES_MIN, Define.DAY_AXES_MAX_X, Define.DAY_AXES_MAX_Y);
		}

		// A new series on each call, so no points carry over from the previous date or user.
		mSeries = new XYSeries("");
		for (DateData data : dataList) {
			// x is the day in the month chart and the hour in the day chart, read from text: "07"
			// gives 7.0. Both the x field and the value must be numeric text, because parseDouble
			// throws otherwise.
			double x = Double.parseDouble(mIsMonth ? data.getDay() : data.getTime());
			mSeries.add(x, Double.parseDouble(data.getValue()));
		}
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		dataSet.addSeries(mSeries);

		// The old chart is removed first; without this, each redraw would add another chart view
		// below the last.
		mGraphLayout.removeAllViews();
		mGraphLayout.addView(ChartFactory.getLineChartView(this, dataSet, renderer), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * min is used as the lower bound of both axes; maxX and maxY set the upper bounds separately.
	 */
	private XYMultipleSeriesRenderer buildRenderer(double min, double maxX, double maxY) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(24);
		renderer.setPointSize(6f);
		// AChartEngine reads these as top, left, bottom and right margins in pixels.
		renderer.setMargins(new int[] { 30, 60, 30, 15 });
		renderer.setXAxisMin(min);
		renderer.setXAxisMax(maxX);
		renderer.setYAxisMin(min);
		renderer.setYAxisMax(maxY);
		// These are approximate label counts that the chart library spreads over each axis.
		renderer.setXLabels(6);
		renderer.setYLabels(4);
		renderer.setShowGrid(true);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setGridColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// Pan and zoom are off, so the chart stays within the fixed ranges set above.
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);

		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(Color.RED);
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.setLineWidth(3f);
		renderer.addSeriesRenderer(seriesRenderer);
		return renderer;
	}

	private String getMonthValue() {
		// int + String concatenation: 2024 and 3 give "202403", the yyyyMM form the record queries
		// take.
		return mYear + twoDigits(mMonth);
	}

	private static String twoDigits(int value) {
		// Locale.US keeps ASCII digits whatever default locale applyLanguage has set.
		return String.format(Locale.US, "%02d", value);
	}

	private void setTabButton(int index) {
		// The views are looked up only on the first call; later calls reuse the array.
		if (mTabButton == null) {
			mTabButton = new Button[3];
			mTabButton[0] = (Button) findViewById(R.id.management_main_btn_tab1);
			mTabButton[1] = (Button) findViewById(R.id.management_main_btn_tab2);
			mTabButton[2] = (Button) findViewById(R.id.management_main_btn_tab3);
		}
		// index must be 0, 1 or 2; only that tab is shown as selected and made unclickable.
		mTabButton[index].setBackgroundResource(R.drawable.menu_02_select);
		mTabButton[index].setClickable(false);
	}

	@Override
	public void onBackPressed() {
		// Back does not finish this screen; it opens the quit dialog instead.
		startActivity(new Intent(this, Dlg_App_Quit.class));
	}
}
