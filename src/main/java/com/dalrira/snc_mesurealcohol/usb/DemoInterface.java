package com.dalrira.snc_mesurealcohol.usb;

/**
 * @interface DemoInterface
 * @brief Demo 클래스에 사용될 인터페이스로 USB 통신을 담당하기 위한 함수를 선언함.
 */
public interface DemoInterface {

    /**
     * @brief USB Device별 Title 반환.
     */
    public abstract String getDeviceTitle();

    /**
     * @brief LED를 켰다 껐다 하게 하는 함수
     */
    public abstract void toggleLEDs();

    /**
     * @brief  Connect/Disconnect 되었는지 여부 확인
     */
    public abstract boolean isConnected();

    /**
     * @brief USB로 패킷을 보내는 함수
     */
    public abstract void sendCode(byte[] packetToSend);

    /**
     * @brief 측정을 시작한다.
     */
    public abstract void startMesure();

    /**
     * @brief 측정을 정지한다.
     */
    public abstract void stopMesure();

    /**
     * @brief 디바이스 연결 끝내는 함수
     */
    public abstract void close();

}
