/*
 * Language picker with eight checkbox buttons that behave as a single-choice group. Tapping a
 * language button or its row layout turns that button on and the other seven off. The same tap
 * sets isChecked and stores a three-letter language code through SharedPreUtil.setLanguage at
 * once. OK with no language tapped yet shows an error dialog whose button also closes this
 * activity. OK after a tap starts FirstLanguageChangeActivity and finishes. Cancel only finishes;
 * a code already written by a tap stays stored.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.FirstLanguageChangeActivity;
import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.util.CustomDialog;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class Dlg_SetLanguage extends Activity {
    /**
     * One button per language; its background drawable, checkbox_on or checkbox_off, is the only
     * visible sign of which language is selected.
     */
    Button mBtnKorea, mBtnEnglish, mBtnJapan, mBtnChina, mBtnGermany, mBtnFrance, mBtnSpain, mBtnRussia;
    private CustomDialog ExceptionDlg;
    /**
     * Becomes true on the first language tap and is never reset, so it only records that some
     * language was tapped at least once. OK is gated on it.
     */
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_language);
        layoutBinding();
    }

    /**
     * The buttons are kept in fields because onClick swaps their backgrounds; the labels only need
     * the font and are not kept.
     */
    private void layoutBinding() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

        mBtnKorea = (Button) findViewById(R.id.dlg_set_language_korea);
        mBtnEnglish = (Button) findViewById(R.id.dlg_set_language_english);
        mBtnJapan = (Button) findViewById(R.id.dlg_set_language_japan);
        mBtnChina = (Button) findViewById(R.id.dlg_set_language_china);
        mBtnGermany = (Button) findViewById(R.id.dlg_set_language_germany);
        mBtnFrance = (Button) findViewById(R.id.dlg_set_language_france);
        mBtnSpain = (Button) findViewById(R.id.dlg_set_language_spain);
        mBtnRussia = (Button) findViewById(R.id.dlg_set_language_russia);

        ((TextView) findViewById(R.id.dlg_set_language_title)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_korea_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_english_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_japan_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_china_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_germany_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_france_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_spain_text)).setTypeface(typeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.dlg_set_language_russia_text)).setTypeface(typeface, Typeface.BOLD);
    }

    public void onClick(View view)
    {
        // Each language has two ids, its button and its surrounding row layout, sharing one case
        // so that a tap anywhere on the row selects it.
        switch(view.getId())
        {
            case R.id.dlg_set_language_btn_cancel:
                finish();
                break;
            case R.id.dlg_set_language_btn_ok:
                // Without a prior tap, the error dialog is shown; its button also finishes this
                // activity, so pressing OK with nothing chosen closes the picker.
                if(isChecked==false){
                    ExceptionDialog("Please Check.");
                    break;
                }else {
                    // The language has already been stored by the tap, so the next activity only
                    // needs to be started; this one finishes after the launch.
                    Intent intent = new Intent(Dlg_SetLanguage.this, FirstLanguageChangeActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            // Every language case follows the same pattern: set the flag, turn its own button on
            // and all seven others off, then store its code. A new language needs a button field,
            // a new case, and a checkbox_off line in every existing case.
            case R.id.dlg_set_language_korea:
            case R.id.dlg_set_language_korea_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_on);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // The code is stored on tap, not on OK, so tapping a language and then pressing
                // Cancel still leaves that language stored.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "kor");
                Log.d("aaaaaaa:main onResume ", "한국어 클릭");

                break;

            case R.id.dlg_set_language_english:
            case R.id.dlg_set_language_english_layout:
                // A later tap overwrites the stored code, so the last tap before OK wins; for
                // example tapping Korea and then English leaves "eng" stored.
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_on);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "eng");
                Log.d("aaaaaaa:main onResume ", "영어 클릭");

                break;
            case R.id.dlg_set_language_japan:
            case R.id.dlg_set_language_japan_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_on);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // The codes are passed exactly as written here, so whatever reads the preference
                // back must compare against these same strings.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "jpn");
                Log.d("aaaaaaa:main onResume ", "일본어 클릭");

                break;
            case R.id.dlg_set_language_china:
            case R.id.dlg_set_language_china_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_on);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // The on/off lines differ between cases only in which single button gets
                // checkbox_on; all eight buttons are set in every case.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "chn");
                Log.d("aaaaaaa:main onResume ", "중국어 클릭");

                break;
            case R.id.dlg_set_language_germany:
            case R.id.dlg_set_language_germany_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_on);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // Setting all eight backgrounds each time keeps exactly one button showing as on,
                // whatever was selected before.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "deu");
                Log.d("aaaaaaa:main onResume ", "독일어 클릭");

                break;
            case R.id.dlg_set_language_france:
            case R.id.dlg_set_language_france_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_on);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // Repeated taps on the same row rewrite the same code and backgrounds, so they
                // have no further effect.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "fra");
                Log.d("aaaaaaa:main onResume ", "프랑스어 클릭");

                break;
            case R.id.dlg_set_language_spain:
            case R.id.dlg_set_language_spain_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_on);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_off);

                // These Log calls all use one tag and only record which row was tapped.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "esp");
                Log.d("aaaaaaa:main onResume ", "스페인어 클릭");

                break;
            case R.id.dlg_set_language_russia:
            case R.id.dlg_set_language_russia_layout:
                isChecked = true;
                mBtnKorea.setBackgroundResource(R.drawable.checkbox_off);
                mBtnEnglish.setBackgroundResource(R.drawable.checkbox_off);
                mBtnJapan.setBackgroundResource(R.drawable.checkbox_off);
                mBtnChina.setBackgroundResource(R.drawable.checkbox_off);
                mBtnGermany.setBackgroundResource(R.drawable.checkbox_off);
                mBtnFrance.setBackgroundResource(R.drawable.checkbox_off);
                mBtnSpain.setBackgroundResource(R.drawable.checkbox_off);
                mBtnRussia.setBackgroundResource(R.drawable.checkbox_on);

                // Last of the eight cases; any view id not listed falls out of the switch and does
                // nothing.
                SharedPreUtil.setLanguage(Dlg_SetLanguage.this, "rus");
                Log.d("aaaaaaa:main onResume ", "러시아어 클릭");

                break;
        }
    }

    /**
     * Shows an error dialog whose button both dismisses it and finishes this activity, so nothing
     * is passed on to FirstLanguageChangeActivity.
     */
    private void ExceptionDialog(String Msg)
    {
        String strTitle = getResources().getString(R.string.Dlg_error_title);
        ExceptionDlg = new CustomDialog(Dlg_SetLanguage.this,strTitle,Msg,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExceptionDlg.dismiss();
                finish();
            }
        });
        ExceptionDlg.show();
    }

}
