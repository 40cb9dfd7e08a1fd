/*
 * Shows eight languages as checkbox-style buttons, marks the one matching the stored language code
 * and saves a new three-letter code as soon as the user taps a language. Array positions 0 to 7
 * are tied to the codes kor, eng, jpn, chn, deu, fra, esp and rus. onCreate, onClick and
 * setBtnLanguageChk all depend on that order matching the button order built in layoutBinding.
 * Both the on-screen back button and the system back key start LanguageChangeActivity and close
 * this screen.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class LanguageActivity extends Activity{
	
	/**
	 * Index i holds the button for the i-th language in the fixed order shared with the code
	 * strings.
	 */
	Button mBtnLanguageChk[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_language_activity);
		
		layoutBinding();
		
		// layoutBinding has already filled the array, so setBtnLanguageChk can run. If the stored
		// code matches none of the eight (for example when nothing is saved yet), no branch runs
		// and every button keeps the background from its layout.
		if ("kor".equals(SharedPreUtil.getLanguage(this))) 
		{
			setBtnLanguageChk(0);
		} else if ("eng".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(1);
		} else if ("jpn".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(2);
		} else if ("chn".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(3);
		} else if ("deu".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(4);
		} else if ("fra".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(5);
		} else if ("esp".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(6);
		} else if ("rus".equals(SharedPreUtil.getLanguage(this)))
		{
			setBtnLanguageChk(7);
		}
	}
	
	private void layoutBinding()
	{
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

		// The array size of 8 must equal the number of language codes. setBtnLanguageChk loops
		// over its length, so adding a language means growing the array and every index-based
		// branch together.
		mBtnLanguageChk = new Button[8];
		mBtnLanguageChk[0] = (Button) findViewById(R.id.language_btn_korean);
		mBtnLanguageChk[1] = (Button) findViewById(R.id.language_btn_english);
		mBtnLanguageChk[2] = (Button) findViewById(R.id.language_btn_japan);
		mBtnLanguageChk[3] = (Button) findViewById(R.id.language_btn_china);
		mBtnLanguageChk[4] = (Button) findViewById(R.id.language_btn_germany);
		mBtnLanguageChk[5] = (Button) findViewById(R.id.language_btn_france);
		mBtnLanguageChk[6] = (Button) findViewById(R.id.language_btn_spain);
		mBtnLanguageChk[7] = (Button) findViewById(R.id.language_btn_russia);
		
		TextView txt_title = (TextView) findViewById(R.id.language_txt_title);
		txt_title.setTypeface(font, Typeface.BOLD);
		
		TextView txt_korean = (TextView) findViewById(R.id.language_txt_korean);
		txt_korean.setTypeface(font, Typeface.BOLD);
		
		TextView txt_english = (TextView) findViewById(R.id.language_txt_english);
		txt_english.setTypeface(font, Typeface.BOLD);
		
		TextView txt_japan = (TextView) findViewById(R.id.language_txt_japan);
		// The Japanese and Chinese labels use NORMAL weight, while every other label is bold.
		txt_japan.setTypeface(font, Typeface.NORMAL);
		
		TextView txt_china = (TextView) findViewById(R.id.language_txt_china);
		txt_china.setTypeface(font, Typeface.NORMAL);
		
		TextView txt_germany = (TextView) findViewById(R.id.language_txt_germany);
		txt_germany.setTypeface(font, Typeface.BOLD);
		
		TextView txt_france = (TextView) findViewById(R.id.language_txt_france);
		txt_france.setTypeface(font, Typeface.BOLD);
		
		TextView txt_spain = (TextView) findViewById(R.id.language_txt_spain);
		txt_spain.setTypeface(font, Typeface.BOLD);
		
		TextView txt_russia = (TextView) findViewById(R.id.language_txt_russia);
		txt_russia.setTypeface(font, Typeface.BOLD);
	}
	
	/**
	 * A language's row layout and its checkbox button share one case, so tapping either selects
	 * it. The check mark is updated first and the code is then saved at once, with no confirm
	 * step.
	 */
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.language_layout_korean:
		case R.id.language_btn_korean:
			setBtnLanguageChk(0);
			SharedPreUtil.setLanguage(this, "kor");
			break;
		case R.id.language_layout_english:
		case R.id.language_btn_english:
			setBtnLanguageChk(1);
			SharedPreUtil.setLanguage(this, "eng");
			break;
		case R.id.language_layout_japan:
		case R.id.language_btn_japan:
			setBtnLanguageChk(2);
			SharedPreUtil.setLanguage(this, "jpn");
			break;
		case R.id.language_layout_china:
		case R.id.language_btn_china:
			setBtnLanguageChk(3);
			SharedPreUtil.setLanguage(this, "chn");
			break;
		case R.id.language_layout_germany:
		case R.id.language_btn_germany:
			setBtnLanguageChk(4);
			SharedPreUtil.setLanguage(this, "deu");
			break;
		case R.id.language_layout_france:
		case R.id.language_btn_france:
			setBtnLanguageChk(5);
			SharedPreUtil.setLanguage(this, "fra");
			break;
		case R.id.language_layout_spain:
		case R.id.language_btn_spain:
			setBtnLanguageChk(6);
			SharedPreUtil.setLanguage(this, "esp");
			break;
		case R.id.language_layout_russia:
		case R.id.language_btn_russia:
			setBtnLanguageChk(7);
			SharedPreUtil.setLanguage(this, "rus");
			break;
		// Back does not simply return. It starts LanguageChangeActivity, closes this screen and
		// uses the hold animation.
		case R.id.language_btn_back:
			Intent intent = new Intent(this, LanguageChangeActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns on exactly the button at idx and turns off the other seven. An idx outside 0 to 7
	 * turns all of them off.
	 */
	private void setBtnLanguageChk(int idx)
	{
		for (int i=0; i<mBtnLanguageChk.length; i++)
		{
			if (i == idx) 
			{
				mBtnLanguageChk[i].setBackgroundResource(R.drawable.checkbox_on);
			} else
			{
				mBtnLanguageChk[i].setBackgroundResource(R.drawable.checkbox_off);
			}
		}
	}
	
	/**
	 * Makes the system back key take the same exit as the on-screen back button: start
	 * LanguageChangeActivity, finish, and use the hold transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, LanguageChangeActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.hold);
	}
}
