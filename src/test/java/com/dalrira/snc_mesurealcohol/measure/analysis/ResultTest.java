/*
 * Checks the result screen, which opens with a reading in percent under the AlcoholValue extra. It
 * converts the reading to the chosen unit for display and stores it in percent in the record
 * table. It also picks a level from the reading, each level with its own picture, phone number,
 * sound and vibration, which the user's choices replace when set. It reports readings over the
 * maximum and dials the level's number from the call button.
 */
package com.dalrira.snc_mesurealcohol.measure.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.DateData;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Phone;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class ResultTest extends AppTestBase {

	String kim;

	@Before
	public void chooseKim() {
		kim = addUser("Kim");
		chooseUser(kim, "Kim");
	}

	private AnalysisMainActivity result(double reading) {
		return (AnalysisMainActivity) phone.launch(intent(AnalysisMainActivity.class).putExtra("AlcoholValue", reading));
	}

	@Test
	public void theReadingIsShownInTheChosenUnitAndStoredInPercent() {
		// Units 0 to 3 show 0.05 % as 0.050, 0.500, 0.250 and 250.000, that is times 1, 10, 5 and
		// 5000, each with its own mark image.
		String[] shown = { "0.050", "0.500", "0.250", "250.000" };
		int[] marks = { R.drawable.a3100_measure01, R.drawable.a3100_measure02, R.drawable.a3100_measure03, R.drawable.a3100_measure04 };
		for (int unit = 0; unit < 4; unit++) {
			SharedPreUtil.setUnit(app, unit);
			AnalysisMainActivity result = result(0.05);
			assertEquals(shown[unit], text(R.id.measure_analysis_txt_result));
			assertEquals(marks[unit], imageOf((ImageView) result.findViewById(R.id.measure_analysis_img_result)));
		}
		// A zero reading shows a bare 0 without decimals.
		result(0);
		assertEquals("0", text(R.id.measure_analysis_txt_result));

		List<DateData> records = RecordDBTable.getInstance(app).queryAllData();
		// Four readings come from the unit loop plus the zero one, and all are stored whatever
		// unit is shown.
		assertEquals(5, records.size());
		Calendar now = Calendar.getInstance();
		// Records carry the month of measuring as yyyyMM.
		assertEquals(String.format(Locale.US, "%d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), records.get(0).getMonth());
		// The fourth record was shown as 250.000 yet is stored as the percent value 0.05.
		assertEquals("0.05", records.get(3).getValue());
		// The five readings of this run give a single entry in Kim's month query.
		assertEquals(1, RecordDBTable.getInstance(app).queryMonthData(kim, records.get(0).getMonth()).size());
	}

	@Test
	public void eachLevelShowsItsImagePhoneSoundAndVibration() {
		SharedPreUtil.setPhoneNumber_safe(app, "Safe    0101");
		SharedPreUtil.setPhoneNumber_caution(app, "Caution    0102");
		SharedPreUtil.setPhoneNumber_warn(app, "Warn    0103");
		// 0.005, 0.02 and 0.05 fall in the safe, caution and warn levels; their vibration patterns
		// differ only in the pause, 1800, 800 and 300 ms.
		double[] readings = { 0.005, 0.02, 0.05 };
		int[] images = { R.drawable.a3100_img01, R.drawable.a3100_img02, R.drawable.a3100_img03 };
		String[] phones = { "Safe    0101", "Caution    0102", "Warn    0103" };
		int[] sounds = { R.raw.safe_bell, R.raw.att_bell, R.raw.warn_bell };
		long[][] vibrations = { { 0, 200, 1800, 200 }, { 0, 200, 800, 200 }, { 0, 200, 300, 200 } };
		for (int level = 0; level < 3; level++) {
			AnalysisMainActivity result = result(readings[level]);
			assertEquals(images[level], backgroundOf(result.findViewById(R.id.measure_analysis_img_photo)));
			assertEquals(phones[level], text(R.id.measure_analysis_btn_call));
			// The sound plays only once its load is reported done.
			shadowOf(result.soundPool).notifyResourceLoaded(sounds[level], true);
			assertTrue(shadowOf(result.soundPool).wasResourcePlayed(sounds[level]));
			assertArrayEquals(vibrations[level], shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		}

		// A chosen sound, vibration pattern and photo replace the defaults.
		SharedPreUtil.setSoundPath_warn(app, "/sdcard/Music/beep.mp3");
		// Pattern "2" gives one 1000 ms buzz.
		SharedPreUtil.setVibratorPattern_warn(app, "2");
		SharedPreUtil.setImage_warn(app, photo());
		AnalysisMainActivity result = result(0.05);
		shadowOf(result.soundPool).notifyPathLoaded("/sdcard/Music/beep.mp3", true);
		assertTrue(shadowOf(result.soundPool).wasPathPlayed("/sdcard/Music/beep.mp3"));
		assertArrayEquals(new long[] { 0, 1000 }, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		ImageView photo = result.findViewById(R.id.measure_analysis_img_photo);
		// A chosen photo is set as the image, and the default background is removed.
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);
		assertNull(photo.getBackground());
	}

	@Test
	public void aReadingOverTheMaximumGivesTheError() {
		// 0.41 is over the maximum, so the error dialog opens, the result text reads the
		// over-value string and the unit mark is hidden.
		AnalysisMainActivity result = result(0.41);
		assertEquals(app.getString(R.string.over_value), dialogMessage());
		assertEquals(app.getString(R.string.over_value_str), text(R.id.measure_analysis_txt_result));
		assertEquals(View.GONE, result.findViewById(R.id.measure_analysis_img_result).getVisibility());
	}

	@Test
	public void theCallButtonDialsTheLevelsNumber() {
		result(0.05);
		phone.click(R.id.measure_analysis_btn_call);
		// With no warn number stored, the button only shows the no-number message and starts
		// nothing.
		assertEquals(app.getString(R.string.tel_txt_no_str), dialogMessage());
		assertNull(phone.nextRequest());
		// The message dialog is closed so the next result screen starts without it.
		Phone.dialog().dismiss();

		SharedPreUtil.setPhoneNumber_warn(app, "01012345678");
		result(0.05);
		phone.click(R.id.measure_analysis_btn_call);
		Intent call = phone.nextRequest().intent;
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The stored number goes into a tel: URI for ACTION_CALL.
		assertEquals("tel:01012345678", call.getDataString());
	}
}
