/*
 * About screen that shows its title in bold Roboto Light and closes itself when its back button is
 * tapped.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;

public class AboutActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_activity);

		layoutBinding();
	}
	 
	private void layoutBinding() {
		 
		Typeface mTypefaceRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Light.ttf");
		TextView mSettingTxt;
		mSettingTxt = (TextView) findViewById(R.id.about_txt_title);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing returns to whichever screen started this one, with the hold animation for both
		// directions.
		case R.id.about_btn_back:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}
	}
	
	
}
