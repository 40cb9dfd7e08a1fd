package com.dalrira.snc_mesurealcohol.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * @class DemoCustomHID
 * @brief 측정기(USB HID)와 64바이트 리포트로 통신하는 클래스.
 *
 * It claims the device's HID interface and uses its interrupt IN and OUT endpoints. A reader
 * thread hands every IN report to the handler as a message with what = MESSAGE_REPORT and obj =
 * the text "Data[0]=XX Data[1]=XX ... Data[63]=XX" (decimal index, two upper-case hex digits).
 * In a report, byte 26 is the status, byte 27 the live breath strength, and bytes 28 (low) and
 * 29 (high) the result. Several instances may hold the same device at once, each with its own
 * connection.
 */
public class DemoCustomHID extends Demo {

	static final int REPORT_SIZE = 64;
	public static final int MESSAGE_REPORT = 1111;

	/** Commands, sent in byte 0 of an OUT report. */
	static final byte COMMAND_START_MEASURE = 0x30;
	static final byte COMMAND_STOP_MEASURE = 0x31;
	static final byte COMMAND_TOGGLE_LEDS = (byte) 0x80;

	private static final int TIMEOUT_MS = 1000;

	private final UsbDevice mDevice;
	private final Handler mHandler;
	private UsbInterface mInterface;
	private UsbEndpoint mEndpointIn;
	private UsbEndpoint mEndpointOut;
	private UsbDeviceConnection mConnection;
	private Thread mReader;
	private volatile boolean mRunning;

	/**
	 * Opens the device. Without permission or without a HID interface the object stays
	 * unconnected: isConnected() is false and commands are dropped.
	 */
	public DemoCustomHID(Context context, UsbDevice device, Handler handler) {
		mDevice = device;
		mHandler = handler;

		findEndpoints();
		if (mEndpointIn == null || mEndpointOut == null) {
			return;
		}

		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		final UsbDeviceConnection connection = manager.openDevice(device);
		if (connection == null) {
			return;
		}
		if (!connection.claimInterface(mInterface, true)) {
			connection.close();
			return;
		}
		mConnection = connection;

		final UsbRequest request = new UsbRequest();
		request.initialize(connection, mEndpointIn);
		mRunning = true;
		mReader = new Thread(new Runnable() {
			@Override
			public void run() {
				readReports(connection, request);
			}
		}, "DemoCustomHID reader");
		mReader.setDaemon(true);
		mReader.start();
	}

	private void findEndpoints() {
		for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
			UsbInterface intf = mDevice.getInterface(i);
			if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_HID) {
				continue;
			}
			for (int e = 0; e < intf.getEndpointCount(); e++) {
				UsbEndpoint endpoint = intf.getEndpoint(e);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
					continue;
				}
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
					mEndpointIn = endpoint;
				} else {
					mEndpointOut = endpoint;
				}
			}
			mInterface = intf;
			return;
		}
	}

	/**
	 * Runs until close(): waits for each IN report and posts it to the handler.
	 */
	private void readReports(UsbDeviceConnection connection, UsbRequest request) {
		try {
			while (mRunning) {
				ByteBuffer buffer = ByteBuffer.allocate(REPORT_SIZE);
				if (!request.queue(buffer, REPORT_SIZE) || connection.requestWait() != request) {
					break;
				}
				if (mRunning) {
					mHandler.obtainMessage(MESSAGE_REPORT, toText(buffer.array())).sendToTarget();
				}
			}
		} finally {
			request.close();
		}
	}

	static String toText(byte[] report) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < report.length; i++) {
			text.append(String.format(Locale.US, "Data[%d]=%02X ", i, report[i] & 0xFF));
		}
		return text.toString();
	}

	private static byte[] command(byte code) {
		byte[] report = new byte[REPORT_SIZE];
		report[0] = code;
		return report;
	}

	@Override
	public String getDeviceTitle() {
		String name = mDevice.getProductName();
		return name != null ? name : String.format(Locale.US, "USB HID %04X:%04X", mDevice.getVendorId(), mDevice.getProductId());
	}

	@Override
	public void toggleLEDs() {
		sendCode(command(COMMAND_TOGGLE_LEDS));
	}

	@Override
	public boolean isConnected() {
		return mConnection != null;
	}

	@Override
	public void sendCode(byte[] packetToSend) {
		if (mConnection != null) {
			mConnection.bulkTransfer(mEndpointOut, packetToSend, packetToSend.length, TIMEOUT_MS);
		}
	}

	@Override
	public void startMesure() {
		sendCode(command(COMMAND_START_MEASURE));
	}

	@Override
	public void stopMesure() {
		sendCode(command(COMMAND_STOP_MEASURE));
	}

	@Override
	public void close() {
		mRunning = false;
		if (mReader != null) {
			mReader.interrupt();
		}
		if (mConnection != null) {
			mConnection.releaseInterface(mInterface);
			mConnection.close();
			mConnection = null;
		}
	}
}
