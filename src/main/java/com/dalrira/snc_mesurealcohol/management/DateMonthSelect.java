package com.dalrira.snc_mesurealcohol.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.dalrira.snc_mesurealcohol.R;

import java.lang.reflect.Field;

public class DateMonthSelect extends Activity{
	
	
	private int mYear, mMonth;
	
	private int initYear, initMonth;
	
	DatePicker mDatePicker;
	
	private boolean mChangeOK = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_date_time);
		
		mDatePicker = (DatePicker)findViewById(R.id.picker_input_date);
		
		//java reflcection 에 이용되는 class
		try {
			//Find mDayPicker field
			Field [] fields = mDatePicker.getClass().getDeclaredFields();

			// The day spinner's field name differs across platform versions, so both names are
			// tried. If neither exists, the day stays visible and no error is raised.
			for (Field field : fields) {
				// getDeclaredFields sees only fields declared on the picker's own class, not
				// inherited ones.
				if ("mDaySpinner".equals(field.getName())||"mDayPicker".equals(field.getName())) {
					field.setAccessible(true);
					//to hide the field
					Object dayPicker = field.get(mDatePicker);
					((View) dayPicker).setVisibility(View.GONE);
				}
			}
		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		}
		
		boolean mIsDate = getIntent().getBooleanExtra("date", false);
		
		// With no "date" extra the picker starts at its own current month.
		if(!mIsDate){
			initYear = mDatePicker.getYear();
			initMonth = mDatePicker.getMonth();
		}
		else{
			initYear = getIntent().getIntExtra("year", 1980);
			// Intent months are 1-based and the picker's are 0-based: month 3 becomes 2 here, and
			// init receives 3.
			initMonth = getIntent().getIntExtra("month", 1) - 1;	// init시 -1월을 해야함
		}
		
		// day 0 of the following month rolls back to the last day of initMonth
		mDatePicker.init(initYear, initMonth + 1, 0, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				mChangeOK = true;
				
				mYear = year;
				mMonth = monthOfYear + 1;	// 실제 월은 -1한 값만 나옴
			}
		});
	}
	
	
	public void onClick(View v){
		if(v.getId() == R.id.input_ok){
			if(mYear == 0){
				mYear = mDatePicker.getYear();
			}
			// Zero means onDateChanged never ran, so the month is read from the picker.
			if(mMonth == 0){
				mMonth = mDatePicker.getMonth();	// 실제 월은 -1한 값만 나옴
			}
			
			// An unchanged picker gives a 0-based month that needs +1. A changed one already holds
			// a 1-based month.
			if(!mChangeOK){
				mMonth = mMonth + 1;	// 초기값 종료시 +1 처리
			}
			
			Intent intent = new Intent();
			intent.putExtra("year", mYear);
			intent.putExtra("month", mMonth);
			
			setResult(RESULT_OK, intent);	// 시작했던 Activity의 onActivityResult()에서
											// requestCode 번호로 결과처리
											
			finish();	// 현재 activity를 종료하고, 입력된 값을 시작한 Activity에 보내준다
		}
	}
}
