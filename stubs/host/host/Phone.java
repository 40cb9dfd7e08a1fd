/*
 * Stand-in for the phone that hosts the app. Robolectric records a started activity instead of
 * launching it; Phone follows the app as a phone would: it builds each started activity from its
 * intent on top of the screen that started it (honouring CLEAR_TOP, the singleTask launch mode
 * and NEW_TASK | CLEAR_TASK), closes finished activities and hands their result back to the
 * screen that asked for it, and runs the main looper's clock. Intents for other apps (a call,
 * the gallery, the contacts) are kept for the caller to answer. The app has ended once its
 * process was killed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class Phone {

    /** Clock step of the main looper while following the app. */
    static final long STEP_MILLIS = 100;

    /** An activity on the back stack, with the screen that asked for its result. */
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        boolean started;
        boolean resumed;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** An intent for another app, which the caller may answer with a result. */
    public static class Request {
        public final Intent intent;
        final Screen caller;
        final int requestCode;

        Request(Intent intent, Screen caller, int requestCode) {
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> screens = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    /** Reads Robolectric's record of started activities, which is kept for the whole app. */
    private final Activity record = new Activity();
    private final Consumer<Activity> onOpen;

    public Phone() {
        this(activity -> { });
    }

    /** onOpen hears of each activity the phone opens. */
    public Phone(Consumer<Activity> onOpen) {
        this.onOpen = onOpen;
    }

    /** Starts an activity, as the launcher or the system does, and follows the app. */
    public Activity launch(Intent intent) {
        start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        follow();
        return top();
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + describe(top));
        }
        return type.cast(top);
    }

    public boolean ended() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    /** Runs the main looper's clock for the given time, following the app step by step. */
    public void advance(long millis) {
        for (long t = 0; t < millis && !ended(); t += STEP_MILLIS) {
            shadowMainLooper().idleFor(Duration.ofMillis(STEP_MILLIS));
            follow();
        }
    }

    /**
     * Runs the clock until a screen of the given type is on top, giving the app's own threads
     * (the USB reader) real time to deliver, for at most maxMillis of clock.
     */
    public <T extends Activity> T await(Class<T> type, long maxMillis) throws InterruptedException {
        for (long t = 0; !type.isInstance(top()) && t < maxMillis && !ended(); t += STEP_MILLIS) {
            Thread.sleep(20);
            advance(STEP_MILLIS);
        }
        return top(type);
    }

    /** Taps a view of the top screen, or of the dialog it shows. */
    public void click(int id) {
        View view = find(id);
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + app.getResources().getResourceEntryName(id));
        }
        follow();
    }

    /** Taps the row at the position of a list (headers count). */
    public void clickItem(int listId, int position) {
        ListView list = (ListView) find(listId);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        follow();
    }

    public void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    public void back() {
        top().onBackPressed();
        follow();
    }

    /** The next intent the app sent to another app, or null. */
    public Request nextRequest() {
        return requests.isEmpty() ? null : requests.remove(0);
    }

    /** Hands another app's result back to the screen that asked for it. */
    public void answer(Request request, int resultCode, Intent data) {
        shadowOf(request.caller.controller.get()).callOnActivityResult(request.requestCode, resultCode, data);
        follow();
    }

    /** The dialog window the app shows now, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public View find(int id) {
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null && top() != null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + describe(top()));
        }
        return view;
    }

    /** Runs what is due on the main looper, opening and closing activities until the app rests. */
    public void follow() {
        boolean changed = true;
        while (changed && !ended()) {
            shadowMainLooper().idle();
            changed = false;
            IntentForResult started;
            while (!ended() && (started = shadowOf(record).getNextStartedActivityForResult()) != null) {
                start(started.intent, started.requestCode);
                changed = true;
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller.get().isFinishing() && !ended()) {
                    close(screen);
                    changed = true;
                }
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        Screen caller = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            requests.add(new Request(intent, caller, requestCode));
            return;
        }
        Class<? extends Activity> type;
        int launchMode;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError("no activity " + component.getClassName(), e);
        }

        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                destroy(screens.get(screens.size() - 1));
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            Screen existing = null;
            for (Screen screen : screens) {
                if (screen.controller.get().getClass() == type) {
                    existing = screen;
                }
            }
            if (existing != null) {
                while (top() != existing.controller.get()) {
                    destroy(screens.get(screens.size() - 1));
                }
                if (launchMode != ActivityInfo.LAUNCH_MULTIPLE
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    existing.controller.newIntent(intent);
                    resume(existing);
                    return;
                }
                destroy(existing);
            }
        }

        if (caller != null && screens.contains(caller) && caller.resumed) {
            caller.controller.pause();
            caller.resumed = false;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Screen screen = new Screen(controller, screens.contains(caller) ? caller : null, requestCode);
        screens.add(screen);
        try {
            controller.create();
        } catch (RuntimeException e) {
            if (ended()) {
                return; // the app killed its process while it was being created
            }
            throw e;
        }
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null);
            screen.started = true;
            resume(screen);
            controller.visible();
        }
        onOpen.accept(controller.get());
    }

    private void resume(Screen screen) {
        if (!screen.resumed) {
            screen.controller.resume();
            screen.resumed = true;
        }
    }

    /** Closes a finished activity and hands its result to the screen that asked for it. */
    private void close(Screen screen) {
        boolean wasTop = top() == screen.controller.get();
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        screens.remove(screen);
        if (screen.requestCode >= 0 && screen.caller != null && screens.contains(screen.caller)) {
            Activity finished = screen.controller.get();
            shadowOf(screen.caller.controller.get()).callOnActivityResult(screen.requestCode,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (wasTop && !screens.isEmpty()) {
            resume(screens.get(screens.size() - 1));
        }
        destroy(screen);
    }

    private void destroy(Screen screen) {
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        screens.remove(screen);
        if (screen.started) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /** The screen's class and the texts it shows, with those of its dialog. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "no screen";
        }
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), text);
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append("\n   [dialog]");
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }
}
