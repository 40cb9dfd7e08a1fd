/*
 * Editor for the three alcohol concentration thresholds: safe, caution and warn. The values are
 * stored through SharedPreUtil as strings in a base unit. layoutBinding reads them, scales them by
 * a factor chosen by the stored unit setting (1, 10, 5 or 5000 for units 0 to 3) and shows them in
 * the edit fields. On OK, inputDataValidCheck checks the typed values against mMAX, scaled the
 * same way, and against each other. It then divides by the same factor and saves, so both
 * directions must use matching factors.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConcentrationActivity extends Activity {
	EditText editSafe;
	EditText editCaution;
	EditText editWarn;
	/**
	 * Read from SharedPreUtil in onCreate before layoutBinding runs, because layoutBinding depends
	 * on it.
	 */
	private int mUnit = 0;
	static DecimalFormatSymbols unusualSymbols;
	double mDoubleSafe;
	double mDoubleCaution;
	double mDoubleWarn;
	/**
	 * Upper limit for each threshold. layoutBinding multiplies it by the unit factor so it is
	 * compared in the same unit the user types.
	 */
	double mMAX=Define.CONCENTRATION_VALUE_MAX;
	ImageView unit_safe;
	ImageView unit_caution;
	ImageView unit_warn;
	private CustomDialog ExceptionDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_concentration_activity);
		mUnit = SharedPreUtil.getUnit(this);

		layoutBinding();

	}

	private void layoutBinding() {
	    DecimalFormat format = null;
		 // Sets the default locale for the whole process to US. The DecimalFormat instances built
		 // later without explicit symbols (unit 3 here and the one in inputDataValidCheck) then
		 // also write '.' as the decimal separator, which Double.parseDouble expects.
		 Locale.setDefault(Locale.US);
		
		 unusualSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
		 unusualSymbols.setDecimalSeparator('.');
		 unusualSymbols.setGroupingSeparator(',');
		format = new DecimalFormat("0.000", unusualSymbols);
		
		// The stored strings must parse as doubles. Safe is rounded to three decimals here, and
		// all three values are rounded again after scaling below.
		mDoubleSafe=Double.parseDouble(SharedPreUtil.getConcentration_safe(this));
		mDoubleSafe=Double.parseDouble(format.format(mDoubleSafe));
		mDoubleCaution=Double.parseDouble(SharedPreUtil.getConcentration_caution(this));
		mDoubleWarn=Double.parseDouble(SharedPreUtil.getConcentration_warn(this));
		
		Typeface mTypefaceRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Light.ttf");

		TextView mSettingTxt;
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_title);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_safe);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
		editSafe = (EditText) findViewById(R.id.concentration_edit_safe);
		editSafe.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_caution);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
		editCaution = (EditText) findViewById(R.id.concentration_edit_caution);
		editCaution.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_warn);
		mSettingTxt.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
		editWarn = (EditText) findViewById(R.id.concentration_edit_warn);
		editWarn.setTypeface(mTypefaceRobotoLight);
		
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_unit_1);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_unit_2);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_unit_3);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		mSettingTxt = (TextView) findViewById(R.id.concentration_txt_unit_4);
		mSettingTxt.setTypeface(mTypefaceRobotoLight);
		
		Button mSetting_btn;
		mSetting_btn = (Button) findViewById(R.id.concentration_btn_ok);
		mSetting_btn.setTypeface(mTypefaceRobotoLight, Typeface.BOLD);
	
		
		unit_safe = (ImageView) findViewById(R.id.concentration_ing_unit_safe);
		unit_caution = (ImageView) findViewById(R.id.concentration_ing_unit_caution);
		unit_warn = (ImageView) findViewById(R.id.concentration_ing_unit_warn);

		// Each unit branch picks the unit image and a scale factor. For unit 1, a stored safe
		// value of 0.030 appears as 0.300 in the field, and mMAX grows tenfold too. A unit outside
		// 0 to 3 keeps factor 1, as unit 0 does.
		if (mUnit == 0) {
			unit_safe.setImageResource(R.drawable.c1200_measure01);
			unit_caution.setImageResource(R.drawable.c1200_measure01);
			unit_warn.setImageResource(R.drawable.c1200_measure01);
		} else if (mUnit == 1) {
			unit_safe.setImageResource(R.drawable.c1200_measure02);
			unit_caution.setImageResource(R.drawable.c1200_measure02);
			unit_warn.setImageResource(R.drawable.c1200_measure02);
			mDoubleSafe=mDoubleSafe*10;
			mDoubleCaution=mDoubleCaution*10;
			mDoubleWarn=mDoubleWarn*10;
			mMAX=mMAX*10;
		} else if (mUnit == 2) {
			unit_safe.setImageResource(R.drawable.c1200_measure03);
			unit_caution.setImageResource(R.drawable.c1200_measure03);
			unit_warn.setImageResource(R.drawable.c1200_measure03);
			mDoubleSafe=mDoubleSafe*5;
			mDoubleCaution=mDoubleCaution*5;
			mDoubleWarn=mDoubleWarn*5;
			mMAX=mMAX*5;
		} else if (mUnit == 3) {
			unit_safe.setImageResource(R.drawable.c1200_measure04);
			unit_caution.setImageResource(R.drawable.c1200_measure04);
			unit_warn.setImageResource(R.drawable.c1200_measure04);
			mDoubleSafe=mDoubleSafe*5000;
			mDoubleCaution=mDoubleCaution*5000;
			mDoubleWarn=mDoubleWarn*5000;
			mMAX=mMAX*5000;
			 // Unit 3 values are shown with at most one decimal. For example, a stored 0.030 times
			 // 5000 is 150, shown as "150".
			 format = new DecimalFormat("0.#");
		}
		// Parsing the formatted text removes floating error left by the scaling, so
		// 0.30000000000000004 becomes 0.3.
		mDoubleSafe=Double.valueOf(format.format(mDoubleSafe));
		mDoubleCaution=Double.valueOf(format.format(mDoubleCaution));
		mDoubleWarn=Double.valueOf(format.format(mDoubleWarn));
		// A zero is written as a literal: "0" for unit 3 and "0.000" for the other units.
		if(mUnit==3){
			if(mDoubleSafe==0){
				editSafe.setText("0");
			}else{
				editSafe.setText(format.format(mDoubleSafe));
			}
			if(mDoubleCaution==0){
				editCaution.setText("0");
			}else{
				editCaution.setText(format.format(mDoubleCaution));
			}
			if(mDoubleWarn==0){
				editWarn.setText("0");
			}else{
				editWarn.setText(format.format(mDoubleWarn));
			}
		}else{
			if(mDoubleSafe==0){
				editSafe.setText("0.000");
			}else{
				editSafe.setText(format.format(mDoubleSafe));
			}
			if(mDoubleCaution==0){
				editCaution.setText("0.000");
			}else{
				editCaution.setText(format.format(mDoubleCaution));
			}
			if(mDoubleWarn==0){
				editWarn.setText("0.000");
			}else{
				editWarn.setText(format.format(mDoubleWarn));
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.concentration_btn_ok:
			// The screen stays open when validation fails; inputDataValidCheck has already shown
			// the error dialog.
			if (inputDataValidCheck() ) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.hold);
			} 
			
			break;
		case R.id.concentration_btn_back:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		}
	}

	/**
	 * Returns true only after saving all three values. Every false return shows one error dialog
	 * and saves nothing. The checks run in order: empty fields, then the range 0 to mMAX, then
	 * safe not above caution or warn, then caution not above warn. Equal values pass, so 0.05,
	 * 0.05, 0.05 is accepted. Safe 0.05 with caution 0.03 fails with error_1.
	 */
	private boolean inputDataValidCheck() {
		
		//1. 빈 입력을 확인한다. 
		
		if( editSafe.getText().toString().equals("") || editCaution.getText().toString().equals("") || editWarn.getText().toString().equals("") )
		{
			ExceptionDialog(getResources().getString(R.string.ConcentrationActivity_error_3_str));
			return false;
		}
		 
		//2. double로 형변환을 한다. 
		double safe = Double.parseDouble(editSafe.getText().toString());
		double caution = Double.parseDouble(editCaution.getText().toString());
		double warn = Double.parseDouble(editWarn.getText().toString());
		
		//3. 예외 상황들 & 최대값들의 관한 조건을 판별한다.   
		if ((safe < 0) ||  (safe > mMAX)|| (caution < 0) ||  (caution > mMAX) || (warn < 0) ||  (warn > mMAX)) {
			ExceptionDialog(getResources().getString(R.string.concentration_msg_error_str));
			return false;
			
		} else if ((safe > caution ) || (safe > warn )) {
			ExceptionDialog(getResources().getString(R.string.ConcentrationActivity_error_1_str));
			return false;
		} else if ( caution > warn ) {
			ExceptionDialog(getResources().getString(R.string.ConcentrationActivity_error_2_str));
			return false;
		} 
		//4. 실제 값이 바뀌는 요건들
 		DecimalFormat format = new DecimalFormat("0.000");
		String data_safe;
		String data_caution;
		String data_warn;
		if (mUnit == 0) {
			data_safe = editSafe.getText().toString();
			data_caution = editCaution.getText().toString();
			data_warn = editWarn.getText().toString();
		} else if (mUnit == 1) {
			data_safe = format.format(Double.parseDouble(editSafe.getText().toString()) / 10);
			data_caution = format.format(Double.parseDouble(editCaution.getText().toString()) / 10);
			data_warn = format.format(Double.parseDouble(editWarn.getText().toString()) / 10);
		} else if (mUnit == 2) {
			data_safe = format.format(Double.parseDouble(editSafe.getText().toString()) / 5);
			data_caution = format.format(Double.parseDouble(editCaution.getText().toString()) / 5);
			data_warn = format.format(Double.parseDouble(editWarn.getText().toString()) / 5);
		} else if (mUnit == 3) {
			data_safe = format.format(Double.parseDouble(editSafe.getText().toString()) / 5000);
			data_caution = format.format(Double.parseDouble(editCaution.getText().toString()) / 5000);
			data_warn = format.format(Double.parseDouble(editWarn.getText().toString()) / 5000);
		} else {
			data_safe = null;
			data_caution = null;
			data_warn = null;
		}

		SharedPreUtil.setConcentration_safe(this, data_safe);
		SharedPreUtil.setConcentration_caution(this, data_caution);
		SharedPreUtil.setConcentration_warn(this, data_warn);
		
		//5. true를 반환한다. 
		return true;
		
	}
		
	
	/**
	 * Each call builds a new CustomDialog and keeps it in ExceptionDlg, so that its own button
	 * listener can dismiss it.
	 */
	private void ExceptionDialog(String msg) {
		String title = getResources().getString(R.string.Dlg_error_title);

		ExceptionDlg = new CustomDialog(ConcentrationActivity.this, title, msg,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ExceptionDlg.dismiss();
					}
				});
		ExceptionDlg.show();
	}
}
