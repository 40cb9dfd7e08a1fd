/*
 * Runs the main measuring screen: it links to a measuring device over USB, shows whether one is
 * connected, asks for storage and phone permissions, and starts a measurement after a warning
 * screen. A device is found either from the USB-attached intent or by scanning connected devices.
 * The loaded device is kept in demo, with flagStart tracking whether measuring has begun.
 * Measurement starts in onActivityResult once the warning screen returns RSP_WARN_INFO and a last
 * user name is saved. The loading screen is then opened through prepareMeasureHandler.
 */
package com.dalrira.snc_mesurealcohol.measure;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_App_Quit;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_WarnInfo;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.ready.MeasureRotationLoading;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.util.ActivityManager;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.HashMap;
import java.util.Iterator;

public class MeasureMainActivity extends BaseActivity {

	/**
	 * Created lazily by setTabButton; slots 0 to 2 hold the three tab buttons.
	 */
	Button[] mTabButton;
	View deviceNo;
	View deviceOk;

	private CustomDialog ExceptionDlg;

	String test = null;

	/**
	 * Result code the warning screen must return for a measurement to start; it differs from
	 * RESULT_OK (-1), so it never triggers the finish at the end of onActivityResult.
	 */
	private static final int RSP_WARN_INFO = 2001;
	/**
	 * REQ_WARN_INFO and MY_PERMISSION_PHONE share 1001, but they arrive through separate
	 * callbacks, activity results and permission results, so they are never compared with each
	 * other.
	 */
	private static final int REQ_WARN_INFO = 1001;
	private static final int MY_PERMISSION_PHONE = 1001;
	private static final int MY_PERMISSION_STORAGE = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started by the device's attach intent with auto-run off: the app does not start.
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(getIntent().getAction()) && !SharedPreUtil.getAutoRun(this)) {
			finish();
			return;
		}
		setContentView(R.layout.measure_main_activity);

		// Registered here and removed again in onDestroy.
		ActivityManager.getInstance().addActivity(this);
		// Keeps the display on while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		checkPermission();

		setTabButton(Define.TAB_BUTTON_MEASURE);
		// layoutBinding must come before setUSB, which changes the visibility of deviceNo and
		// deviceOk and would reach null views otherwise.
		layoutBinding();

		setUSB();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		initState();
		ActivityManager.getInstance().deleteActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setUSB reads getIntent(), and setIntent is not called here, so it still sees the intent
		// that first created the activity rather than this new one.
		setUSB();
	}

	/**
	 * With an attach intent, the device comes from the intent extra; otherwise, if no device is
	 * loaded yet, connected devices are scanned. Whenever a device loads, measuring is stopped
	 * under its lock and flagStart cleared, so a fresh connection starts idle. If nothing loads,
	 * the views keep the state the layout gave them.
	 */
	private void setUSB() {
		Intent intent = getIntent();
		String action = intent.getAction();
		UsbDevice usbDevice;

		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
			usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			demo = loadDemo(usbDevice);

			if (demo != null) {
				Toast.makeText(getApplicationContext(),
						"MeasureMain : 측정기 연결1", Toast.LENGTH_SHORT).show();
				deviceNo.setVisibility(View.GONE);
				deviceOk.setVisibility(View.VISIBLE);

				synchronized (demo) {
					demo.stopMesure();
					flagStart = false;
				}
			}

		} else {
			if (demo == null) {
				UsbManager manager = (UsbManager) getSystemService(USB_SERVICE);
				HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
				Iterator<UsbDevice> iterator = deviceList.values().iterator();

				while (iterator.hasNext()) {
					UsbDevice device = iterator.next();
					device.getDeviceName();

					// Only devices with product id 62961 are tried; the first one for which
					// loadDemo returns non-null is kept and the loop breaks.
					if (device.getProductId() != 62961)
						continue;

					demo = loadDemo(device);
					if (demo != null) {
						demo.stopMesure();
						flagStart = false;
						deviceNo.setVisibility(View.GONE);
						deviceOk.setVisibility(View.VISIBLE);

						synchronized (demo) {
							demo.stopMesure();
						}
						break;
					}
				}
			} else {
				// A device loaded earlier is reused as it is; only the connected view is shown.
				deviceNo.setVisibility(View.GONE);
				deviceOk.setVisibility(View.VISIBLE);
			}
		}
	}

	private void layoutBinding(){
		deviceNo = findViewById(R.id.measure_activity_device_no);
		deviceOk = findViewById(R.id.measure_activity_device_ok);
	}

	public void onClick(View view) {

		switch (view.getId()) {

		// The warning screen opens for a result; measuring begins only in onActivityResult.
		case R.id.measure_main_btn_start:
			Intent intent_start = new Intent(this, Dlg_WarnInfo.class);
			startActivityForResult(intent_start, REQ_WARN_INFO);

			break;
		case R.id.measure_main_btn_tab2:
			Intent intent_manager = new Intent(this, ManagementMainActivity.class);
			// CLEAR_TOP closes any activities above an existing instance of the target in the
			// task, so it is not stacked twice; hold/hold gives no visible transition.
			intent_manager.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_manager);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.measure_main_btn_tab3:
			Intent intent_setting = new Intent(this, SettingMainActivity.class);
			intent_setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_setting);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		default:
			break;
		}
	}

	/**
	 * index must be 0, 1 or 2. The chosen tab gets the selected background and is made
	 * unclickable, so tapping it cannot reopen this screen.
	 */
	private void setTabButton(int index) {

		if (mTabButton == null) {
			mTabButton = new Button[3];
			mTabButton[0] = (Button) findViewById(R.id.measure_main_btn_tab1);
			mTabButton[1] = (Button) findViewById(R.id.measure_main_btn_tab2);
			mTabButton[2] = (Button) findViewById(R.id.measure_main_btn_tab3);
		}
		mTabButton[index].setBackgroundResource(R.drawable.menu_01_select);
		mTabButton[index].setClickable(false);
	}

	/**
	 * Built on the thread that constructs the activity, so handleMessage runs there; any message,
	 * whatever its content, opens the loading screen.
	 */
	Handler prepareMeasureHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(MeasureMainActivity.this, MeasureRotationLoading.class);

			startActivity(intent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
		}
	};

	@Override
	public void onBackPressed() {
		// Back does not close this screen; it opens the quit dialog instead.
		startActivity(new Intent(this, Dlg_App_Quit.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both conditions are needed: the warning screen must have been launched from here and
		// confirmed with RSP_WARN_INFO.
		if(requestCode == REQ_WARN_INFO && resultCode == RSP_WARN_INFO){
			String userName = SharedPreUtil.getLastUserName(this);

			// Without a saved last user, an error dialog is shown and no measurement starts.
			if(TextUtils.isEmpty(userName)){
				ExceptionDialog(getResources().getString(R.string.no_user));
			}else{
				prepareMeasureHandler.sendEmptyMessage(0);

				if (demo != null) {
					synchronized (demo) {
						demo.startMesure();
						// flagStart becomes true only 50 ms after startMesure, through a Handler
						// posted on the current thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								flagStart = true;
							}
						}, 50);
					}
				}
			}
		}

		// Checked separately from the block above: any request that returns RESULT_OK closes this
		// screen.
		if(resultCode == Activity.RESULT_OK){
			finish();
		}
	}

	private void ExceptionDialog(String msg){

		String strTitle = getResources().getString(R.string.Dlg_error_title);

		// Kept in a field so the click listener can dismiss the very dialog it belongs to.
		ExceptionDlg = new CustomDialog(this, strTitle, msg,
				new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExceptionDlg.dismiss();
			}
		});

		ExceptionDlg.show();
	}

	/**
	 * If a permission was denied before, a non-cancelable dialog offers the app settings or closes
	 * the screen. With phone not granted, the phone branch asks for storage and phone together
	 * under MY_PERMISSION_PHONE; with phone granted, storage alone is asked under
	 * MY_PERMISSION_STORAGE.
	 */
	private void checkPermission(){
		// The storage and phone checks run one after the other and independently, so after two
		// earlier denials both notice dialogs can appear.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				new AlertDialog.Builder(this)
						.setTitle("알림")
						.setMessage("저장소 권한이 거부되었습니다. 사용을 원하시면 설정에서 해당 권한을 직접 허용하셔야 합니다.")
						.setNeutralButton("설정", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// The package: URI targets this app's details page in system
								// settings, where the permission can be switched on by hand.
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setData(Uri.parse("package:" + getPackageName()));
								startActivity(intent);
							}
						})
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						})
						.setCancelable(false)
						.create()
						.show();

			}else if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_STORAGE);
			}
		}

		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
				new AlertDialog.Builder(this)
						.setTitle("알림")
						.setMessage("전화 권한이 거부되었습니다. 사용을 원하시면 설정에서 해당 권한을 직접 허용하셔야 합니다.")
						.setNeutralButton("설정", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setData(Uri.parse("package:" + getPackageName()));
								startActivity(intent);
							}
						})
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						})
						.setCancelable(false)
						.create()
						.show();
			}else{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, MY_PERMISSION_PHONE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A result entry below zero means denied (PERMISSION_DENIED is -1); the first one shows a
		// toast and stops. An empty result array shows nothing. Both request codes are handled the
		// same way, and a grant changes nothing else here.
		switch(requestCode){
			case MY_PERMISSION_STORAGE:
				for(int j = 0; j < grantResults.length; j++){
					if(grantResults[j] < 0){
						Toast.makeText(this, "해당 권한을 활성화 하셔야 합니다.", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				break;
			case MY_PERMISSION_PHONE:
				for(int j = 0; j < grantResults.length; j++){
					if(grantResults[j] < 0){
						Toast.makeText(this, "해당 권한을 활성화 하셔야 합니다.", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				break;
			default:
				break;
		}
	}
}
