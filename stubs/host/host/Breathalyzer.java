/*
 * Stand-in for the USB breathalyzer (product id 0xF5F1), which this machine does not have. It
 * is not the device's firmware: it is written for the app's tests and start command, on
 * Robolectric's USB shadows, and does only what the app's measurement needs.
 *
 * attach() lists one device with a HID interface (interrupt IN 0x81 and OUT 0x01, 64-byte
 * reports) in UsbManager. Every connection the app opens to it is served: the stand-in reads the
 * commands the app sends on it (byte 0: 0x30 start, 0x31 stop, 0x80 LEDs) and answers with
 * 64-byte reports, status in byte 26. After start: warming up (01), then waiting for breath (02).
 * After blow(reading): status 03 with the breath strength rising and falling in byte 27, then
 * 04 (analysing), then 06 with reading x 1000 in bytes 29 (high) and 28 (low). After stop: 00.
 * The reports of the device's current phase go to every open connection; a connection opened
 * during a phase receives that phase from its start.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Breathalyzer {

    public static final int PRODUCT_ID = 0xF5F1;
    static final int VENDOR_ID = 0x1209;
    static final int REPORT_SIZE = 64;
    static final int ENDPOINT_IN = 0x81;
    static final int ENDPOINT_OUT = 0x01;

    public static final int COMMAND_START = 0x30;
    public static final int COMMAND_STOP = 0x31;

    static final int STATUS_IDLE = 0x00;
    static final int STATUS_WARMING_UP = 0x01;
    static final int STATUS_WAITING = 0x02;
    static final int STATUS_BLOWING = 0x03;
    static final int STATUS_ANALYSING = 0x04;
    static final int STATUS_RESULT = 0x06;

    /** Breath reports in one blow; the graph takes every second one, at most 28. */
    public static final int BREATH_REPORTS = 40;
    static final int BREATH_PEAK = 18;

    private static Breathalyzer attached;

    private final Context context;
    private final UsbDevice device;
    /** The open connections, each with the request the app reads it with. */
    private final Map<UsbDeviceConnection, ShadowBreathalyzerRequest> connections = new LinkedHashMap<>();
    private List<byte[]> phase = new ArrayList<>();
    private final List<Integer> commands = new ArrayList<>();
    /** One long-lived thread writes all reports: a pipe reports an error once its writer dies. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "breathalyzer");
        thread.setDaemon(true);
        return thread;
    });

    private Breathalyzer(Context context) {
        this.context = context;
        UsbInterface hid = new UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(ENDPOINT_IN, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT_SIZE, 1),
                new UsbEndpoint(ENDPOINT_OUT, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT_SIZE, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "HID", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {hid});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0,
                "Stand-in", "Breathalyzer", "1.0", new UsbConfiguration[] {configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /** Plugs the device in, with the app's permission to use it. */
    public static Breathalyzer attach(Context context) {
        attached = new Breathalyzer(context.getApplicationContext());
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(attached.device, true);
        return attached;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /** The intent the system sends to the app's attach filter. */
    public Intent attachIntent() {
        return new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);
    }

    /** Unplugs the device; the system tells the app with the detach broadcast. */
    public void detach() {
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /** The user blows into the device; it measures the given reading (in %). */
    public void blow(double reading) {
        List<byte[]> reports = new ArrayList<>();
        for (int i = 0; i < BREATH_REPORTS; i++) {
            byte[] report = report(STATUS_BLOWING);
            report[27] = (byte) Math.round(BREATH_PEAK * Math.sin(Math.PI * i / (BREATH_REPORTS - 1)));
            reports.add(report);
        }
        reports.add(report(STATUS_ANALYSING));
        int value = (int) Math.round(reading * 1000);
        byte[] result = report(STATUS_RESULT);
        result[28] = (byte) value;
        result[29] = (byte) (value >> 8);
        reports.add(result);
        enter(reports);
    }

    /** The commands the app sent (byte 0 of each OUT report), in order. */
    public synchronized List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    /** Called by ShadowBreathalyzerRequest when the app readies a connection to read reports. */
    static void requestInitialized(UsbDeviceConnection connection, UsbEndpoint endpoint,
            ShadowBreathalyzerRequest request) {
        Breathalyzer device = attached;
        if (device != null && endpoint.getAddress() == ENDPOINT_IN) {
            device.open(connection, request);
        }
    }

    /** Called by ShadowBreathalyzerRequest when the app closes its reading request. */
    static void requestClosed(ShadowBreathalyzerRequest request) {
        Breathalyzer device = attached;
        if (device != null) {
            synchronized (device) {
                device.connections.values().remove(request);
            }
        }
    }

    private synchronized boolean isOpen(UsbDeviceConnection connection) {
        return connections.containsKey(connection);
    }

    private synchronized void open(UsbDeviceConnection connection, ShadowBreathalyzerRequest request) {
        connections.put(connection, request);
        List<byte[]> current = phase;
        writer.execute(() -> send(connection, current));
        Thread commands = new Thread(() -> readCommands(connection), "breathalyzer commands");
        commands.setDaemon(true);
        commands.start();
    }

    /**
     * Reads the app's OUT reports on one connection while it is open. A blocked read of
     * Robolectric's pipe wakes only once a second, so the reports are polled.
     */
    private void readCommands(UsbDeviceConnection connection) {
        InputStream in = shadowOf(connection).getOutgoingDataStream();
        byte[] command = new byte[REPORT_SIZE];
        try {
            while (isOpen(connection)) {
                if (in.available() < REPORT_SIZE) {
                    Thread.sleep(5);
                    continue;
                }
                new DataInputStream(in).readFully(command);
                synchronized (this) {
                    commands.add((int) command[0]);
                }
                if (command[0] == COMMAND_START) {
                    enter(List.of(report(STATUS_WARMING_UP), report(STATUS_WAITING)));
                } else if (command[0] == COMMAND_STOP) {
                    enter(List.of(report(STATUS_IDLE)));
                }
            }
        } catch (IOException | InterruptedException released) {
            // the app released the interface
        }
    }

    /** Starts a phase: its reports go to every open connection. */
    private synchronized void enter(List<byte[]> reports) {
        phase = reports;
        for (UsbDeviceConnection connection : connections.keySet()) {
            writer.execute(() -> send(connection, reports));
        }
    }

    private void send(UsbDeviceConnection connection, List<byte[]> reports) {
        try {
            for (byte[] report : reports) {
                ShadowBreathalyzerRequest request;
                synchronized (this) {
                    request = connections.get(connection);
                }
                if (request == null) {
                    return; // the app closed the connection: it reads no more
                }
                shadowOf(connection).writeIncomingData(report);
                request.flush();
            }
        } catch (IllegalStateException closed) {
            // the app closed the connection while it was being written
        }
    }

    private static byte[] report(int status) {
        byte[] report = new byte[REPORT_SIZE];
        report[26] = (byte) status;
        return report;
    }
}
