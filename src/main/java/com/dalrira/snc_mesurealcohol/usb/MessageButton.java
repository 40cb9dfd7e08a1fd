package com.dalrira.snc_mesurealcohol.usb;

/**
 * @class MessageButton
 * @desc 버튼 눌림 상태를 담는 클래스.
 */
public class MessageButton {
    public boolean isPressed = false;

    /**
     * Package-private, so only classes in this package create button messages.
     */
    MessageButton(boolean isPressed) {
        this.isPressed = isPressed;
    }
}
