/*
 * Holds six buttons, one alarm sound and one vibration per alert level. Each button shows its
 * stored title, or a default string when none is saved. Tapping a button opens SoundSelectActivity
 * or VibratorSelectActivity for result. The request passes the level as the "step" extra and uses
 * a request code unique to that button and kind. onActivityResult uses that request code to choose
 * which button to relabel and which SharedPreUtil entries to overwrite. Sounds are saved as a
 * title and a path, vibrations as a title and a pattern.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

/**
 * 안전/주의/위험 경보에 대한 경보음/진동음 설정
 */
public class SoundActivity extends Activity{
	
	/**
	 * The buttons are fields because onActivityResult relabels them after a picker returns, long
	 * after layoutBinding has run.
	 */
	Button btnAlarmSafe, btnAlarmCaution, btnAlarmWarn;
	Button btnVibeSafe, btnVibeCaution, btnVibeWarn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_sound_activity);
		
		layoutBinding();
	}
	
	/**
	 * For each level, sets the label font, then gives the button the stored title or a fallback.
	 * Only titles are read here. The stored sound paths and vibration patterns are not used on
	 * this screen.
	 */
	private void layoutBinding()
	{
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		TextView txt_title = (TextView) findViewById(R.id.sound_txt_title);
		txt_title.setTypeface(font, Typeface.BOLD);
		
		TextView txt_safe_a = (TextView) findViewById(R.id.sound_txt_safe_alarm);
		txt_safe_a.setTypeface(font, Typeface.BOLD);
		
		btnAlarmSafe = (Button) findViewById(R.id.sound_btn_safe_alarm);
		btnAlarmSafe.setTypeface(font);
		// An empty or null sound title means nothing has been chosen yet, so the basic_value
		// string is shown.
		String strSafeAlm = SharedPreUtil.getSoundTitle_safe(this);
		if (TextUtils.isEmpty(strSafeAlm)) 
		{
			btnAlarmSafe.setText(getResources().getString(R.string.basic_value));
		} else 
		{
			btnAlarmSafe.setText(strSafeAlm);
		}		
		
		TextView txt_caution_a = (TextView) findViewById(R.id.sound_txt_caution_alarm);
		txt_caution_a.setTypeface(font, Typeface.BOLD);
		
		btnAlarmCaution = (Button) findViewById(R.id.sound_btn_caution_alarm);
		btnAlarmCaution.setTypeface(font);
		String strCautionAlm = SharedPreUtil.getSoundTitle_caution(this);
		if (TextUtils.isEmpty(strCautionAlm))
		{
			btnAlarmCaution.setText(getResources().getString(R.string.basic_value));	
		} else 
		{
			btnAlarmCaution.setText(strCautionAlm);
		}
		
		
		TextView txt_warn_a = (TextView) findViewById(R.id.sound_txt_warn_alarm);
		txt_warn_a.setTypeface(font, Typeface.BOLD);
		
		btnAlarmWarn = (Button) findViewById(R.id.sound_btn_warn_alarm);
		btnAlarmWarn.setTypeface(font);
		String strWarnAlm = SharedPreUtil.getSoundTitle_warn(this);
		if (TextUtils.isEmpty(strWarnAlm))
		{
			btnAlarmWarn.setText(getResources().getString(R.string.basic_value));
		} else 
		{
			btnAlarmWarn.setText(strWarnAlm);
		}
		
				
		TextView txt_safe_v = (TextView) findViewById(R.id.sound_txt_safe_vibe);
		txt_safe_v.setTypeface(font, Typeface.BOLD);
		
		btnVibeSafe = (Button) findViewById(R.id.sound_btn_safe_vibe);
		btnVibeSafe.setTypeface(font);
		String strVibeSafe = SharedPreUtil.getVibratorTitle_safe(this);
		// A missing vibration title falls back to the vibrator_default_pattern_str resource.
		if (strVibeSafe == null || TextUtils.isEmpty(strVibeSafe)) {
			btnVibeSafe.setText(getResources().getString(R.string.vibrator_default_pattern_str));
		} else {
			btnVibeSafe.setText(strVibeSafe);
		}
		
		TextView txt_caution_v = (TextView) findViewById(R.id.sound_txt_caution_vibe);
		txt_caution_v.setTypeface(font, Typeface.BOLD);
		
		btnVibeCaution = (Button) findViewById(R.id.sound_btn_caution_vibe);
		btnVibeCaution.setTypeface(font);
		String strVibeCaution = SharedPreUtil.getVibratorTitle_caution(this);
		if (strVibeCaution == null || TextUtils.isEmpty(strVibeCaution)) {
			btnVibeCaution.setText(getResources().getString(R.string.vibrator_default_pattern_str));
		} else {
			btnVibeCaution.setText(strVibeCaution);
		}
		
		TextView txt_warn_v = (TextView) findViewById(R.id.sound_txt_warn_vibe);
		txt_warn_v.setTypeface(font, Typeface.BOLD);
		
		btnVibeWarn = (Button) findViewById(R.id.sound_btn_warn_vibe);
		btnVibeWarn.setTypeface(font);
		String strVibeWarn = SharedPreUtil.getVibratorTitle_warn(this);
		if (strVibeWarn == null || TextUtils.isEmpty(strVibeWarn)) {
			btnVibeWarn.setText(getResources().getString(R.string.vibrator_default_pattern_str));
		} else {
			btnVibeWarn.setText(strVibeWarn);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SoundSelectActivity returns RESULT_CANCELED when the user confirms without choosing a
		// sound, so in that case nothing is relabelled or saved.
		if (resultCode != RESULT_OK) 
		{
			return;
		}
		switch (requestCode) {
		// Vibration results carry "title" and "pattern". The title is shown and saved, and the
		// pattern is saved for use elsewhere. Each case writes only the preferences of its own
		// level.
		case Define.REQ_VIBRATOR_WARN:
			btnVibeWarn.setText(data.getStringExtra("title"));
			SharedPreUtil.setVibratorTitle_warn(this, data.getStringExtra("title"));
			SharedPreUtil.setVibratorPattern_warn(this, data.getStringExtra("pattern"));
			break;
		case Define.REQ_VIBRATOR_CAUTION:
			btnVibeCaution.setText(data.getStringExtra("title"));
			SharedPreUtil.setVibratorTitle_caution(this, data.getStringExtra("title"));
			SharedPreUtil.setVibratorPattern_caution(this, data.getStringExtra("pattern"));
			break;
		case Define.REQ_VIBRATOR_SAFE:
			btnVibeSafe.setText(data.getStringExtra("title"));
			SharedPreUtil.setVibratorTitle_safe(this, data.getStringExtra("title"));
			SharedPreUtil.setVibratorPattern_safe(this, data.getStringExtra("pattern"));
			break;
		// Sound results carry "title" and "path". When the picker's default row was chosen, the
		// title is the basic_value string and the path extra is null.
		case Define.REQ_SOUND_WARN:
			btnAlarmWarn.setText(data.getStringExtra("title"));
			SharedPreUtil.setSoundPath_warn(this, data.getStringExtra("path"));
			SharedPreUtil.setSoundTitle_warn(this, data.getStringExtra("title"));
			break;
		case Define.REQ_SOUND_CAUTION:
			btnAlarmCaution.setText(data.getStringExtra("title"));
			SharedPreUtil.setSoundPath_caution(this, data.getStringExtra("path"));
			SharedPreUtil.setSoundTitle_caution(this, data.getStringExtra("title"));
			break;
		case Define.REQ_SOUND_SAFE:
			btnAlarmSafe.setText(data.getStringExtra("title"));
			SharedPreUtil.setSoundPath_safe(this, data.getStringExtra("path"));
			SharedPreUtil.setSoundTitle_safe(this, data.getStringExtra("title"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Alarm buttons open SoundSelectActivity and vibration buttons open VibratorSelectActivity.
	 * The "step" extra tells the picker the level; in SoundSelectActivity it decides which bundled
	 * bell previews for the default row. The request code tells onActivityResult where to store
	 * the result.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sound_btn_back:
			// Finishes without setting a result. Every choice is already saved when its picker
			// returns.
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.sound_btn_safe_alarm:
			Intent i_safe_a = new Intent(this, SoundSelectActivity.class);
			i_safe_a.putExtra("step", Define.SAFE);
			startActivityForResult(i_safe_a, Define.REQ_SOUND_SAFE);
			break;
		case R.id.sound_btn_caution_alarm:
			Intent i_caution_a = new Intent(this, SoundSelectActivity.class);
			i_caution_a.putExtra("step", Define.CAUTION);
			startActivityForResult(i_caution_a, Define.REQ_SOUND_CAUTION);
			break;
		case R.id.sound_btn_warn_alarm:
			Intent i_warn_a = new Intent(this, SoundSelectActivity.class);
			i_warn_a.putExtra("step", Define.WARN);
			startActivityForResult(i_warn_a, Define.REQ_SOUND_WARN);
			break;
		case R.id.sound_btn_safe_vibe:
			Intent i_safe_v = new Intent(this, VibratorSelectActivity.class);
			i_safe_v.putExtra("step", Define.SAFE);
			startActivityForResult(i_safe_v, Define.REQ_VIBRATOR_SAFE);
			break;
		case R.id.sound_btn_caution_vibe:
			Intent i_caution_v = new Intent(this, VibratorSelectActivity.class);
			i_caution_v.putExtra("step", Define.CAUTION);
			startActivityForResult(i_caution_v, Define.REQ_VIBRATOR_CAUTION);
			break;
		case R.id.sound_btn_warn_vibe:
			Intent i_warn_v = new Intent(this, VibratorSelectActivity.class);
			i_warn_v.putExtra("step", Define.WARN);
			startActivityForResult(i_warn_v, Define.REQ_VIBRATOR_WARN);
			break;
		default:
			break;
		}
	}
}
