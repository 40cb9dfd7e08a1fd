/*
 * Shows and edits three stored phone numbers, one each for the safe, caution and warn levels. At
 * startup each level's button shows the number read from SharedPreUtil. Tapping a button opens
 * Dlg_InputTelephone for a result, using request code 101, 102 or 103 to mark the level.
 * onActivityResult saves the returned number under that level and shows it on the matching button.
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
import com.dalrira.snc_mesurealcohol.dialog.Dlg_InputTelephone;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class TelephoneActivity extends Activity{
	
	/**
	 * Kept as fields so onActivityResult can rewrite their text after the dialog returns.
	 */
	Button btnSafe, btnCaution, btnWarn;
	String mStrResultTel;
	
	String mStrPhoneNum ;
	String mStrName ;			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tel_activity);
		layoutBinding();
	}
	
	private void layoutBinding()
	{
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		((TextView)findViewById(R.id.tel_txt_title)).setTypeface(tf, Typeface.BOLD);
		((TextView)findViewById(R.id.tel_txt_safe)).setTypeface(tf, Typeface.BOLD);
		btnSafe = (Button)findViewById(R.id.tel_btn_safe);
		btnSafe.setTypeface(tf);
		btnSafe.setText(SharedPreUtil.getPhoneNumber_safe(this));
		((TextView)findViewById(R.id.tel_txt_caution)).setTypeface(tf, Typeface.BOLD);
		btnCaution = (Button)findViewById(R.id.tel_btn_caution);
		btnCaution.setTypeface(tf);
		btnCaution.setText(SharedPreUtil.getPhoneNumber_caution(this));
		((TextView)findViewById(R.id.tel_txt_warn)).setTypeface(tf, Typeface.BOLD);
		btnWarn = (Button)findViewById(R.id.tel_btn_warn);
		btnWarn.setTypeface(tf);
		btnWarn.setText(SharedPreUtil.getPhoneNumber_warn(this));
	}
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tel_btn_back :
			finish();
			// Using the hold animation for both enter and exit replaces the default close
			// transition.
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case R.id.tel_btn_safe :
			// Request codes 101, 102 and 103 must match the cases in onActivityResult, or the
			// entered number is dropped.
			startActivityForResult(new Intent(this, Dlg_InputTelephone.class),101);
			break;
		case R.id.tel_btn_caution :
			startActivityForResult(new Intent(this, Dlg_InputTelephone.class),102);
			break;
		case R.id.tel_btn_warn :
			startActivityForResult(new Intent(this, Dlg_InputTelephone.class),103);
			break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Returns before reading the extra, so a cancelled dialog leaves both the stored number
        // and the button text unchanged.
        if(resultCode != RESULT_OK) return;
        mStrResultTel = data.getStringExtra("telephone");
        // An unknown request code matches no case, so nothing is saved.
        switch(requestCode)
        {
        case 101 :
        	SharedPreUtil.setPhoneNumber_safe(this,mStrResultTel);
        	btnSafe.setText(mStrResultTel);
        	break;
        case 102 :
        	SharedPreUtil.setPhoneNumber_caution(this,mStrResultTel);
        	btnCaution.setText(mStrResultTel);
        	break;
        case 103 :
        	SharedPreUtil.setPhoneNumber_warn(this,mStrResultTel);
        	btnWarn.setText(mStrResultTel);
        	break;
        }
    }
}
