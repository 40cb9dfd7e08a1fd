/*
 * Collects a new user name and adds it to the user table. layoutBinding stores the edit field that
 * onClick later reads. On OK, onClick rejects an empty name, inserts the name through UserDBTable
 * and finishes with RESULT_OK. Empty input or a failed insert shows an error dialog and leaves the
 * screen open for another try.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;

public class Dlg_UserInputName extends Activity{
	
	EditText editText;
	private CustomDialog ExceptionDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_insert);
		
		layoutBinding();
	}

	
	private void layoutBinding() {
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		((TextView)findViewById(R.id.dlg_user_insert_title)).setTypeface(mTypeFace, Typeface.BOLD);
		((TextView)findViewById(R.id.dlg_user_insert_content)).setTypeface(mTypeFace, Typeface.BOLD);
		
		editText = (EditText)findViewById(R.id.dlg_user_insert_edit);
		editText.setTypeface(mTypeFace, Typeface.BOLD);
		
	}
	
	
	/**
	 * Dispatches on the clicked view's id; ids other than the two buttons fall through the switch
	 * and do nothing.
	 */
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.dlg_user_insert_btn_cancel:
			setResult(RESULT_CANCELED);
			finish();
			
			break;
		case R.id.dlg_user_insert_btn_ok:
			// An empty name returns before the database is touched, so no blank user row is ever
			// inserted from here.
			if(TextUtils.isEmpty(editText.getText().toString())){
				String msg = getResources().getString(R.string.Dlg_UserInput_str);
				
				ExceptionDialog(msg);
				
				return;
			}
			
			// A returned id of -1 is treated as a failed insert.
			long InsertID = UserDBTable.getInstance(this).insertDB(editText.getText().toString());
			
			if(InsertID == -1){
				String msg = getResources().getString(R.string.Dlg_UserInput_exception_str);
				
				ExceptionDialog(msg);
				break;
			}
			
			setResult(RESULT_OK);
			finish();
			
			break;
		}
	}
	
	/**
	 * ERROR Dialog
	 * @param message
	 */
	private void ExceptionDialog(String message){
		String title = getResources().getString(R.string.Dlg_error_title);
		
		// The dialog is kept in a field so its own OK listener can dismiss it; each call replaces
		// the field with a newly built dialog.
		ExceptionDlg = new CustomDialog(Dlg_UserInputName.this, title, message, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExceptionDlg.dismiss();
			}
		});
		
		
		ExceptionDlg.show();
	}
}
