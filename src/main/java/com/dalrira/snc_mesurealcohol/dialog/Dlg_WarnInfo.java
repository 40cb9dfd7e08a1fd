/*
 * Shows a warning with OK and Cancel buttons and reports the choice to the calling activity as a
 * result code. Cancel gives RESULT_CANCELED and OK gives the custom code 2001. The back key is
 * blocked, so pressing one of the two buttons is the only way to close the screen.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;

public class Dlg_WarnInfo extends Activity{
	
	/**
	 * Returned in place of RESULT_OK, so the caller must compare against this value to detect that
	 * the warning was accepted.
	 */
	private static final int RSP_WARN_INFO = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_warn_info);
		
		layoutBinding();
	}

	private void layoutBinding() {
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		((TextView)findViewById(R.id.dlg_warn_info_title)).setTypeface(mTypeFace, Typeface.BOLD);
		((TextView)findViewById(R.id.dlg_warn_info)).setTypeface(mTypeFace, Typeface.BOLD);
		
		((Button)findViewById(R.id.dlg_warn_info_ok)).setTypeface(mTypeFace);
		((Button)findViewById(R.id.dlg_warn_info_cancel)).setTypeface(mTypeFace);
		
	}
	
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.dlg_warn_info_cancel:
			setResult(RESULT_CANCELED);
			finish();
			
			break;
			
		case R.id.dlg_warn_info_ok:
			setResult(RSP_WARN_INFO);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// back key is ignored; the user must choose a button
	}
}
