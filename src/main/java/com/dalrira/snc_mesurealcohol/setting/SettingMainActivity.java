/*
 * Settings hub screen: it sets up the tab bar and fonts on creation, then sends each tap to one of
 * the settings sub-screens or to the other two main tabs. onCreate registers the activity with the
 * ActivityManager singleton and onDestroy removes it, so the two calls stay paired. Back does not
 * leave directly. It opens the Dlg_App_Quit screen, and a RESULT_OK arriving in onActivityResult
 * ends the whole process.
 */
package com.dalrira.snc_mesurealcohol.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_App_Quit;
import com.dalrira.snc_mesurealcohol.management.ManagementMainActivity;
import com.dalrira.snc_mesurealcohol.measure.MeasureMainActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.AboutActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.AutoRunActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.ConcentrationActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.ImageActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.LanguageActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.SoundActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.TelephoneActivity;
import com.dalrira.snc_mesurealcohol.setting.inside.UnitActivity;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.ActivityManager;

public class SettingMainActivity extends Activity {
	
	/**
	 * Indexes into mTabButton, in the same order as the tab1, tab2 and tab3 view ids that
	 * setTabButton assigns.
	 */
	private final int TAB_BUTTON_MEASURE = 0;
	private final int TAB_BUTTON_MANAGEMENT = 1;
	private final int TAB_BUTTON_SETTING = 2;
	
	
	/**
	 * Stays null until setTabButton first runs and builds it.
	 */
	Button[] mTabButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main_activity);
		ActivityManager.getInstance().addActivity(SettingMainActivity.this);
		
		// Marks the settings tab as current before fonts are applied. Both steps look views up by
		// id, so they must run after setContentView.
		setTabButton(TAB_BUTTON_SETTING);
		layoutBinding();
	}

	/**
	 * Loads the Roboto Light asset font once and applies it to the nine row labels of this screen.
	 */
	public void layoutBinding() {
		Typeface mTypefaceRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Light.ttf");
		TextView mSettingTxt;
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_language);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_unit);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_sound);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_image);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_phone);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_concentration);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_autorun);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_explain);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.setting_txt_about);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().deleteActivity(SettingMainActivity.this);
	}

	public void onClick(View v) {

		// Sub-screens are started on top of this one, so finishing them returns here. Only the two
		// tab buttons clear the stack.
		switch (v.getId()) {
		case R.id.setting_btn_language:
			startActivity(new Intent(SettingMainActivity.this, LanguageActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_unit:
			startActivity(new Intent(SettingMainActivity.this, UnitActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_sound:
			startActivity(new Intent(SettingMainActivity.this, SoundActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_image:
			startActivity(new Intent(SettingMainActivity.this, ImageActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_phone:
			startActivity(new Intent(SettingMainActivity.this, TelephoneActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_concentration:
			startActivity(new Intent(SettingMainActivity.this, ConcentrationActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_autorun:
			startActivity(new Intent(SettingMainActivity.this, AutoRunActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_explain:
			startActivity(new Intent(SettingMainActivity.this, TutorialActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_btn_about:
			startActivity(new Intent(SettingMainActivity.this, AboutActivity.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		// FLAG_ACTIVITY_CLEAR_TOP means that if the measure screen is already in the task, every
		// activity above it, this one included, is finished and it comes to the front instead of a
		// new copy being stacked.
		case R.id.setting_main_btn_tab1:
			Intent intent1 = new Intent(SettingMainActivity.this,
										MeasureMainActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.setting_main_btn_tab2:
			Intent intent2 = new Intent(SettingMainActivity.this,
										ManagementMainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}

	}
	
	/**
	 * Gives the button at index mode the selected drawable and makes it unclickable, so the tab
	 * for the current screen cannot be tapped again. The third tab has no case in onClick either.
	 * mode must be 0 to 2, or the array access throws.
	 */
	private void setTabButton(int mode){
		if(mTabButton == null){
			mTabButton = new Button[3];
			
			mTabButton[TAB_BUTTON_MEASURE] = (Button)findViewById(R.id.setting_main_btn_tab1);
			mTabButton[TAB_BUTTON_MANAGEMENT] = (Button)findViewById(R.id.setting_main_btn_tab2);
			mTabButton[TAB_BUTTON_SETTING] = (Button)findViewById(R.id.setting_main_btn_tab3);
		}
		mTabButton[mode].setBackgroundResource(R.drawable.menu_03_select);
		mTabButton[mode].setClickable(false);
	}
	
	@Override
	public void onBackPressed() {
		// Started as a plain activity, so this screen stays underneath the quit screen.
		Intent intent_dlg_quit = new Intent(SettingMainActivity.this, Dlg_App_Quit.class);
		startActivity(intent_dlg_quit);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is not checked: any RESULT_OK kills this app's own process immediately.
		if (resultCode == RESULT_OK) { // 처리성공
			Process.killProcess(Process.myPid());
		}
	}
	

}
