/*
 * Auto-run setting screen with a single on/off switch image. layoutBinding reads the stored flag
 * through SharedPreUtil and shows the matching switch picture. Each tap on the image flips the
 * flag, redraws the switch and writes the flag back at once.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class AutoRunActivity extends Activity {
	ImageView mImageSwitch;
	/**
	 * Mirrors the stored auto-run flag. layoutBinding overwrites the false default before any tap
	 * can reach onClick.
	 */
	boolean mBoolSwitch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_autorun_activity);

		layoutBinding();

	}

	private void layoutBinding() {
		mImageSwitch = (ImageView) findViewById(R.id.autorun_img_run);

		Typeface mTypefaceRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Light.ttf");

		TextView mSettingTxt;
		mSettingTxt = (TextView) findViewById(R.id.autorun_txt_title);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
		mSettingTxt = (TextView) findViewById(R.id.autorun_txt);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);

		mBoolSwitch =SharedPreUtil.getAutoRun(this);
		if (mBoolSwitch == false) {
			mImageSwitch.setImageResource(R.drawable.c1700_switch_off);
		} else {
			mImageSwitch.setImageResource(R.drawable.c1700_switch_on);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autorun_img_run:
			if (mBoolSwitch) {
				mBoolSwitch = false;
				mImageSwitch.setImageResource(R.drawable.c1700_switch_off);
			} else {
				mBoolSwitch = true;
				mImageSwitch.setImageResource(R.drawable.c1700_switch_on);
			}
			// Saved on every tap, so leaving by back or any other way keeps the last choice
			// without a separate save step.
			SharedPreUtil.setAutoRun(getApplicationContext(), mBoolSwitch);
			break;
		case R.id.autorun_btn_back:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}
	}
}
