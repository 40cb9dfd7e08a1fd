/*
 * Collects a name and a phone number and returns them joined by four spaces under the extra
 * "telephone". The user can type both fields or fill them from a contact pick, and can still edit
 * them before OK. OK succeeds only when both fields are non-empty; otherwise an error dialog
 * appears and this activity stays open for correction. Cancel returns RESULT_CANCELED.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;

public class Dlg_InputTelephone extends Activity {
    /**
     * Combined "name    number" string. onClick rebuilds it from the fields at OK, so the value
     * set after a contact pick is overwritten then.
     */
    String mStrResultTel;
    private CustomDialog ExceptionDlg;
    /**
     * Name and number from the last contact pick, with hyphens already removed from the number.
     */
    String mStrName, mStrPhoneNum;
    EditText editText_name,editText_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_tel);
        layoutBinding();
    }

    private void layoutBinding()
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        ((TextView)findViewById(R.id.dlg_input_tel_title)).setTypeface(typeface,Typeface.BOLD);
        ((TextView)findViewById(R.id.dlg_input_tel_content)).setTypeface(typeface,Typeface.BOLD);

        editText_name = (EditText)findViewById(R.id.dlg_input_tel_edit_name);
        editText_name.setTypeface(typeface);
        editText_tel = (EditText)findViewById(R.id.dlg_input_tel_edit_number);
        editText_tel.setTypeface(typeface);
    }
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.dlg_input_tel_btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.dlg_input_tel_btn_ok:
                // TextUtils.isEmpty checks only for null or zero length, so a field holding just
                // spaces passes this check.
                if (!TextUtils.isEmpty(editText_name.getText().toString()) && !TextUtils.isEmpty(editText_tel.getText().toString())) {
                    // For example, name "Alex" and number "01012345678" give "Alex
                    // 01012345678".
                    mStrResultTel = editText_name.getText().toString() + "    " + editText_tel.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("telephone", mStrResultTel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                    ExceptionDialog(getResources().getString(R.string.Dlg_InputTelephone_exception_str));
                break;
            case R.id.dlg_input_tel_btn_contact:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);	//URI : 주소록 데이터 주소
                startActivityForResult(intent, 0); // 연락처 요청코드 0으로함.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode, so any result that comes back OK is read
        // as a contact pick. Any other result leaves both fields unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Cursor cursor = getContentResolver().query(data.getData(),	//URI : 주소록 데이터 주소
                        new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,	// 이름
                                ContactsContract.CommonDataKinds.Phone.NUMBER},null,null,null);		// 번호
                cursor.moveToFirst();
                mStrName = cursor.getString(0); // 0은 이름을 얻어옵니다.
                mStrPhoneNum = cursor.getString(1); // 1은 번호를 받아옵니다.
                // Only hyphens are removed; for example "010-1234-5678" becomes "01012345678",
                // while spaces or brackets stay.
                mStrPhoneNum = mStrPhoneNum.replace("-","");
                mStrResultTel = mStrName + "    " + mStrPhoneNum;
                // Writing both fields lets the OK check and the joined result use the picked
                // values, just as if they had been typed.
                editText_name.setText(mStrName);
                editText_tel.setText(mStrPhoneNum);
                cursor.close();
                break;
        }
    }

    /**
     * Shows an error dialog whose button only dismisses it; this activity is not finished.
     */
    private void ExceptionDialog(String Msg)
    {
        String strTitle = getResources().getString(R.string.Dlg_error_title);
        ExceptionDlg = new CustomDialog(Dlg_InputTelephone.this,strTitle,Msg,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExceptionDlg.dismiss();
            }
        });
        ExceptionDlg.show();
    }
}
