/*
 * Lets the user pick one of four units as a single choice, drawn as four checkbox buttons. The
 * saved index from SharedPreUtil.getUnit selects the checked button at startup. Tapping a button
 * or its row checks that button and saves its index, 0 to 3.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class UnitActivity extends Activity{
	
	/**
	 * Array position is the unit index, so button i stands for stored unit i.
	 */
	Button mBtnCheck[];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_unit_activity);
		layoutBinding();
	}
	
	private void layoutBinding()
	{
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		((TextView)findViewById(R.id.unit_txt_title)).setTypeface(tf, Typeface.BOLD);
		mBtnCheck = new Button[]{
				(Button)findViewById(R.id.unit_btn_0),
				(Button)findViewById(R.id.unit_btn_1),
				(Button)findViewById(R.id.unit_btn_2),
				(Button)findViewById(R.id.unit_btn_3)};
		setCheckBtnBackground(SharedPreUtil.getUnit(this));
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.unit_btn_back : 
			finish();
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		// A row and its button share a case, so tapping either picks the same unit.
		case R.id.unit_layout_0 :
		case R.id.unit_btn_0 :
			setCheckBtnBackground(0);
			SharedPreUtil.setUnit(this, 0);
			break;
		case R.id.unit_layout_1 :
		case R.id.unit_btn_1 :
			setCheckBtnBackground(1);
			SharedPreUtil.setUnit(this, 1);
			break;
		case R.id.unit_layout_2 :
		case R.id.unit_btn_2 :
			setCheckBtnBackground(2);
			SharedPreUtil.setUnit(this, 2);
			break;
		case R.id.unit_layout_3 :
		case R.id.unit_btn_3 :
			setCheckBtnBackground(3);
			SharedPreUtil.setUnit(this, 3);
			break;
		}
	}
	public void  setCheckBtnBackground(int index)
	{
		// With -1 only the first button is set on, and the other three keep the backgrounds they
		// already have.
		if(index==-1)
		{   
			mBtnCheck[0].setBackgroundResource(R.drawable.checkbox_on);
			return;
		}
		// For example, index 2 turns buttons 0, 1 and 3 off and button 2 on. An index outside 0 to
		// 3 turns all four off.
		for(int i=0;i<mBtnCheck.length;i++){
			
			if(i==index)
				mBtnCheck[i].setBackgroundResource(R.drawable.checkbox_on);
			else
				mBtnCheck[i].setBackgroundResource(R.drawable.checkbox_off);
		}
	}
		
}
