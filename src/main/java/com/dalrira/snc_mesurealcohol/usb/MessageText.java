package com.dalrira.snc_mesurealcohol.usb;

/**
 * @class MessageText
 * @desc 문자열 메시지를 담는 클래스.
 */
public class MessageText {
    public String message;

    /**
     * The string is stored as given, and null stays null.
     */
    MessageText(String message) {
        this.message = message;
    }
}
