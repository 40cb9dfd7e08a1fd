/*
 * Asks the user to confirm quitting the app, reusing the USB-connect dialog layout and its ids.
 * Cancel closes only this screen. OK calls initState, inherited from BaseActivity, and then brings
 * DeleteActivity to the front of its task.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.usb.BaseActivity;
import com.dalrira.snc_mesurealcohol.usb.DeleteActivity;

public class Dlg_App_Quit extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_usb_connect);
		layoutBinding();
	}

	private void layoutBinding()
	{
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		((TextView)findViewById(R.id.dlg_usb_title)).setTypeface(typeface,Typeface.BOLD);
		((TextView)findViewById(R.id.dlg_usb_content)).setTypeface(typeface,Typeface.BOLD);
		((Button)findViewById(R.id.dlg_usb_btn_ok)).setTypeface(typeface);
		((Button)findViewById(R.id.dlg_usb_btn_cancel)).setTypeface(typeface);
	}
	public void onClick(View view)
	{
		// Clicks from any view other than the two buttons fall through the switch and do nothing.
		switch(view.getId())
		{
			case R.id.dlg_usb_btn_cancel:
				finish();
				break;
			case R.id.dlg_usb_btn_ok:
				finishAll();
				break;
		}
	}

	private void finishAll()
	{
		// initState runs before DeleteActivity is started, so whatever state it resets is already
		// cleared when that screen comes up.
		initState();
		Intent intent = new Intent(getApplicationContext(),DeleteActivity.class);
		// CLEAR_TOP drops any activities above an existing DeleteActivity in its task. This
		// activity does not call finish itself after the launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Back key is ignored while this dialog is shown
	@Override
	public void onBackPressed() {
	}
}
