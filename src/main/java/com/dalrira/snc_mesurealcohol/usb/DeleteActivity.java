package com.dalrira.snc_mesurealcohol.usb;

import android.os.Bundle;

/**
 * @class DeleteActivity
 * @brief 앱을 백그라운드로 보내고 프로세스를 종료하는 클래스.
 *
 */
public class DeleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The task moves to the background first, then the process ends.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
