/*
 * Confirms deleting one user record, whose id comes from the launching intent's "id" extra. OK
 * calls UserDBTable.deleteDB with that id. A return of exactly 1 sets RESULT_OK and finishes. Any
 * other return shows an error dialog whose button closes this activity without setting a result,
 * so the caller sees the default canceled result. Cancel returns RESULT_CANCELED.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.UserDBTable;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;

public class Dlg_UserDelete extends Activity {
    private CustomDialog ExceptionDlg;
    String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_delete);
        // With no intent, the id read and font setup are both skipped and mId stays null.
        if(getIntent() == null)
            return;
       // If the extra is absent, mId is null and that null is what OK passes to deleteDB.
       mId = getIntent().getStringExtra("id");
        layoutBinding();
    }

    private void layoutBinding() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        ((TextView) findViewById(R.id.dlg_user_delete_title)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_user_delete_content)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_user_delete_content_text)).setTypeface(typeface);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_user_delete_btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.dlg_user_delete_btn_ok:
                UserDBTable table = UserDBTable.getInstance(this);
                // Only a return of exactly 1 counts as success; 0 or any other value leads to the
                // error dialog.
                if(table.deleteDB(mId)==1)
                {
                    setResult(RESULT_OK);
                    finish();
                }
                else
                    ExceptionDialog(getResources().getString(R.string.Dlg_UserDelete_exception_str));
                break;
        }
    }

    private void ExceptionDialog(String Msg) {
        String strTitle = getResources().getString(R.string.Dlg_error_title);
        ExceptionDlg = new CustomDialog(Dlg_UserDelete.this, strTitle, Msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExceptionDlg.dismiss();
                // Finishing here without setResult leaves the default canceled result, so the
                // caller handles a failed delete the same way as Cancel.
                finish();
            }
        });
        ExceptionDlg.show();
    }
}
