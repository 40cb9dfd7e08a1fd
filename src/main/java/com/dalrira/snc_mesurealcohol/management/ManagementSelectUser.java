/*
 * Lists all stored users and lets the user pick the active one. onCreate loads the rows from
 * UserDBTable and shows them through ManagementSelectUserAdapter below a header row. Tapping a row
 * writes the id and name to both the SelectedUser singleton and SharedPreUtil, then finishes with
 * RESULT_OK. Tapping the header opens UserEditActivity, and a RESULT_OK from it reloads the list.
 * Back is refused while no user is selected.
 */
package com.dalrira.snc_mesurealcohol.management;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

public class ManagementSelectUser extends Activity{
	
	ListView			mListUser;
	
	View mListHeader;
	
	List<UserData>				mUserData;
	ManagementSelectUserAdapter mUserAdapter;
	
	private CustomDialog ExceptionDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_select_user);
		
		Log.d("FLAG", "ManagementSelectUser On Create");
		
		layoutBinding();
		
		getUserName();
		
		// The header is added before setAdapter, which older Android versions require. It shifts
		// every data row down by one list position.
		mListUser.addHeaderView(mListHeader);
		
		mUserAdapter = new ManagementSelectUserAdapter(mUserData, ManagementSelectUser.this);
		
		mListUser.setAdapter(mUserAdapter);
		
		mListUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// parent.getAdapter() is the list's header-aware wrapper, so the position, which
				// counts the header row, still maps to the right UserData.
				UserData mData = (UserData)parent.getAdapter().getItem(position);
				
				SelectedUser.getInstance(ManagementSelectUser.this).setId(mData.getId());
				SelectedUser.getInstance(ManagementSelectUser.this).setName(mData.getName());
				
				SharedPreUtil.setLastUserID(ManagementSelectUser.this, mData.getId());
				SharedPreUtil.setLastUserName(ManagementSelectUser.this, mData.getName());
				
				// The result carries no intent data; a caller learns the choice from SelectedUser
				// or SharedPreUtil, both written just above.
				setResult(RESULT_OK);
				
				finish();
			}
			
		});
		
		mListHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagementSelectUser.this, UserEditActivity.class);
				// Request code 0 is never checked; onActivityResult reacts to the result code
				// alone.
				startActivityForResult(intent, 0);
				
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		Log.d("FLAG", " - ManagementSelectUser On Destroy");
		super.onDestroy();
	}

	private void layoutBinding() {
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		mListUser = (ListView)findViewById(R.id.management_user_list);

		mListHeader = getLayoutInflater().inflate(R.layout.management_select_user_header, null, false);
		
		((TextView)mListHeader.findViewById(R.id.management_header_user_title)).setTypeface(mTypeFace);
		
		((TextView)findViewById(R.id.management_user_title)).setTypeface(mTypeFace, Typeface.BOLD);
	}
	
	
	public void getUserName(){
		mUserData = UserDBTable.getInstance(this).queryAllData();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or unsuccessful edits leave the current list and adapter untouched.
		if(resultCode != RESULT_OK){
			return;
		}
		
		// getUserName replaces mUserData with a fresh query result rather than filling the old
		// list. The adapter must therefore be handed the new list before notifyDataSetChanged
		// redraws the rows.
		getUserName();
		
		mUserAdapter.replaceNewData(mUserData);
		
		mUserAdapter.notifyDataSetChanged();
		
		
	}
	
	@Override
	public void onBackPressed() {
		// 선택된 유저가 없을때
		if( TextUtils.isEmpty(SelectedUser.getInstance(this).getId()) ){
			String msg = getResources().getString(R.string.delete_user);
			
			ExceptionDialog( msg );
			
			return;
		}
		
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * ERROR Dialog
	 * @param message
	 */
	private void ExceptionDialog(String message){
		String title = getResources().getString(R.string.Dlg_error_title);
		
		// The dialog is held in a field so its OK listener can dismiss it; every call replaces it
		// with a new instance.
		ExceptionDlg = new CustomDialog(ManagementSelectUser.this, title, message, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExceptionDlg.dismiss();
			}
		});
		
		
		ExceptionDlg.show();
	}
}
