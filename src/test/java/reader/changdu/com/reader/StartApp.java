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
 * launcher activity (or -Dstart.activity with -Dstart.extras; the extra data=URI makes it view that URI),
 * runs -Dstart.steps, follows the activities the app starts, and prints each screen's views (and the
 * toasts shown) and saves a screenshot.
 * Steps, separated by ';': wait:MS, click:ID, type:ID=TEXT, ime:ID (the keyboard's search key), back,
 * tap:ID@X,Y (a tap at fractions of the view), swipe:ID@left|right|up|down, item:ID@N (a list's Nth item), text:TEXT (a click on the view showing TEXT, or the clickable view it sits in),
 * js:ID=Bridge.method(arg|arg) (the page in WebView ID calls its script bridge), alarm (the app's next
 * alarm goes off; its notifications are printed), relaunch (every screen closes and the launcher activity
 * starts again, in the same process), server:stop (the backend
 * stand-in stops), home (the app goes to the background and stays there), notification (the newest
 * notification is tapped), push:token=TOKEN and push:JSON (the push service hands the app a token or a
 * message), net:off and net:on (the device loses or gets its connection). Services the app starts are
 * run (and destroyed when they stop). -Dstart.requests=ID,ID prints the app's requests with those
 * action ids that the backend stand-in logged. At the end -Dstart.events=true prints the events the
 * analytics senders recorded, -Dstart.files=true the files the app saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ActivityController<? extends Activity> current;
    /** The activities under the current one, the nearest first. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();
    private int shot;
    /** Toasts shown so far (each new one is printed). */
    private int toasts;
    /** The services the app started that are running, by class name. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.LinkedHashMap<>();
    private int serviceStarts;
    /** True while the app is in the background after a home step (until a notification brings it back). */
    private boolean away;
    /** How far the backend stand-in's log has been read (-Dstart.requests). */
    private long serverLogRead;
    /** The network the device had before net:off, given back by net:on. */
    private android.net.Network lostNetwork;
    private android.net.NetworkInfo lostInfo;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        MainLoopGuard.drop();
        device();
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
            } else if (step.startsWith("clickparent:")) {
                // clickparent:ID: clicks the view holding ID (a card whose root has no id of its own)
                View v = find(step.substring(12));
                if (v == null || !(v.getParent() instanceof View)) System.out.println("!! no view " + step.substring(12)); else ((View) v.getParent()).performClick();
                idle(1500);
            } else if (step.startsWith("text:")) {
                View v = findText(step.substring(5));
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();   // the row it sits in
                if (v == null) System.out.println("!! no view showing " + step.substring(5)); else v.performClick();
                idle(1500);
            } else if (step.startsWith("type:")) {
                String rest = step.substring(5);
                View v = find(rest.substring(0, rest.indexOf('=')));
                if (v instanceof TextView) {
                    v.requestFocus();   // a user taps the field first, which gives it the focus
                    ((TextView) v).setText(rest.substring(rest.indexOf('=') + 1));
                } else System.out.println("!! no text view " + rest);
                idle(500);
            } else if (step.startsWith("ime:")) {
                View v = find(step.substring(4));
                if (v instanceof TextView) ((TextView) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                else System.out.println("!! no text view " + step.substring(4));
                idle(1500);
            } else if (step.startsWith("tap:") || step.startsWith("swipe:")) {
                // tap:ID@x,y (fractions of the view), swipe:ID@left|right|up|down (a fling across the view)
                String[] r = step.substring(step.indexOf(':') + 1).split("@");
                View v = find(r[0]);
                if (v == null) System.out.println("!! no view " + r[0]); else touch(v, r.length > 1 ? r[1] : "0.5,0.5");
                idle(1500);
            } else if (step.startsWith("home:")) {
                // home:MS: the app goes to the background (home key) and is brought back MS later
                // (a screen the app starts meanwhile is not opened: Android 10+ blocks starts from the background)
                current.pause().stop();
                foreground(false);
                for (long end = System.currentTimeMillis() + Long.parseLong(step.substring(5)); System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (started != null) System.out.println("== blocked start from the background: " + started.getComponent());
                    services();
                }
                foreground(true);
                current.restart().resume();
                idle(1500);
            } else if (step.startsWith("item:")) {
                // item:ID@N clicks the list's Nth item (an AdapterView, else the Nth child)
                String[] r = step.substring(5).split("@");
                View v = find(r[0]);
                int n = Integer.parseInt(r[1]);
                if (v instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
                    list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
                } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(n) != null) {
                    ((ViewGroup) v).getChildAt(n).performClick();
                } else System.out.println("!! no list item " + step.substring(5));
                idle(1500);
            } else if (step.equals("back")) {
                // as the system does: the newest focusable popup takes back and closes, else the screen's own back handling
                // (an override or a callback), else it finishes through its own finish() (the host's Activity.onBackPressed
                // would finish it without calling that)
                Activity a = current.get();
                android.widget.PopupWindow popup = null;
                for (View p : popups()) {
                    java.lang.reflect.Field window = p.getClass().getDeclaredField("this$0");   // the PopupWindow showing p
                    window.setAccessible(true);
                    popup = (android.widget.PopupWindow) window.get(p);
                    if (popup.isFocusable()) break;
                    popup = null;
                }
                boolean own = !a.getClass().getMethod("onBackPressed").getDeclaringClass().getName().startsWith("android");
                if (popup != null) popup.dismiss();
                else if (!own && a instanceof androidx.activity.ComponentActivity
                        && !((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher().hasEnabledCallbacks()) a.finish();
                else a.onBackPressed();
                idle(1500);
            } else if (step.equals("home")) {
                // home: the app goes to the background and stays there (a notification tapped later brings it back)
                current.pause().stop();
                foreground(false);
                away = true;
                idle(1500);
            } else if (step.equals("notification")) {
                // notification: the user taps the newest notification; its screen opens (when the app is in the background,
                // the system brings its task to the front and marks the intent FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                java.util.List<android.app.Notification> all = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                android.app.Notification n = all.isEmpty() ? null : all.get(all.size() - 1);
                if (n == null || n.contentIntent == null || !shadowOf(n.contentIntent).isActivityIntent()) System.out.println("!! no notification opening a screen");
                else {
                    Intent opens = new Intent(shadowOf(n.contentIntent).getSavedIntent());
                    if (away) opens.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    foreground(true);
                    open(opens);
                    away = false;
                }
                idle(3000);
            } else if (step.startsWith("push:")) {
                // push:token=TOKEN: the push service issues TOKEN to the app; push:JSON: it delivers the message JSON
                // ({"data":{...},"notification":{"title":..,"body":..}}) to the app's messaging service, as Play services does
                Intent to = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                java.util.List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentServices(to, 0);
                String arg = step.substring(5);
                if (found.isEmpty()) System.out.println("!! no messaging service");
                else if (arg.startsWith("token=")) {
                    app.startService(to.setClassName(app, found.get(0).serviceInfo.name).setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", arg.substring(6)));
                } else {
                    to.setClassName(app, found.get(0).serviceInfo.name).setAction("com.google.android.c2dm.intent.RECEIVE");
                    org.json.JSONObject message = new org.json.JSONObject(arg);
                    org.json.JSONObject data = message.optJSONObject("data"), shown = message.optJSONObject("notification");
                    to.putExtra("google.message_id", "0:" + System.currentTimeMillis()).putExtra("message_type", "gcm");
                    for (java.util.Iterator<String> k = data == null ? java.util.Collections.emptyIterator() : data.keys(); k.hasNext(); ) {
                        String key = k.next();
                        to.putExtra(key, data.getString(key));
                    }
                    for (java.util.Iterator<String> k = shown == null ? java.util.Collections.emptyIterator() : shown.keys(); k.hasNext(); ) {
                        String key = k.next();
                        to.putExtra("gcm.notification." + key, shown.getString(key));
                    }
                    app.startService(to);
                }
                idle(3000);
                notifications(app);
            } else if (step.equals("net:off") || step.equals("net:on")) {
                // net:off / net:on: the device loses or gets back its connection; the network callbacks are told and
                // CONNECTIVITY_ACTION is broadcast
                boolean on = step.equals("net:on");
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                if (!on && cm.getActiveNetworkInfo() != null) {
                    lostNetwork = cm.getActiveNetwork();
                    lostInfo = cm.getActiveNetworkInfo();
                }
                if (!on || lostInfo != null) shadowOf(cm).setActiveNetworkInfo(on ? lostInfo : null);
                shadowOf(cm).setDefaultNetworkActive(on);
                android.net.Network network = lostNetwork != null ? lostNetwork : org.robolectric.shadows.ShadowNetwork.newInstance(0);
                for (android.net.ConnectivityManager.NetworkCallback cb : new java.util.ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
                    if (on) cb.onAvailable(network); else cb.onLost(network);
                }
                Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                if (!on) change.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
                app.sendBroadcast(change);
                System.out.println("== network " + (on ? "on" : "off") + ": connected=" + (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()));
                idle(1500);
            } else if (step.equals("alarm")) {
                // the app's next alarm goes off; the notifications the app then shows are printed
                android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
                org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
                if (alarm == null) System.out.println("!! no alarm"); else shadowOf(am).fireAlarm(alarm);
                idle(3000);
                notifications(app);
            } else if (step.startsWith("js:")) {
                // js:ID=Bridge.method(arg|arg): the page's script calls the object the WebView ID gave it as window.Bridge
                String rest = step.substring(3), call = rest.substring(rest.indexOf('=') + 1);
                View v = find(rest.substring(0, rest.indexOf('=')));
                Object bridge = v instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) v).getJavascriptInterface(call.substring(0, call.indexOf('.'))) : null;
                String method = call.substring(call.indexOf('.') + 1, call.indexOf('('));
                Object[] args = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).split("\\|", -1);
                java.lang.reflect.Method m = null;
                for (java.lang.reflect.Method c : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods()) {
                    if (c.getName().equals(method) && c.getParameterCount() == args.length) m = c;
                }
                if (m == null) System.out.println("!! no bridge call " + call);
                else {
                    m.setAccessible(true);
                    System.out.println("== js " + call + " -> " + m.invoke(bridge, args));
                }
                idle(1500);
            } else if (step.startsWith("widget:")) {
                // widget:PROVIDER@LAYOUT: the launcher places a widget of that provider (class name) with its initial layout;
                // the system sends it its update and the widget's view is printed
                String[] r = step.substring(7).split("@");
                org.robolectric.shadows.ShadowAppWidgetManager wm = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
                int id = wm.createWidget(Class.forName(r[0]).asSubclass(android.appwidget.AppWidgetProvider.class),
                        app.getResources().getIdentifier(r[1], "layout", app.getPackageName()));
                idle(1500);
                System.out.println("== widget " + id + " of " + r[0]);
                dump(wm.getViewFor(id), 1);
            } else if (step.equals("relaunch")) {
                // relaunch: the user closes every screen and opens the app again from the launcher (same process)
                below.push(current);
                for (ActivityController<? extends Activity> c : below) {
                    try {
                        if (!c.get().isFinishing()) c.get().finish();
                        c.pause().stop().destroy();
                    } catch (RuntimeException alreadyGone) {
                        // a screen destroyed before
                    }
                }
                below.clear();
                current = null;
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                idle(500);
            } else if (step.equals("server:stop")) {
                // the backend stand-in stops (nothing answers at -Dreader.server any more)
                try (java.io.InputStream in = new java.net.URL(System.getProperty("reader.server") + "/standin/stop").openStream()) {
                    System.out.println("== server " + new String(in.readAllBytes()));
                }
                Thread.sleep(500);
            }
            requests();
            report();
        }
        report();
        if (Boolean.getBoolean("start.events")) events(app);
        if (Boolean.getBoolean("start.files")) files(app.getFilesDir());
    }

    /** -Dstart.files=true: the files the app saved in its files folder, with their sizes. */
    private static void files(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) files(f);
            else System.out.println("== file " + f.getPath() + " (" + f.length() + " bytes)");
        }
    }

    /** The notifications the app shows, with what a tap opens. */
    private static void notifications(Application app) {
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent opens = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("== notification \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\" opens " + (opens == null ? null : opens.getComponent().getShortClassName() + " " + opens.getExtras()));
        }
    }

    /** The device's record of the app's process: in the foreground, or in the background (cached) after the home key. */
    private static void foreground(boolean front) {
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = new java.util.ArrayList<>(am.getRunningAppProcesses());
        for (android.app.ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid == android.os.Process.myPid()) p.importance = front ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
        shadowOf(am).setProcesses(processes);
    }

    /**
     * Runs the services the app started (created on their first start, each start handed to onStartCommand), and
     * destroys those that stopped themselves or that the app stopped, as the system does.
     */
    private void services() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            System.out.println("== service " + name + " started " + (intent.getAction() != null ? intent.getAction() + " " : "") + intent.getExtras());
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
                if (c == null) {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                    services.put(name, c);
                }
                c.withIntent(intent).startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                System.out.println("!! no service class " + name);
            }
        }
        java.util.Set<String> stopped = new java.util.HashSet<>();
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (intent.getComponent() != null) stopped.add(intent.getComponent().getClassName());
        }
        for (java.util.Iterator<java.util.Map.Entry<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> e = it.next();
            if (stopped.contains(e.getKey()) || shadowOf(e.getValue().get()).isStoppedBySelf()) {
                it.remove();
                e.getValue().destroy();
                System.out.println("== service " + e.getKey() + " stopped");
            }
        }
    }

    /**
     * -Dstart.requests=ID,ID: the requests with those action ids that the backend stand-in logged since the last look,
     * with the parameters that not every request carries, and the answer.
     */
    private void requests() throws Exception {
        java.util.List<String> ids = java.util.Arrays.asList(System.getProperty("start.requests", "").split(","));
        File log = new File("stubs/server/build/server.log");
        if (ids.get(0).isEmpty() || !log.exists()) return;
        java.util.List<String> lines = java.nio.file.Files.readAllLines(log.toPath());
        java.util.Set<String> common = null;
        java.util.List<java.util.Map<String, String>> requests = new java.util.ArrayList<>();
        long read = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            read += line.length() + 1;
            if (!line.matches("(GET|POST) \\S*[?&]actionid=.*")) continue;
            java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
            String query = line.split(" ")[1];
            for (String kv : query.substring(query.indexOf('?') + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) params.put(kv.substring(0, eq), java.net.URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            if (common == null) common = new java.util.HashSet<>(params.keySet()); else common.retainAll(params.keySet());
            if (read > serverLogRead && ids.contains(params.get("actionid"))) {
                params.put(" answer", i + 1 < lines.size() && lines.get(i + 1).startsWith("  -> ") ? lines.get(i + 1).substring(5) : "");
                requests.add(params);
            }
        }
        serverLogRead = read;
        for (java.util.Map<String, String> params : requests) {
            StringBuilder b = new StringBuilder("== request " + params.get("actionid"));
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                if (!common.contains(e.getKey()) && !e.getKey().equals(" answer")) b.append(' ').append(e.getKey()).append('=').append(e.getValue());
            }
            System.out.println(b.append(" -> ").append(params.get(" answer")));
        }
    }

    /** -Dstart.events=true: the events the analytics senders' stand-ins recorded, as each sender got them. */
    private static void events(Application app) {
        for (Object[] e : com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).loggedEvents()) System.out.println("== event firebase " + e[0] + " " + e[1]);
        com.tormelin.component.core.service.AnalyticsSaService sa = com.tormelin.component.core.CDRouter.getAnalyticsSaService();
        for (String e : sa == null ? java.util.Collections.<String>emptyList() : sa.recorded()) System.out.println("== event sa " + e);
        for (String e : com.tormelin.component.core.CDRouter.getAnalyticsAfService().recorded()) System.out.println("== event appsflyer " + e);
        for (String e : com.sensorsdata.analytics.android.sdk.SensorsEvents.recorded()) System.out.println("== event sensors " + e);
    }

    /**
     * The device's free memory and storage (2 GB of RAM, or -Dstart.availMemMb=MB; 8 GB on each volume), which the ad
     * preload and function control check.
     */
    private static void device() {
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        mi.availMem = Long.getLong("start.availMemMb", 2048L) << 20;
        mi.totalMem = 4L << 30;
        mi.threshold = 256L << 20;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // the launcher pins a widget on the app's request (as launchers do since Android 8)
        shadowOf(android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(true);
        for (File dir : new File[]{android.os.Environment.getRootDirectory(), android.os.Environment.getExternalStorageDirectory()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(dir, 4 << 20, 2 << 20, 2 << 20);
        }
    }

    /** Sends a tap at (fx, fy) of v, or a swipe across its middle, as touch events on the main looper. */
    private static void touch(View v, String where) {
        float w = v.getWidth(), h = v.getHeight(), x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
        switch (where) {
            case "left": x0 = w * 0.8f; x1 = w * 0.2f; break;
            case "right": x0 = w * 0.2f; x1 = w * 0.8f; break;
            case "up": y0 = h * 0.8f; y1 = h * 0.2f; break;
            case "down": y0 = h * 0.2f; y1 = h * 0.8f; break;
            default:
                x0 = x1 = w * Float.parseFloat(where.split(",")[0]);
                y0 = y1 = h * Float.parseFloat(where.split(",")[1]);
        }
        long t = android.os.SystemClock.uptimeMillis();
        int steps = x0 == x1 && y0 == y1 ? 0 : 5;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + steps * 10 + 50, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void putExtra(Intent intent, String key, String value) {
        // data=URI: the intent views that URI (a link opening the app)
        if (key.equals("data")) {
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(value));
            return;
        }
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
        // as on a device: the old screen pauses, the new one starts, then the old one stops
        ActivityController<? extends Activity> prev = current;
        if (prev != null && !away) prev.pause();
        current = next;
        current.setup();
        if (prev != null) {
            if (!away) prev.stop();
            below.push(prev);
        }
        // a screen that closes in its own start (a helper screen) gives the screen back at once
        if (current.get().isFinishing() && below.stream().anyMatch(c -> !c.get().isFinishing())) back();
    }

    /** The current activity finished (with none started): the nearest one under it that is not finishing comes back. */
    private void back() {
        Activity done = current.get();
        ActivityController<? extends Activity> closed = current;
        closed.pause();
        current = below.pop();
        while (current.get().isFinishing()) {
            current.destroy();
            current = below.pop();
        }
        System.out.println("== back to " + current.get().getClass().getName());
        current.restart();
        // a screen started for a result gives its result back (onActivityResult), as the system does
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(current.get()).getNextStartedActivityForResult()) != null) {
            if (r.requestCode >= 0 && r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(done.getClass().getName())) {
                System.out.println("== result " + shadowOf(done).getResultCode() + " for request " + r.requestCode);
                shadowOf(current.get()).callOnActivityResult(r.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                break;
            }
        }
        current.resume();
        // as on a device, a closed screen is stopped and destroyed a moment after the one below shows:
        // requests it sent on closing or pausing land first
        for (int i = 0; i < 8; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        closed.stop().destroy();
    }

    /** Lets the main looper, its clock and the app's background threads run for about ms. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                // a toast made with a custom view has no text of its own: the texts its view shows
                View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
                System.out.println("== toast \"" + (view != null ? texts(view).trim() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) + "\"");
            }
            services();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (away && started != null) {
                System.out.println("== blocked start from the background: " + started.getComponent());
            } else if (away) {
                // in the background nothing comes back on its own
            } else if (started != null && started.getComponent() != null) {
                report();
                open(started);
            } else if (current.get().isFinishing() && below.stream().anyMatch(c -> !c.get().isFinishing())) {
                back();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The texts a view (and the views in it) shows, separated by spaces. */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private View find(String idName) {
        Activity a = current.get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = topDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        for (View root : popups()) {
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        return a.findViewById(id);
    }

    /** The last shown dialog still showing over the current screen (not one of a screen under it; it comes back with its screen). */
    private Dialog topDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ofCurrentScreen(shown.get(i).getContext())) return shown.get(i);
        }
        return null;
    }

    /** Whether a window with this context belongs to the current screen, or to no screen. */
    private boolean ofCurrentScreen(android.content.Context owner) {
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return !(owner instanceof Activity) || owner == current.get();
    }

    /** The first shown view whose text is text (in the dialog on top first), for views without an id. */
    private View findText(String text) {
        Dialog d = topDialog();
        View v = d != null && d.isShowing() && d.getWindow() != null ? findText(d.getWindow().getDecorView(), text) : null;
        for (View root : popups()) {
            if (v == null) v = findText(root, text);
        }
        return v != null ? v : findText(current.get().getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void report() throws Exception {
        Activity a = current.get();
        System.out.println("== screen " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View root = a.getWindow().getDecorView();
        dump(root, 1);
        save(root, a.getClass().getSimpleName());
        Dialog d = topDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            System.out.println("== dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
            save(d.getWindow().getDecorView(), a.getClass().getSimpleName() + "-dialog");
        }
        for (View p : popups()) {
            System.out.println("== popup");
            dump(p, 1);
            save(p, a.getClass().getSimpleName() + "-popup");
        }
    }

    /** The popup windows shown over the current screen, the newest first (not those of a screen under it or closed: they go with their screen). */
    private java.util.List<View> popups() {
        java.util.List<View> out = new java.util.ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object o : (java.util.List<?>) f.get(global)) {
                View v = (View) o;
                if (v.getClass().getName().contains("PopupDecorView") && v.isShown() && ofCurrentScreen(v.getContext())) out.add(0, v);
            }
        } catch (Exception ignored) {
        }
        return out;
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
        if (v instanceof android.webkit.WebView) b.append(" url=").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        if (v.getTranslationX() != 0) b.append(" translationX=").append(v.getTranslationX());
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
