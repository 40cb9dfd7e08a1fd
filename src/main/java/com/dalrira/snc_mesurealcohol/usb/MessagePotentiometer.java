package com.dalrira.snc_mesurealcohol.usb;

/**
 * @Class MessagePotentiometer
 * @desc 전달받은 값을 0~100 범위로 제한해 담는 클래스
 */

public class MessagePotentiometer {
    public int percentage = 0;

    MessagePotentiometer(int percentage) {
        // Out-of-range values are clamped, not rejected: -5 becomes 0 and 150 becomes 100.
        if (percentage < 0) { percentage = 0; }
        if (percentage > 100) { percentage = 100; }
        this.percentage = percentage;
    }
}
