/*
 * Edits the name of an existing user whose id arrives as the "id" string extra. onCreate reads
 * that id and binds the views. onClick then checks the new name and passes id and name to
 * UserDBTable.updateDB, finishing with RESULT_OK when exactly one row changed. Empty input or any
 * other row count shows an error dialog and keeps the screen open. Cancel finishes without setting
 * a result.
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

public class Dlg_UserModify extends Activity{

	EditText editText;

	String mId;
	private CustomDialog ExceptionDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_modify);
		
		// Without an intent, onCreate stops here, before the id is read and before layoutBinding
		// binds the edit field.
		if(getIntent() == null){
			return;
		}
		
		mId = getIntent().getStringExtra("id");
		
		
		layoutBinding();
	}

	
	private void layoutBinding() {
		Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
		
		((TextView)findViewById(R.id.dlg_user_modify_title)).setTypeface(mTypeFace, Typeface.BOLD);
		
		((TextView)findViewById(R.id.dlg_user_modify_content)).setTypeface(mTypeFace, Typeface.BOLD);
		
		editText = (EditText)findViewById(R.id.dlg_user_modify_edit);
		editText.setTypeface(mTypeFace);
		
	}
	
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.dlg_user_modify_btn_cancel:
			finish();
			
			break;
			
		case R.id.dlg_user_modify_btn_ok:
			// Uses the same empty-name check and message string as the new-user screen, and
			// returns before any update is attempted.
			if(TextUtils.isEmpty(editText.getText().toString())){
				String msg = getResources().getString(R.string.Dlg_UserInput_str);

				ExceptionDialog(msg);
				
				return;
			}
			
			long updatedRows = UserDBTable.getInstance(this).updateDB(mId, editText.getText().toString());
			
			// Only a count of exactly one changed row counts as success; any other count shows the
			// error message and keeps the screen open so the user can retry.
			if(updatedRows == 1){
				setResult(RESULT_OK);
				finish();
			}else{
				String msg = getResources().getString(R.string.Dlg_UserInput_exception_str);
				
				ExceptionDialog(msg);
				break;
			}
			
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
		
		// The dialog is held in a field so its OK listener can dismiss it; each call builds a new
		// one and overwrites the field.
		ExceptionDlg = new CustomDialog(Dlg_UserModify.this, title, message, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExceptionDlg.dismiss();
			}
		});
		
		
		ExceptionDlg.show();
	}
}
