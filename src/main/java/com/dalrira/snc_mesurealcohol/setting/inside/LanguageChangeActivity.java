package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrira.snc_mesurealcohol.MeasureAlcoholApplication;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.setting.SettingMainActivity;

/**
 * Started when LanguageActivity is left. It puts the stored language in force and brings the
 * settings screen up again in it; the screens opened before are closed, as they show the old
 * language.
 */
public class LanguageChangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MeasureAlcoholApplication.applyLanguage(this);

		Intent intent = new Intent(this, SettingMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.hold);
	}
}
