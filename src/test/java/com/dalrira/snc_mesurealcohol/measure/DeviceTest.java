/*
 * Checks how the measure screen follows the breathalyzer over USB. Without a device it shows the
 * not-connected view and asks for storage and call permissions. An attach intent switches it to
 * connected and sets BaseActivity.demo. The auto-run preference decides whether the attach intent
 * alone may start the app, and detaching the device ends the app after a short delay.
 */
package com.dalrira.snc_mesurealcohol.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dalrira.snc_mesurealcohol.AppTestBase;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import host.Breathalyzer;

import org.junit.Test;

public class DeviceTest extends AppTestBase {

	@Test
	public void theBreathalyzerIsFoundAndShownConnected() {
		MeasureMainActivity main = (MeasureMainActivity) phone.launch(intent(MeasureMainActivity.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.measure_activity_device_no).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.measure_activity_device_ok).getVisibility());
		// No connection object exists until a device is found.
		assertNull(BaseActivity.demo);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE },
				shadowOf(main).getLastRequestedPermission().requestedPermissions);

		// Plugged in while the screen is up: the system hands the attach intent to it.
		Breathalyzer breathalyzer = Breathalyzer.attach(app);
		// The attach intent is redirected to the measure screen, as the system would deliver it;
		// the running instance must receive it instead of a new screen opening.
		phone.launch(breathalyzer.attachIntent().setClass(app, MeasureMainActivity.class));
		assertEquals(main, phone.top());
		assertEquals(View.GONE, main.findViewById(R.id.measure_activity_device_no).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.measure_activity_device_ok).getVisibility());
		assertTrue(BaseActivity.demo.isConnected());
	}

	@Test
	public void theAttachIntentStartsTheAppOnlyWithAutoRunOn() {
		Breathalyzer breathalyzer = Breathalyzer.attach(app);
		SharedPreUtil.setAutoRun(app, false);
		// With auto-run off, the attach intent opens no screen and makes no connection.
		phone.launch(breathalyzer.attachIntent().setClass(app, MeasureMainActivity.class));
		assertNull(phone.top());
		assertNull(BaseActivity.demo);

		SharedPreUtil.setAutoRun(app, true);
		MeasureMainActivity main = (MeasureMainActivity) phone.launch(breathalyzer.attachIntent().setClass(app, MeasureMainActivity.class));
		assertFalse(main.isFinishing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.measure_activity_device_ok).getVisibility());
		assertTrue(BaseActivity.demo.isConnected());
	}

	@Test
	public void unpluggingTheDeviceEndsTheApp() {
		Breathalyzer breathalyzer = Breathalyzer.attach(app);
		phone.launch(intent(MeasureMainActivity.class));
		breathalyzer.detach();
		// After detach the app is still up at 100 ms and gone by 300 ms, so the shutdown delay
		// lies between those bounds.
		phone.advance(100);
		assertFalse(phone.ended());
		phone.advance(200);
		assertTrue(phone.ended());
	}
}
