/*
 * Shows a waiting screen with a 60-second countdown that finishes the activity when it reaches
 * zero, while it looks for a USB device with product ID 0xF5F1 to load into the demo field
 * inherited from BaseActivity. onCreate binds the layout and starts the one-second timeHandler
 * loop. onResume takes the device from a USB-attach launch intent, or scans the attached devices
 * when demo is still null. onPause finishes the activity, the cancel and tab buttons navigate away
 * explicitly, and the back key does nothing.
 */
package com.dalrira.snc_mesurealcohol.measure.ready;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class MeasureConnectActivity extends BaseActivity{
	TextView mTvTimeSec;
	Button[] mTabButton;
	/**
	 * Seconds left on the countdown; timeHandler lowers it by one per tick and the activity
	 * finishes at 0, so 60 gives about one minute.
	 */
	int mTimeSec = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measure_connect);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 안꺼짐
		setTabButton(Define.TAB_BUTTON_MEASURE);
		layoutBinding();
		
		setMeasureHandler(false);
		// Starts the countdown: the first tick arrives one second after creation, and the handler
		// itself re-posts each later tick.
		timeHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * Each tick lowers mTimeSec, shows it and re-posts message 0 for one second later; from 60 the
	 * display goes 59, 58, … 0, and the tick that reaches 0 calls finish instead of re-posting,
	 * which ends the loop.
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mTimeSec--;
			mTvTimeSec.setText("" + mTimeSec);
			if (mTimeSec==0){
				finish();
			} else {
				timeHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
		
	};
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Drops any queued tick so a pending message cannot update the views or call finish after
		// the activity is destroyed.
		timeHandler.removeMessages(0);
		super.onDestroy();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		noMesureStart();
		Intent oIntent = getIntent();
		// A USB-attach launch carries the device in the intent; otherwise the device list is
		// scanned only while demo has not been loaded yet.
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(oIntent.getAction())) {
			UsbDevice oDevice = (UsbDevice) oIntent
					.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			demo = loadDemo(oDevice);
		} else if (demo == null) {
			// Check if there are any devices available.
			UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
			for (UsbDevice device : manager.getDeviceList().values()) {
				int productId = device.getProductId();
				device.getDeviceName();
				// Only a device with product ID 0xF5F1 is passed to loadDemo, and the loop stops
				// at the first one whose result is non-null; any other device only shows a toast.
				if (0xF5F1 == productId) {
					demo = loadDemo(device);
					if (demo!=null){
						Toast.makeText(this, "MeasureConnectActivity : loaddemo\t", Toast.LENGTH_SHORT).show();
						break;
					}
				}  else {
					Toast.makeText(this, "/dev/bus/usb/001/002\t", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onPause() {
		noMesureRemove();
		// Finishing on pause means this screen never stays in the background; to come back, it has
		// to be started again.
		finish();
		super.onPause();
	}

	/**
	 * The empty body disables the back key, so the screen is left only through its buttons, the
	 * countdown or a pause.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Applies the bundled Roboto Light font in bold to the countdown and to the text views for the
	 * language stored in SharedPreUtil; kor, jpn and chn style one view, deu, fra, esp and rus
	 * style three, and any other value falls through to the three English views.
	 */
	public void layoutBinding(){
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Roboto_Light.ttf");
		
		mTvTimeSec = (TextView) findViewById(R.id.measure_connect_txt_time);
		mTvTimeSec.setTypeface(type, Typeface.BOLD);
		// Shows the starting value right away, because the first tick only comes a second later.
		mTvTimeSec.setText("" + mTimeSec);
		
		if ("kor".equals(SharedPreUtil.getLanguage(this))) {	
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_1);
			oTxt.setTypeface(type, Typeface.BOLD);
		} else if("jpn".equals(SharedPreUtil.getLanguage(this))) {
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_jpn_1);
			oTxt.setTypeface(type, Typeface.BOLD);
		} else if("chn".equals(SharedPreUtil.getLanguage(this))) {	//chn
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_chn_1);
			oTxt.setTypeface(type, Typeface.BOLD);
		} else if("deu".equals(SharedPreUtil.getLanguage(this))) {	//deu
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_ger_1);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_ger_2);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_ger_3);
			oTxt.setTypeface(type, Typeface.BOLD);
			
		} else if("fra".equals(SharedPreUtil.getLanguage(this))) {	//fra
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_fra_1);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_fra_2);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_fra_3);
			oTxt.setTypeface(type, Typeface.BOLD);
			
		} else if("esp".equals(SharedPreUtil.getLanguage(this))) {	//esp
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_esp_1);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_esp_2);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_esp_3);
			oTxt.setTypeface(type, Typeface.BOLD);
		} else if("rus".equals(SharedPreUtil.getLanguage(this))) {	//rus
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_rus_1);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_rus_2);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_rus_3);
			oTxt.setTypeface(type, Typeface.BOLD);
		} else {	// en
			TextView oTxt = (TextView) findViewById(R.id.measure_connect_txt_eng_1);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_eng_2);
			oTxt.setTypeface(type, Typeface.BOLD);
			
			oTxt = (TextView) findViewById(R.id.measure_connect_txt_eng_3);
			oTxt.setTypeface(type, Typeface.BOLD);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.measure_connect_btn_cancel: {
			// Stopping the measurement and clearing flagStart happen together under the demo lock.
			// With no device found, demo is null and there is nothing to stop.
			if (demo != null) {
				synchronized (demo) {
					demo.stopMesure();
					flagStart = false;
				}
			}
			// Stops the countdown so it cannot call finish again after the navigation below.
			timeHandler.removeMessages(0);
			
			Intent oIntent = new Intent(this, MeasureMainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MeasureMainActivity and removes the
			// activities above it, instead of stacking a new copy.
			oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(oIntent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}
		case R.id.measure_connect_btn_tab2: {
			Intent oIntent = new Intent(this, ManagementMainActivity.class);
			oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(oIntent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			finish();
			break;
		}
		case R.id.measure_connect_btn_tab3: {
			Intent oIntent = new Intent(this, SettingMainActivity.class);
			oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(oIntent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			finish();
			break;
		}
		}
	}

	/**
	 * Marks the tab at index as current, with the selected background, and makes it unclickable;
	 * the three tab buttons are looked up once and cached in mTabButton, so index must be 0 to 2.
	 */
	private void setTabButton(int index) {
		
		if (mTabButton == null) {
			mTabButton = new Button[] {
					(Button) findViewById(R.id.measure_connect_btn_tab1),
					(Button) findViewById(R.id.measure_connect_btn_tab2),
					(Button) findViewById(R.id.measure_connect_btn_tab3) };
		}

		mTabButton[index].setBackgroundResource(R.drawable.menu_01_select);
		mTabButton[index].setClickable(false);
	}
	
}
