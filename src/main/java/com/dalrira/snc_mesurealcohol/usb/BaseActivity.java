/*
 * Base activity for screens that talk to the USB measuring device. Its static fields hold the open
 * Demo connections and measure flags, which every subclass shares. Device reports reach `handler`,
 * which reads a two-character status from each report. It can restart measuring, or move to the
 * measuring screen through `okMeasureHandler`. A delayed message to `noMeasureHandler` acts as a
 * timeout that sends the user back to MeasureMainActivity unless it is removed first.
 */
package com.dalrira.snc_mesurealcohol.usb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.measure.ready.MeasureMeasuringActivity;

/**
 * @class BaseActivity
 * @brief USB 측정 장치와 통신하는 화면들의 공통 클래스.
 */
public class BaseActivity extends Activity {

	public PendingIntent pendingIntent = null;
	/**
	 * Static, so one open device connection is shared by every BaseActivity subclass; `initState`
	 * closes it and sets it to null.
	 */
	public static Demo demo;
	public static Demo graphDemo;
	public TextView txtData;
	public TextView txtResult;
	public static boolean flagStart = false;	///true이면 상태값 00 수신 시 측정을 한 번 다시 시작
	/**
	 * Starts true, so status "03" opens the measuring screen only after
	 * `setMeasureHandler(false)`; `handler` sets it back to true once the screen is requested.
	 */
	public static boolean bOkMeasureHandlerStarted = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void setMeasureHandler(boolean boo) {
		bOkMeasureHandlerStarted = boo;
	}

	/**
	 * Replaces both handlers, so later calls to `noMesureStart` and `noMesureRemove`, and status
	 * "03" reports, use the caller's handlers instead of the defaults below.
	 */
	public void setHandler(Handler _noMeasureHandler, Handler _okHandler) {
		okMeasureHandler = _okHandler;
		noMeasureHandler = _noMeasureHandler;
	}

	public void initState() {
		if (demo != null) {
			// Locks the same object that `reRun` locks, so closing cannot overlap a `startMesure`
			// call already running.
			synchronized (demo) {
				demo.close();
				demo = null;
				Log.e("USB packet", "[State] java output_msg => demo.close()");
			}
		}

		flagStart = false;
	}

	public void initStateGraphDemo() {
		flagStart = false;

		if (graphDemo != null) {
			synchronized (graphDemo) {
				graphDemo.close();
				graphDemo = null;
				Log.e("USB packet", "[State] java output_msg => graphDemo.close()");
			}
		}
	}

	/**
	 * @brief 지정한 시간(ms) 뒤에 demo의 측정을 다시 시작한다.
	 */
	public void reRun(int delayMillis) {
		Runnable runnable = new Runnable() {
			public void run() {
				// Reads `demo` when the task runs, not when it is scheduled, so a connection
				// closed during the delay is skipped.
				Demo current = demo;
				if (current == null)
					return;

				synchronized (current) {
					current.startMesure();
				}
			}
		};

		final Handler handler = new Handler();
		handler.postDelayed(runnable, delayMillis);
	}

	/**
	 * @brief USB 장치와 통신할 Demo를 만든다.
	 * @param connectedDevice UsbDevice Class
	 * @return Demo class
	 */
	public Demo loadDemo(UsbDevice connectedDevice) {
		// Uses this activity's `handler` as the receiver of device reports.
		Demo rd = Demo.loadDemo(getApplicationContext(), connectedDevice, handler);

		if (rd != null) {
			this.setTitle(rd.getDeviceTitle());
		}

		return rd;
	}

	public Demo loadDemo(UsbDevice connectedDevice, Handler _hd) {
		Demo rd = Demo.loadDemo(getApplicationContext(), connectedDevice, _hd);

		if (rd != null) {
			this.setTitle(rd.getDeviceTitle());
		}

		return rd;
	}

	public byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}

		// Two hex digits make one byte, and an odd final digit is dropped; "1A03" gives {0x1A,
		// 0x03}. Non-hex text makes `parseInt` throw NumberFormatException.
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			// The cast keeps the low 8 bits, so "FF" is parsed as 255 and stored as -1.
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}

		return ba;
	}

	Handler okMeasureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent measureIntent = new Intent(getApplicationContext(),	MeasureMeasuringActivity.class);
			measureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(measureIntent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			// Cancels the pending timeout so it cannot leave the measuring screen just opened.
			noMeasureHandler.removeMessages(0);
		}
	};

	Handler noMeasureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Clears the restart request before leaving for MeasureMainActivity.
			flagStart = false;
			finish();
			Intent stopIntent = new Intent(BaseActivity.this, MeasureMainActivity.class);
			stopIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(stopIntent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);

		}
	};

	public void noMesureStart() {
		// Arms the timeout: unless `noMesureRemove` or `okMeasureHandler` removes message 0 first,
		// `noMeasureHandler` runs after Define.MEASURE_DELAY.
		noMeasureHandler.sendEmptyMessageDelayed(0, Define.MEASURE_DELAY);
	}

	public void noMesureRemove() {
		noMeasureHandler.removeMessages(0);
	}

	/**
	 * @brief Demo 클래스에서 전달받은 데이터를 처리함.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DemoCustomHID.MESSAGE_REPORT) {
				String mMsg = msg.obj.toString();
				int n = mMsg.indexOf("Data[26]=");
				// Takes the two characters after the nine-character marker "Data[26]=" as the
				// status value.
				String mS = mMsg.substring(n + 9, n + 11);

				// Clearing the flag afterwards means only one restart per request.
				if (flagStart == true && mS.contains("00")) {
					// 상태값 00 => 측정 다시 시작
					reRun(50);
					flagStart = false;
				}

				// Status "03" means measuring is ready; the flag check and the reset below allow
				// only one screen change until the flag is cleared again.
				if (mS.contains("03") && bOkMeasureHandlerStarted == false) {
					// ok measure
					okMeasureHandler.sendEmptyMessage(0);
					bOkMeasureHandlerStarted = true;
				} 
				
			}
		}
	};
}
