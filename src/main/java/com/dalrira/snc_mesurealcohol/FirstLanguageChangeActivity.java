package com.dalrira.snc_mesurealcohol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrira.snc_mesurealcohol.measure.MeasureSelectUser;

/**
 * Started by Dlg_SetLanguage on the first run, after the chosen code was stored. It puts the
 * language in force and goes on to the user picker, where the first run ends.
 */
public class FirstLanguageChangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MeasureAlcoholApplication.applyLanguage(this);

		Intent intent = new Intent(this, MeasureSelectUser.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.hold);
	}
}
