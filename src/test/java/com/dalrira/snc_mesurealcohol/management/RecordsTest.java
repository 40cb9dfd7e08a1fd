/*
 * Checks the records tab against readings stored directly in the record table. The month chart
 * shows one point per day, holding that day's highest reading. The day chart shows one point per
 * hour, and the day list shows every reading in the chosen unit. The setup stores the readings,
 * chooses Kim and opens the tab from the measure screen. Each test then chooses a date through
 * pick, which walks the date dialog and picker, and checks the chart series through assertPoints.
 */
package com.dalrira.snc_mesurealcohol.management;

import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.management.list.SelectDayEntireActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;

/**
 * Readings of two users over two days of March 2024, stored as AnalysisMainActivity stores them
 * (month yyyyMM, day dd, hour, value in %, minute).
 */
public class RecordsTest extends AppTestBase {

	String kim, lee;
	ManagementMainActivity records;

	@Before
	public void storeReadingsAndOpenTheRecordsTab() {
		kim = addUser("Kim");
		lee = addUser("Lee");
		// Kim has three readings on the 7th (two in hour 09, one in hour 21) and one on the 8th,
		// and Lee has one on the 7th. The February reading has the same day and hour as Kim's
		// first, so it shows up only if the month were ignored.
		RecordDBTable table = RecordDBTable.getInstance(app);
		table.insertDB(kim, "202403", "07", "09", "0.021", "05");
		table.insertDB(kim, "202403", "07", "09", "0.034", "40");
		table.insertDB(kim, "202403", "07", "21", "0.012", "15");
		table.insertDB(kim, "202403", "08", "10", "0.05", "00");
		table.insertDB(lee, "202403", "07", "13", "0.3", "30");
		table.insertDB(kim, "202402", "07", "09", "0.2", "00");
		chooseUser(kim, "Kim");

		phone.launch(intent(MeasureMainActivity.class));
		phone.click(R.id.measure_main_btn_tab2);
		records = phone.top(ManagementMainActivity.class);
		assertEquals("Kim", text(R.id.management_main_btn_user));
	}

	/** Chooses by month (0) or by day (1), then the date on the picker. */
	private void pick(int monthOrDay, int year, int month, int day) {
		phone.click(R.id.management_main_btn_date);
		phone.clickItem(R.id.dlg_month_list, monthOrDay);
		// Choice 0 must open the month picker and choice 1 the day picker; the month argument is
		// 1-based and is shifted to the picker's 0-based month on the next line.
		assertEquals(monthOrDay == 0 ? DateMonthSelect.class : DateDaySelect.class, phone.top().getClass());
		((DatePicker) phone.find(R.id.picker_input_date)).updateDate(year, month - 1, day);
		phone.click(R.id.input_ok);
		phone.top(ManagementMainActivity.class);
	}

	/**
	 * Takes x,y pairs, so the series must hold half as many points as values given; coordinates
	 * compare with zero tolerance, and a call with no arguments asserts an empty chart.
	 */
	private void assertPoints(double... xy) {
		XYSeries series = records.mSeries;
		assertEquals(xy.length / 2, series.getItemCount());
		for (int i = 0; i < xy.length / 2; i++) {
			assertEquals(xy[2 * i], series.getX(i), 0);
			assertEquals(xy[2 * i + 1], series.getY(i), 0);
		}
	}

	@Test
	public void aMonthShowsEachDaysHighestReadingAndFollowsTheUser() {
		pick(0, 2024, 3, 1);
		assertEquals("2024-03", text(R.id.management_main_btn_date));
		// Day 7's highest of 0.021, 0.034 and 0.012 is 0.034, day 8 has only 0.05, and February's
		// 0.2 stays out.
		assertPoints(7, 0.034, 8, 0.05);

		phone.click(R.id.management_main_btn_user);
		phone.top(ManagementSelectUser.class);
		// The user list holds one row more than there are users, so index 2 is Lee, the second
		// user added; switching redraws the chart with Lee's single reading.
		phone.clickItem(R.id.management_user_list, 2);
		assertEquals("Lee", text(R.id.management_main_btn_user));
		assertPoints(7, 0.3);
	}

	@Test
	public void aDayShowsEachHoursHighestReading() {
		pick(1, 2024, 3, 7);
		assertEquals("2024-03-07", text(R.id.management_main_btn_date));
		// Hour 09 keeps 0.034 over 0.021, hour 21 has only 0.012, and the reading on the 8th stays
		// out.
		assertPoints(9, 0.034, 21, 0.012);
	}

	@Test
	public void theDayListShowsEveryReadingOfTheDayInTheChosenUnit() {
		// Unit 1 is per mille, so the 0.034 % reading at 09:40, the second of the day's three
		// rows, shows as 0.340.
		SharedPreUtil.setUnit(app, 1);
		pick(1, 2024, 3, 7);
		phone.click(R.id.management_main_btn_list);
		SelectDayEntireActivity list = phone.top(SelectDayEntireActivity.class);
		assertEquals("‰", text(R.id.entire_txt_unit));

		ListView rows = list.findViewById(R.id.entire_list);
		assertEquals(3, rows.getAdapter().getCount());
		android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("2024-03-07", ((TextView) row.findViewById(R.id.entire_row_date)).getText().toString());
		assertEquals("09:40", ((TextView) row.findViewById(R.id.entire_row_time)).getText().toString());
		assertEquals("0.340", ((TextView) row.findViewById(R.id.entire_row_value)).getText().toString());

		phone.click(R.id.entire_btn_back);
		// Back returns to the same records screen instance, not a new one.
		assertEquals(records, phone.top());
	}

	@Test
	public void withNoUserChosenTheDayListOpensWithNoRows() {
		// Clearing the chosen user makes the user button show the no-user text and leaves both the
		// chart and the list empty.
		chooseUser(null, null);
		pick(1, 2024, 3, 7);
		assertEquals(app.getString(R.string.no_user), text(R.id.management_main_btn_user));
		assertPoints();
		phone.click(R.id.management_main_btn_list);
		ListView rows = phone.top(SelectDayEntireActivity.class).findViewById(R.id.entire_list);
		assertEquals(0, rows.getAdapter().getCount());
	}
}
