/*
 * The start command's host (see README): Robolectric plays the phone. It plugs in the
 * breathalyzer stand-in, launches the app as the phone's launcher would and follows the screens
 * the app opens (Phone), printing each screen's class and visible text, until a screen waits for
 * the user. Optional input, as system properties:
 *   taps     user actions done in turn each time the app waits, separated by spaces:
 *            "name" taps the view with that id, "name:N" the list row at position N,
 *            "name=text" types text into a field, "back" presses back;
 *   reading  a reading in % that the user blows into the device once the app waits for breath.
 */
package host;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Clock time with no new screen and no changed text after which a screen waits. */
    static final long WAIT_MILLIS = 3000;

    private String shown = "";
    private String printed = "";
    private Breathalyzer breathalyzer;
    private String reading;

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        breathalyzer = Breathalyzer.attach(app);
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").trim().split("\\s+")));
        taps.remove("");
        reading = System.getProperty("reading");

        Phone phone = new Phone(activity -> show(activity));
        phone.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!phone.ended()) {
            settle(phone);
            if (phone.ended()) {
                break;
            }
            System.out.println("-- waits for the user");
            if (!taps.isEmpty()) {
                tap(phone, taps.remove(0));
            } else {
                return;
            }
        }
        System.out.println("-- the app has ended");
    }

    /** Runs the clock until no screen opens and the top screen's text stays the same. */
    private void settle(Phone phone) throws InterruptedException {
        long still = 0;
        while (still < WAIT_MILLIS && !phone.ended()) {
            String before = shown;
            Thread.sleep(10);
            phone.advance(Phone.STEP_MILLIS);
            String now = Phone.describe(phone.top());
            still = now.equals(before) ? still + Phone.STEP_MILLIS : 0;
            shown = now;
        }
        if (!phone.ended()) {
            print(shown);
        }
    }

    /** Prints a screen the app opens; the user blows once the app asks for breath. */
    private void show(Activity activity) {
        shown = Phone.describe(activity);
        print(shown);
        if (reading != null && activity.getClass().getSimpleName().equals("MeasureConnectActivity")) {
            System.out.println(">> blow " + reading);
            breathalyzer.blow(Double.parseDouble(reading));
            reading = null;
        }
    }

    private void print(String screen) {
        if (!screen.equals(printed)) {
            System.out.println("== " + screen);
            printed = screen;
        }
    }

    private static void tap(Phone phone, String tap) {
        System.out.println(">> " + tap);
        String name = tap.split("[:=]")[0];
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (tap.equals("back")) {
            phone.back();
        } else if (tap.contains("=")) {
            phone.type(id, tap.substring(tap.indexOf('=') + 1));
        } else if (tap.contains(":")) {
            phone.clickItem(id, Integer.parseInt(tap.substring(tap.indexOf(':') + 1)));
        } else {
            phone.click(id);
        }
    }
}
