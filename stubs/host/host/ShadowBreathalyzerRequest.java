/*
 * Part of the breathalyzer stand-in (see Breathalyzer): Robolectric's UsbRequest shadow, which
 * also tells the stand-in when the app readies a connection to read the device's reports and
 * when it closes it, and lets it flush a report to the reading app at once (Robolectric's pipe
 * otherwise wakes its reader only once a second). Registered in
 * src/test/resources/robolectric.properties.
 */
package host;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbRequest;

@Implements(UsbRequest.class)
public class ShadowBreathalyzerRequest extends ShadowUsbRequest {

    @Implementation
    @Override
    protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        boolean initialized = super.initialize(connection, endpoint);
        if (initialized) {
            Breathalyzer.requestInitialized(connection, endpoint, this);
        }
        return initialized;
    }

    @Implementation
    @Override
    protected void close() {
        super.close();
        Breathalyzer.requestClosed(this);
    }

    /** Wakes the app's reader for the reports written so far. */
    void flush() {
        try {
            Field pipe = ShadowUsbRequest.class.getDeclaredField("incomingDataPipedOutputStream");
            pipe.setAccessible(true);
            ((OutputStream) pipe.get(this)).flush();
        } catch (ReflectiveOperationException | IOException closed) {
            // the app closed the request
        }
    }
}
