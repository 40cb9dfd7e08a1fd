/*
 * Shows every stored record for one day as a list. onCreate reads the month and day from the
 * launching intent and queries the record table for the currently selected user. It then binds the
 * views and hands the result to SelectDayEntireAdapter. layoutBinding must run before the adapter
 * is set, because it assigns listView. The unit label in the header follows the same saved unit
 * setting the adapter uses to scale values, so header and rows agree.
 */
package com.dalrira.snc_mesurealcohol.management.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.db.DateData;
import com.dalrira.snc_mesurealcohol.db.RecordDBTable;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.List;

/*
 * 선택한 날짜의 데이터 정보 리스트 화면
 */
public class SelectDayEntireActivity extends Activity {

	ListView listView;
	SelectDayEntireAdapter listAdapter;
	List<DateData> listData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entire_data_list);

		String month = getIntent().getStringExtra("month");
		String day = getIntent().getStringExtra("day");
		String userId = SelectedUser.getInstance(this).getId();
		// A null or empty selected-user id is passed to the query as an empty string rather than
		// null.
		listData = RecordDBTable.getInstance(this).queryDayAllData(TextUtils.isEmpty(userId) ? "" : userId, month, day);

		layoutBinding();

		listAdapter = new SelectDayEntireAdapter(listData, this);
		listView.setAdapter(listAdapter);
	}

	private void layoutBinding(){
		listView = findViewById(R.id.entire_list);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

		TextView date = findViewById(R.id.entire_txt_date);
		date.setTypeface(typeface, Typeface.BOLD);

		TextView time = findViewById(R.id.entire_txt_time);
		time.setTypeface(typeface, Typeface.BOLD);

		TextView unit = findViewById(R.id.entire_txt_unit);
		unit.setTypeface(typeface, Typeface.BOLD);
		int nUnit = SharedPreUtil.getUnit(this);

		// Unit codes 1, 2 and 3 pick per-mille, mg/L and µg/L; any other saved value falls back to
		// percent.
		if(nUnit == 1){
			unit.setText("‰");
		}else if(nUnit == 2){
			unit.setText("㎎/L");
		}else if(nUnit == 3){
			unit.setText("㎍/L");
		}else{
			unit.setText("%");
		}

		Button btn = findViewById(R.id.entire_btn_back);
		btn.setTypeface(typeface, Typeface.BOLD);
	}

	/**
	 * Only the back button id acts here; it closes the screen with the same slide-down animation
	 * as the system back key.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.entire_btn_back:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.push_down_out);
	}

}
