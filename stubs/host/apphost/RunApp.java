// The start's host: plays Android's part on Robolectric. It starts the stub server, launches the
// manifest's Application and MainActivity as the launcher would, acts as the activity manager
// (starts, results, finishes), applies the steps given in the system property run.steps (one per
// line: tap:<id>, type:<id>=<text>, item:<id>=<n>, back) and prints the screen after each. The
// device speaks Chinese, as the app's users do.
// Run by stubs/run-app; not a test.
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tellevan.child.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Runs as a JUnit test only to get an Android runtime; the run ends after the last step or through
 * System.exit once the last activity finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RunApp {

    /**
     * Back stack, newest last; front() is its last element, the screen the steps act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Index for index with stack: the Intent a finished activity answers with its result, or null
     * when nobody waits.
     */
    private final List<Intent> requests = new ArrayList<>();
    /**
     * Toasts already reported, so print shows only a newer toast, and only the latest one's text.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Default port 18765 when run.port is unset.
        StubServer.start(Integer.getInteger("run.port", 18765));
        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), null);
        settle();
        print("start");
        // No steps gives one empty string, which is skipped, so only the start screen prints.
        String steps = System.getProperty("run.steps", "");
        for (String step : steps.split("\n")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            // A failing step, such as a malformed one or a missing view, is printed and the run
            // goes on, still settling and printing.
            try {
                apply(step.trim());
            } catch (RuntimeException e) {
                System.out.println("! step " + step + " failed: " + e);
            }
            settle();
            print(step);
        }
    }

    private void launch(Intent intent, Intent request) throws Exception {
        // asSubclass throws ClassCastException when the component is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requests.add(request);
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog frontDialog() {
        // Newest first: the top dialog still showing that belongs to the front activity; dialogs
        // of lower activities are ignored.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // A dialog's context may wrap the activity, so wrappers are peeled until an Activity
            // or a non-wrapper is reached.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == front()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper and waits for background work until nothing is left to do. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        // At most 400 passes of about 50 ms, roughly 20 seconds; it stops after 60 passes in a row
        // without a launch or finish, about 3 seconds.
        for (int i = 0; i < 400 && quiet < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            ShadowActivity top = shadowOf(front());
            // A start for a result on the front activity is taken first, else the application's
            // next plain start.
            ShadowActivity.IntentForResult forResult = top.getNextStartedActivityForResult();
            Intent started = forResult != null ? forResult.intent : shadowOf(app).getNextStartedActivity();
            // The same Intent may also wait in the application's queue; removing it stops a later
            // pass from launching it twice.
            if (forResult != null && shadowOf(app).peekNextStartedActivity() == started) {
                shadowOf(app).getNextStartedActivity();
            }
            if (started != null) {
                moved = true;
                if (started.getComponent() != null) {
                    // Only a non-negative request code makes the Intent the request key that
                    // receiveResult later matches; otherwise no result returns.
                    launch(started, forResult != null && forResult.requestCode >= 0 ? started : null);
                } else {
                    // An Intent without a component is only printed, never launched.
                    System.out.println("> opens " + started.getAction() + " " + started.getData());
                }
            }
            if (front().isFinishing() && stack.size() > 0) {
                moved = true;
                finishFront();
            }
            if (stack.isEmpty()) {
                return;
            }
            quiet = moved ? 0 : quiet + 1;
            // Gives background threads, such as network callbacks, time to post to the main
            // looper.
            Thread.sleep(50);
        }
    }

    private void finishFront() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        Intent request = requests.remove(requests.size() - 1);
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        if (stack.isEmpty()) {
            System.out.println("> the app has closed");
            // Remaining steps never run.
            System.exit(0);
        }
        if (request != null) {
            // The result reaches the new front before it resumes, as onActivityResult precedes
            // onResume on Android.
            shadowOf(front()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        }
        stack.get(stack.size() - 1).resume();
    }

    private void apply(String step) {
        Dialog dialog = frontDialog();
        if (step.equals("back")) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(down);
                dialog.dispatchKeyEvent(up);
            } else {
                front().dispatchKeyEvent(down);
                front().dispatchKeyEvent(up);
            }
            return;
        }
        // For "type:phone=123": verb "type", name "phone", value "123"; only the first '=' splits,
        // and a step without a colon throws in substring, which run reports.
        int colon = step.indexOf(':');
        String verb = step.substring(0, colon);
        String rest = step.substring(colon + 1);
        int eq = rest.indexOf('=');
        String name = eq < 0 ? rest : rest.substring(0, eq);
        String value = eq < 0 ? "" : rest.substring(eq + 1);
        View view = find(dialog, name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        if (verb.equals("tap")) {
            view.performClick();
        } else if (verb.equals("type")) {
            ((TextView) view).setText(value);
        } else if (verb.equals("item")) {
            // The row comes from the adapter, not the list's children; a value that is not a
            // number throws NumberFormatException.
            AdapterView<?> list = (AdapterView<?>) view;
            int n = Integer.parseInt(value);
            View row = list.getAdapter().getView(n, null, list);
            list.performItemClick(row, n, list.getAdapter().getItemId(n));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(Dialog dialog, String name) {
        // 0 means no id of that name in the app's package; a match in the front dialog wins over
        // the activity.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            return null;
        }
        if (dialog != null && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return front().findViewById(id);
    }

    private void print(String after) {
        System.out.println("=== after " + after + ": " + front().getClass().getName());
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = frontDialog();
        // Dialog contents print first, then the activity's screen under [screen].
        if (dialog != null) {
            System.out.println("  [dialog " + dialog.getClass().getSimpleName() + "]");
            printViews(dialog.getWindow().getDecorView(), "    ");
            System.out.println("  [screen]");
        }
        printViews(front().getWindow().getDecorView(), "    ");
    }

    private void printViews(View view, String indent) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Newlines become spaces and the indent never deepens, so each view is one line of a
            // flat list.
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            String id = "-";
            if (view.getId() != View.NO_ID) {
                try {
                    // Ids with no resource entry, such as generated ones, throw here and leave
                    // "-".
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    // a view without a resource id
                }
            }
            if (!text.isEmpty() || !id.equals("-")) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
