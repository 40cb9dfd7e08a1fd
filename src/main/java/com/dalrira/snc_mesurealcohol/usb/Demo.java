package com.dalrira.snc_mesurealcohol.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

/**
 * @class Demo
 * @brief USB통신을 담당하는 클래스에서 상속을 받게되고, 실질적인 USB통신을 담당.
 */
public abstract class Demo implements DemoInterface {

    /**
     * @brief 주어진 USB 장치에 대한 DemoCustomHID를 만든다.
     */
    static Demo loadDemo(Context mainApp, UsbDevice mDev, Handler dataRecHandler) {

        // Every device gets a DemoCustomHID, whatever its type, and the handler is passed through.
        return new DemoCustomHID(mainApp, mDev, dataRecHandler);
    }

}
