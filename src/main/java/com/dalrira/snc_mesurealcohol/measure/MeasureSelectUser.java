/*
 * Lets the user pick who is measured. It lists users from the user table beneath a header row that
 * opens the user editor. A pick stores the user in SelectedUser and in the saved last-user
 * settings. The "value" extra decides where a pick leads: "management" only returns RESULT_OK to
 * the caller, while "intro", any other value or none also opens MeasureMainActivity. Back reuses
 * the saved last user and does not leave until one exists.
 */
package com.dalrira.snc_mesurealcohol.measure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.data.UserData;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.user.UserEditActivity;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.List;

/**
 * 유저 선택 팝업창
 */

public class MeasureSelectUser extends Activity {

	ListView mListUser;
	MeasureSelectUserAdapter mUserAdapter;
	List<UserData> mUserData;
	View mListHeader;
	String mStrValue = null;

	private CustomDialog ExceptionDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_select_user);

		layoutBinding();

		Intent intent = getIntent();
		mStrValue = intent.getStringExtra("value");

		getUserName();

		// The header is added before setAdapter, so the list wraps the adapter with the header row
		// already in place.
		mListUser.addHeaderView(mListHeader);
		mUserAdapter = new MeasureSelectUserAdapter(mUserData, this);
		mListUser.setAdapter(mUserAdapter);

		mListUser.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The parent's adapter is the header-wrapping one, so position already counts the
				// header row; asking mUserAdapter with the same position would be off by one.
				UserData userData = (UserData)parent.getAdapter().getItem(position);
				SelectedUser.getInstance(MeasureSelectUser.this).setId(userData.getId());
				SelectedUser.getInstance(MeasureSelectUser.this).setName(userData.getName());
				SharedPreUtil.setLastUserID(MeasureSelectUser.this, userData.getId());
				SharedPreUtil.setLastUserName(MeasureSelectUser.this, userData.getName());

				if("intro".equals(mStrValue)) {
					Intent intentMeasure = new Intent(MeasureSelectUser.this, MeasureMainActivity.class);
					startActivity(intentMeasure);
					setResult(Activity.RESULT_OK);
					finish();
				}else if("management".equals(mStrValue)){
					setResult(Activity.RESULT_OK);
					finish();
				}else{
					Intent intentMeasure = new Intent(MeasureSelectUser.this, MeasureMainActivity.class);
					startActivity(intentMeasure);
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});

		mListHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MeasureSelectUser.this, UserEditActivity.class);
				// The request code is not checked on return; any RESULT_OK reloads the list.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case Activity.RESULT_OK:
			// getUserName only replaces mUserData, so the adapter must be handed the new list and
			// notified before the rows change.
			getUserName();
			mUserAdapter.replaceNewData(mUserData);
			mUserAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void layoutBinding() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		mListUser = (ListView) findViewById(R.id.dlg_user_list);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, since ListView attaches header views itself.
		mListHeader = inflater.inflate(R.layout.dialog_select_user_header, null, false);
		((TextView) mListHeader.findViewById(R.id.dlg_header_user_title)).setTypeface(typeface);
		((TextView) findViewById(R.id.dlg_user_title)).setTypeface(typeface, Typeface.BOLD);
	}

	public void getUserName() {
		mUserData = UserDBTable.getInstance(this).queryAllData();
	}

	@Override
	public void onBackPressed() {
		String strId = SharedPreUtil.getLastUserID(this);
		String strName = SharedPreUtil.getLastUserName(this);

		// With no saved last user id, the screen stays open behind an error dialog. Otherwise the
		// saved id and name are restored into SelectedUser. Unlike an item pick, every value here,
		// "management" included, goes on to MeasureMainActivity.
		if(TextUtils.isEmpty(strId)){
			ExceptionDialog(getResources().getString(R.string.MeasureSelectUser_error_str));
		}else{
			SelectedUser.getInstance(this).setId(strId);
			SelectedUser.getInstance(this).setName(strName);

			if("intro".equals(mStrValue)) {
				Intent intentMeasure = new Intent(MeasureSelectUser.this, MeasureMainActivity.class);
				startActivity(intentMeasure);
				setResult(Activity.RESULT_OK);
				finish();
			}else{
				Intent intentMeasure = new Intent(MeasureSelectUser.this, MeasureMainActivity.class);
				startActivity(intentMeasure);
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	private void ExceptionDialog(String msg){

		String strTitle = getResources().getString(R.string.Dlg_error_title);

		ExceptionDlg = new CustomDialog(this, strTitle, msg,
				new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExceptionDlg.dismiss();
			}
		});

		ExceptionDlg.show();
	}
}
