package reader.changdu.com.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import host.MainLoopGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): Robolectric creates the Application from the manifest and starts the
 * launcher activity (or -Dstart.activity with -Dstart.extras), runs -Dstart.steps, follows the
 * activities the app starts, and prints each screen's views and saves a screenshot.
 * Steps, separated by ';': wait:MS, click:ID, type:ID=TEXT, ime:ID (the keyboard's search key), back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ActivityController<? extends Activity> current;
    /** The activities under the current one, the nearest first. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        MainLoopGuard.drop();
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
        }
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) {
                putExtra(intent, kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        open(intent);
        idle(Long.getLong("start.wait", 3000));
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            if (step.startsWith("wait:")) {
                idle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("click:")) {
                View v = find(step.substring(6));
                if (v == null) System.out.println("!! no view " + step.substring(6)); else v.performClick();
                idle(1500);
            } else if (step.startsWith("type:")) {
                String rest = step.substring(5);
                View v = find(rest.substring(0, rest.indexOf('=')));
                if (v instanceof TextView) ((TextView) v).setText(rest.substring(rest.indexOf('=') + 1));
                else System.out.println("!! no text view " + rest);
                idle(500);
            } else if (step.startsWith("ime:")) {
                View v = find(step.substring(4));
                if (v instanceof TextView) ((TextView) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                else System.out.println("!! no text view " + step.substring(4));
                idle(1500);
            } else if (step.equals("back")) {
                current.get().onBackPressed();
                idle(1500);
            }
            report();
        }
        report();
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("i:")) intent.putExtra(key, Integer.parseInt(value.substring(2)));
        else if (value.startsWith("l:")) intent.putExtra(key, Long.parseLong(value.substring(2)));
        else if (value.startsWith("b:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
        else intent.putExtra(key, value);
    }

    private void open(Intent intent) throws Exception {
        System.out.println("== start " + intent.getComponent());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
        if (current != null) {
            current.pause().stop();
            below.push(current);
        }
        current = next;
        current.setup();
        // a screen that closes in its own start (a helper screen) gives the screen back at once
        if (current.get().isFinishing() && below.stream().anyMatch(c -> !c.get().isFinishing())) back();
    }

    /** The current activity finished (with none started): the nearest one under it that is not finishing comes back. */
    private void back() {
        current.destroy();
        current = below.pop();
        while (current.get().isFinishing()) {
            current.destroy();
            current = below.pop();
        }
        System.out.println("== back to " + current.get().getClass().getName());
        current.restart().resume();
    }

    /** Lets the main looper, its clock and the app's background threads run for about ms. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                report();
                open(started);
            } else if (current.get().isFinishing() && below.stream().anyMatch(c -> !c.get().isFinishing())) {
                back();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private View find(String idName) {
        Activity a = current.get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return a.findViewById(id);
    }

    private void report() throws Exception {
        Activity a = current.get();
        System.out.println("== screen " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View root = a.getWindow().getDecorView();
        dump(root, 1);
        save(root, a.getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            System.out.println("== dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
            save(d.getWindow().getDecorView(), a.getClass().getSimpleName() + "-dialog");
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < depth; i++) b.append("  ");
        b.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                b.append(" #").append(v.getId());
            }
        }
        if (v instanceof EditText) b.append(" [edit] hint=\"").append(((EditText) v).getHint()).append('"');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(b);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private void save(View root, String name) {
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("start.screens", "target/screens"));
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + f.getPath());
        } catch (Throwable t) {
            System.out.println("!! no screenshot: " + t);
        }
    }
}
