/*
 * Lets the user pick a year, month and day and returns them as "year", "month" and "day" int
 * extras with RESULT_OK. The picker starts at its own current date, or at the passed-in date when
 * the "date" extra is true. The change listener records a 1-based month, and onClick fills any
 * value still at zero from the picker itself.
 */
package com.dalrira.snc_mesurealcohol.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dalrira.snc_mesurealcohol.R;

public class DateDaySelect extends Activity{
	
	
	private int mYear, mMonth, mDay;
	
	private int initYear, initMonth, initDay;
	
	DatePicker mDatePicker;
	
	private boolean mChangeOK = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_date_time);
		
		mDatePicker = (DatePicker)findViewById(R.id.picker_input_date);
	
		boolean mIsDate = getIntent().getBooleanExtra("date", false);
		
		if(!mIsDate){
			initYear = mDatePicker.getYear();
			initMonth = mDatePicker.getMonth();
			initDay = mDatePicker.getDayOfMonth();
		}
		else{
			initYear = getIntent().getIntExtra("year", 1980);
			initMonth = getIntent().getIntExtra("month", 1) - 1;	// init시 -1월을 해야함
			initDay = getIntent().getIntExtra("day", 1);
		}
		
		mDatePicker.init(initYear, initMonth, initDay, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				mChangeOK = true;
				
				mYear = year;
				mMonth = monthOfYear + 1;	// 실제 월은 -1한 값만 나옴
				mDay = dayOfMonth;
			}
		});
	}
	
	
	public void onClick(View v){
		if(v.getId() == R.id.input_ok){
			if(mYear == 0){
				mYear = mDatePicker.getYear();
			}
			if(mMonth == 0){
				mMonth = mDatePicker.getMonth();	// 실제 월은 -1한 값만 나옴
			}
			if(mDay == 0){
				mDay = mDatePicker.getDayOfMonth();
			}
			
			// If the picker was never changed, mMonth came from the 0-based getMonth() and needs
			// one added. For example, passed month 5 becomes init 4, getMonth returns 4 and 5 is
			// returned. A changed picker already stored monthOfYear + 1, so choosing June gives 6.
			if(!mChangeOK){
				mMonth = mMonth + 1;	// 초기값 종료시 +1 처리
			}
			
			Intent intent = new Intent();
			intent.putExtra("year", mYear);
			intent.putExtra("month", mMonth);
			intent.putExtra("day", mDay);
			
			setResult(RESULT_OK, intent);	// 시작했던 Activity의 onActivityResult()에서
											// requestCode 번호로 결과처리
											
			finish();	// 현재 activity를 종료하고, 입력된 값을 시작한 Activity에 보내준다
		}
	}
}
