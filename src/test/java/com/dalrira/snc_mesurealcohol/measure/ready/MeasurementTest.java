/*
 * Drives a full measurement against a simulated breathalyzer. The start button leads through the
 * warning dialog to a loading screen counting to 100 %, then to a connect screen that waits 60
 * seconds for breath. A measuring screen then plots the blow before the result screen shows and
 * stores the reading. The device records each command the app sends from its own threads, so
 * assertLastCommand polls for it. Other tests cover cancelling, a missing device, the 60-second
 * timeout, and a declined warning or missing user.
 */
package com.dalrira.snc_mesurealcohol.measure.ready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.DateData;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_WarnInfo;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.measure.analysis.AnalysisMainActivity;

import host.Breathalyzer;
import host.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MeasurementTest extends AppTestBase {

	Breathalyzer breathalyzer;
	String kim;

	@Before
	public void plugInTheDevice() {
		breathalyzer = Breathalyzer.attach(app);
		kim = addUser("Kim");
	}

	/** Start, warning OK, loading up to 100 %, then the screen that waits for breath. */
	private MeasureConnectActivity startMeasuring() throws Exception {
		phone.click(R.id.measure_main_btn_start);
		phone.top(Dlg_WarnInfo.class);
		phone.click(R.id.dlg_warn_info_ok);
		MeasureRotationLoading loading = phone.top(MeasureRotationLoading.class);
		// After 100 ms the loading still reads 0 %; another 19000 ms (24 × 800 − 200) reads 98 %,
		// and the connect screen follows within a further second with the loading at 100 %.
		phone.advance(100);
		assertEquals("0%", text(R.id.measure_rotation_loading_text));
		phone.advance(24 * 800 - 200);
		assertEquals("98%", text(R.id.measure_rotation_loading_text));
		MeasureConnectActivity connect = phone.await(MeasureConnectActivity.class, 1000);
		assertEquals("100%", ((android.widget.TextView) loading.findViewById(R.id.measure_rotation_loading_text)).getText().toString());
		// The connect screen counts down from 60 seconds.
		assertEquals("60", text(R.id.measure_connect_txt_time));
		return connect;
	}

	@Test
	public void aBreathIsPlottedAnalysedAndItsResultShownAndStored() throws Exception {
		List<Activity> opened = new ArrayList<>();
		// This phone records every activity it opens, so the measuring screen can still be read
		// after it is gone.
		phone = new Phone(opened::add);
		chooseUser(kim, "Kim");
		phone.launch(intent(MeasureMainActivity.class));
		startMeasuring();
		assertLastCommand(Breathalyzer.COMMAND_START);

		// Blowing 0.052 must lead to the result screen within 10 s; the measuring screen is the
		// activity opened just before it.
		breathalyzer.blow(0.052);
		phone.await(AnalysisMainActivity.class, 10000);
		MeasureMeasuringActivity measuring = (MeasureMeasuringActivity) opened.get(opened.size() - 2);

		// The live blow was drawn, every second report a point, and the analysing animation shown.
		assertEquals(1 + Breathalyzer.BREATH_REPORTS / 2, measuring.mSeries.getItemCount());
		// The peak must exceed both the third point and the last one, so the plotted curve rises
		// and then falls.
		double peak = 0;
		for (int i = 0; i < measuring.mSeries.getItemCount(); i++) {
			peak = Math.max(peak, measuring.mSeries.getY(i));
		}
		assertTrue(peak > measuring.mSeries.getY(2));
		assertTrue(peak > measuring.mSeries.getY(measuring.mSeries.getItemCount() - 1));
		assertEquals(View.VISIBLE, measuring.mLayoutAnimation.getVisibility());
		// The measuring screen closes once it hands over to the result screen, with its analysing
		// animation left visible.
		assertTrue(measuring.isDestroyed());

		assertEquals("0.052", text(R.id.measure_analysis_txt_result));
		List<DateData> records = RecordDBTable.getInstance(app).queryAllData();
		assertEquals(1, records.size());
		// The reading is stored as given, 0.052 in percent.
		assertEquals("0.052", records.get(0).getValue());
	}

	@Test
	public void cancelStopsTheDevice() throws Exception {
		chooseUser(kim, "Kim");
		phone.launch(intent(MeasureMainActivity.class));
		startMeasuring();
		assertLastCommand(Breathalyzer.COMMAND_START);

		// Cancel on the connect screen sends the stop command and returns to the main screen.
		phone.click(R.id.measure_connect_btn_cancel);
		phone.top(MeasureMainActivity.class);
		assertLastCommand(Breathalyzer.COMMAND_STOP);
	}

	@Test
	public void withNoDeviceFoundCancelGoesBackToTheMainScreen() throws Exception {
		// Removing the device from the USB manager leaves the app with no device; cancel must
		// still return to the main screen.
		shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).removeUsbDevice(breathalyzer.getDevice());
		chooseUser(kim, "Kim");
		phone.launch(intent(MeasureMainActivity.class));
		startMeasuring();
		phone.click(R.id.measure_connect_btn_cancel);
		phone.top(MeasureMainActivity.class);
	}

	/** Waits until the device got the command last; the app sends it on its own threads. */
	private void assertLastCommand(int command) throws InterruptedException {
		List<Integer> commands = breathalyzer.commands();
		// Polls up to 100 times at 10 ms, about one second, until the last recorded command
		// matches; the assert after the loop then fails with the actual last command, or throws if
		// no command came at all.
		for (int i = 0; i < 100 && (commands.isEmpty() || commands.get(commands.size() - 1) != command); i++) {
			Thread.sleep(10);
			commands = breathalyzer.commands();
		}
		assertEquals(command, (int) commands.get(commands.size() - 1));
	}

	@Test
	public void withoutABreathIn60SecondsTheMainScreenComesBack() throws Exception {
		chooseUser(kim, "Kim");
		phone.launch(intent(MeasureMainActivity.class));
		startMeasuring();
		// After 59 s the connect screen is still waiting; the 60th second brings back the main
		// screen.
		phone.advance(59000);
		phone.top(MeasureConnectActivity.class);
		phone.advance(1000);
		phone.top(MeasureMainActivity.class);
	}

	@Test
	public void theWarningCanBeDeclinedAndANewUserMustChooseFirst() throws Exception {
		MeasureMainActivity main = (MeasureMainActivity) phone.launch(intent(MeasureMainActivity.class));
		phone.click(R.id.measure_main_btn_start);
		// Declining the warning leaves the main screen on top with no dialog open.
		phone.click(R.id.dlg_warn_info_cancel);
		assertEquals(main, phone.top());
		assertNull(Phone.dialog());

		phone.click(R.id.measure_main_btn_start);
		phone.click(R.id.dlg_warn_info_ok);
		// Accepting the warning with no chosen user shows the no-user message, which gives way to
		// the main screen after a second.
		assertEquals(app.getString(R.string.no_user), dialogMessage());
		phone.advance(1000);
		assertEquals(main, phone.top());
		// The short sleep gives the app's threads time to send anything; the start command must
		// never reach the device.
		Thread.sleep(100);
		assertFalse(breathalyzer.commands().contains(Breathalyzer.COMMAND_START));
	}
}
