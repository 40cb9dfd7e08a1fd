/*
 * Screen for managing stored users. It loads every user from the user table into one list and
 * shows that list on two tabs: an add tab and a delete tab. Tapping a row on the add tab opens the
 * modify dialog activity with that row's id. Tapping a row on the delete tab first remembers the
 * id, then opens the delete dialog. When any dialog returns RESULT_OK, onActivityResult reloads
 * the table, hands the new list to both adapters and refreshes them. onClick dispatches the back,
 * insert and tab buttons by view id.
 */
package com.dalrira.snc_mesurealcohol.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.data.SelectedUser;
import com.dalrira.snc_mesurealcohol.data.UserData;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserDelete;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserInputName;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_UserModify;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.util.List;

public class UserEditActivity extends Activity {

	LinearLayout listAddLayout;
	Button tabAdd;				// 사용자 추가
	Button tabDel;				// 사용자 삭제
	ListView listAdd;			// 사용자 추가 리스트
	ListView listDel;			// 사용자 삭제 리스트
	/**
	 * Both adapters hold this same reference until getUserList reassigns it, after which each
	 * adapter needs replaceNewData to see the new list.
	 */
	List<UserData> listData;
	UserEditAdapter listAddAdapter;
	UserEditAdapter listDelAdapter;
	/** The id of the user the delete dialog was opened for. */
	String mDeleteId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit_activity);
		Log.d("FLAG", "UserEditActivity On Create");
		layoutBinding();
		
		// Starts with the add tab marked selected, the same look onClick restores for
		// user_edit_add.
		tabAdd.setBackgroundResource(R.drawable.b1110_add_select); 	// default
		
		// DB에서 사용자 정보 가져옴
		getUserList();
		
		// 사용자 편집 Adapter
		listAddAdapter = new UserEditAdapter(listData, this);
		// Both adapters wrap one list instance, so the two tabs always show the same rows.
		listAdd.setAdapter(listAddAdapter);
		listDelAdapter = new UserEditAdapter(listData, this);
		listDel.setAdapter(listDelAdapter);

		listAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from a clicked row, so it is within range and getItem returns
				// a UserData rather than null.
				UserData userdata = (UserData) parent.getAdapter().getItem(position);
				String id_value = userdata.getId();
				
				Intent intent = new Intent(UserEditActivity.this, Dlg_UserModify.class);
				intent.putExtra("id", id_value);
				// The answer arrives in onActivityResult, which reloads both lists only on
				// RESULT_OK.
				startActivityForResult(intent, Define.REQ_USER_MODIFY);
			}
		});	
		
		listDel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserData userdata = (UserData) parent.getAdapter().getItem(position);
				String id_value = userdata.getId();
				
				// Kept until the delete dialog answers; only a confirmed delete clears the selection.
				mDeleteId = id_value;
				
				Intent intent = new Intent(UserEditActivity.this, Dlg_UserDelete.class);
				intent.putExtra("id", id_value);
				startActivityForResult(intent, Define.REQ_USER_DELETE);
			}
		});	
		
	}

	@Override
	protected void onDestroy() {
		Log.d("FLAG", "UserEditActivity On Destroy");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled dialog leaves the lists unchanged. Codes 95, 96 and 97 all reload the
		// lists.
		if (resultCode != RESULT_OK)
		{
			return ;
		}
		
		// If the deleted user is the current selection, the selection and the stored last user
		// are cleared.
		if (requestCode == Define.REQ_USER_DELETE && TextUtils.equals(mDeleteId, SelectedUser.getInstance(UserEditActivity.this).getId()))
		{
			// Clearing both the singleton and the stored preferences leaves neither of them naming
			// the removed id.
			SelectedUser.getInstance(UserEditActivity.this).setName(null);
			SelectedUser.getInstance(UserEditActivity.this).setId(null);
			
			SharedPreUtil.setLastUserID(UserEditActivity.this, null); 
			SharedPreUtil.setLastUserName(UserEditActivity.this, null);
		}
		
		// The order matters: getUserList creates a new list object, so the adapters must be given
		// it before notifyDataSetChanged, or they would redraw the old rows.
		getUserList();
		listAddAdapter.replaceNewData(listData);
		listDelAdapter.replaceNewData(listData);
		
		listAddAdapter.notifyDataSetChanged();
		listDelAdapter.notifyDataSetChanged();
	}

	private void layoutBinding() {
		//폰트 수정
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		((TextView)findViewById(R.id.user_edit_txt_title)).setTypeface(typeface, Typeface.BOLD);
    	
		listAddLayout = (LinearLayout) findViewById(R.id.user_add_list_layout);
		tabAdd = (Button) findViewById(R.id.user_edit_add);
		tabDel = (Button) findViewById(R.id.user_edit_del);
		listAdd = (ListView) findViewById(R.id.user_list_add);
		listDel = (ListView) findViewById(R.id.user_list_del);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.user_edit_btn_back : 	// 뒤로가기 버튼
			// Leaving by this button reports RESULT_OK to the caller, the same as onBackPressed.
			setResult(Activity.RESULT_OK);
			finish(); 
			break;
		case R.id.user_btn_insert :	// 사용자 추가
			// requestcode = 95
			Intent insertIntent = new Intent(UserEditActivity.this, Dlg_UserInputName.class);
			startActivityForResult(insertIntent, Define.REQ_USER_ADD);
			break;
		case R.id.user_edit_add :	// 사용자 추가 보여줌
			tabAdd.setBackgroundResource(R.drawable.b1110_add_select);
			tabDel.setBackgroundResource(R.drawable.sel_tab_user_del);
			// The add tab toggles the whole listAddLayout container, while the delete tab toggles
			// only the listDel view.
			listAddLayout.setVisibility(View.VISIBLE);
			listDel.setVisibility(View.GONE);
			break;
		case R.id.user_edit_del :	// 사용자 삭제 보여줌
			tabAdd.setBackgroundResource(R.drawable.sel_tab_user_add);
			tabDel.setBackgroundResource(R.drawable.b1110_delete_select); 
			listAddLayout.setVisibility(View.GONE);
			listDel.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * DB에서 사용자 정보 가져오기
	 */
	public void getUserList()
	{
		// listData becomes the list that queryAllData returns. Adapters keep their old reference
		// until replaceNewData is called.
		listData = UserDBTable.getInstance( this ).queryAllData();
	}

	@Override
	public void onBackPressed() {
		// A system back press also returns RESULT_OK, so the caller sees the same result as from
		// the back button.
		setResult(Activity.RESULT_OK);
		finish();
	}
}
