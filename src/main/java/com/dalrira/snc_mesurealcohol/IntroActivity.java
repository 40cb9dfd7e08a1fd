/*
 * Shows a splash screen with the installed version, then after a fixed delay hands off to either
 * the tutorial or the user-selection screen. onCreate reads the first-run flag and posts a delayed
 * message, and the handler uses that flag to pick which activity to start for a result.
 * onActivityResult closes the intro once the started screen returns RESULT_OK. After a finished
 * tutorial it also clears the first-run flag and opens the language dialog. onDestroy removes the
 * pending message so no screen starts after the intro is gone.
 */
package com.dalrira.snc_mesurealcohol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.data.Define;
import com.dalrira.snc_mesurealcohol.dialog.Dlg_SetLanguage;
import com.dalrira.snc_mesurealcohol.measure.MeasureSelectUser;
import com.dalrira.snc_mesurealcohol.tutorial.TutorialActivity;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

public class IntroActivity extends Activity {


    RelativeLayout introLayout;
    int count;
    String clientVersionName = null;

    /**
     * Read once in onCreate before the delayed message is posted, so the handler acts on the value
     * stored at launch.
     */
    boolean mFirstRun;

    /**
     * Built on the main thread, so handleMessage runs there and may start activities; it never
     * checks the message code, so any message it receives triggers the hand-off.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mFirstRun){
                Intent intent = new Intent(IntroActivity.this, TutorialActivity.class);
                // The tutorial replies under REQ_FIRST_RUN, and only a RESULT_OK reply moves on to
                // clearing the flag.
                startActivityForResult(intent,Define.REQ_FIRST_RUN);
            }
            else{
                Intent intent = new Intent(IntroActivity.this, MeasureSelectUser.class);
                intent.putExtra("value","intro");        //실행할 코드의 종류
                startActivityForResult(intent, Define.REQ_USER_SELECT);
                // Replaces the default transition with the hold animation resource for both the
                // entering and leaving screen.
                overridePendingTransition(R.anim.hold, R.anim.hold);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.intro_activity);
        currentVersion();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mFirstRun = SharedPreUtil.getFirstRun(this);
        // Message code 0 is delivered after Define.INTRO_DELAY, 2000 ms, and onDestroy removes
        // pending messages by that same code 0.
        mHandler.sendEmptyMessageDelayed(0,Define.INTRO_DELAY);


        //화면 터치 횟수 기록
        introLayout = (RelativeLayout) findViewById(R.id.intro);
        count = 0;
        // Counts only ACTION_DOWN events on the root layout; returning false leaves each touch
        // unconsumed.
        introLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("CLICK","ACTION_DOWN");
                    count++;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A closed intro opens nothing later.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reply without RESULT_OK leaves the intro open and the first-run flag unchanged.
        if(resultCode != RESULT_OK){ return; }

        if(requestCode == Define.REQ_FIRST_RUN){
            // The flag is cleared only after the tutorial returns OK, so a tutorial that ends any
            // other way is shown again on the next launch.
            SharedPreUtil.setFirstRun(IntroActivity.this,false);

            Intent intent = new Intent(IntroActivity.this,Dlg_SetLanguage.class);
            startActivity(intent);
            // Finishing right after starting the next screen removes the intro from the back
            // stack, so Back does not return to the splash.
            finish();
            overridePendingTransition(R.anim.hold, R.anim.hold);
        }
        if(requestCode == Define.REQ_USER_SELECT){
            finish();
        }
    }

    /**
     * Sets the Roboto Light asset font on the version label and fills it with "Ver. " plus the
     * installed versionName, e.g. "Ver. 3.1.33" for versionName 3.1.33; if the package lookup
     * throws, the label keeps its layout text.
     */
    public void currentVersion(){
        TextView version = (TextView) findViewById(R.id.client_version);
        Typeface tpf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        version.setTypeface(tpf, Typeface.NORMAL);

        PackageInfo packageInfo = null;
        Context context= getApplicationContext();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            clientVersionName = packageInfo.versionName; //버전 이름
            version.setText("Ver. " + clientVersionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
