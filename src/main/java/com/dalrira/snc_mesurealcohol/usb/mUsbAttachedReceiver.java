/*
 * Shows a toast on every broadcast it gets, then 200 ms later starts DeleteActivity, but only if
 * the action was USB device detached. The action and context are kept in fields so that
 * `finishNow` can read them after the delay.
 */
package com.dalrira.snc_mesurealcohol.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.widget.Toast;

/**
 * @class mUsbAttachedReceiver
 * @brief USB 장치가 분리될 때 받아 종료.
 *
 */
public class mUsbAttachedReceiver extends BroadcastReceiver {

	Context mContext;
	String action;

	@Override
	public void onReceive(Context context, final Intent intent) {
		action = intent.getAction();
		mContext = context;

		Toast toast = Toast.makeText(context, "USB 장치가 분리되어 종료합니다.", Toast.LENGTH_SHORT);
		toast.show();

		final Handler handler = new Handler();

		// The Thread object is only posted as a Runnable, so `run` executes on the handler's
		// looper thread and no new thread is started.
		Thread t = new Thread() {
			public void run() {
				synchronized (this) {
					finishNow();
				}
			}
		};
		handler.postDelayed(t, 200);
	}

	public void finishNow() {
		if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
			Intent nIntent = new Intent(mContext, DeleteActivity.class);
			// NEW_TASK is needed because a receiver's context is not an activity.
			nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(nIntent);
		}
	}
}
