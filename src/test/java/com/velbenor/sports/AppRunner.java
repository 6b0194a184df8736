package com.velbenor.sports;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.server.ApiServer;
import com.velbenor.sports.views.widget.LoadMoreFooterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a user would under Robolectric: the API server stand-in on a free port, the launcher activity from the
 * manifest, clicks and typing, and the screens the app opens in turn.
 */
public final class AppRunner {

    private static Integer port;
    private static Application application;
    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<ActivityController<? extends Activity>>();
    private static final java.util.Map<Class<? extends android.app.Service>, String> BINDABLE = new java.util.LinkedHashMap<Class<? extends android.app.Service>, String>();
    private static Application bindingApplication;
    private static int startedServices;
    private static final List<org.robolectric.android.controller.ServiceController<?>> SERVICES = new ArrayList<org.robolectric.android.controller.ServiceController<?>>();

    private AppRunner() {
    }

    /** One server per Robolectric sandbox; the app reads its address once, from velbenor.api.url (its chat server: prosody here). */
    public static int startServer() throws Exception {
        if (port == null) {
            port = ApiServer.start(0);
            System.setProperty("velbenor.api.url", "http://localhost:" + port + "/");
            System.setProperty("velbenor.chat.server", "localhost:5222");
        }
        return port;
    }

    /** Calls the API server stand-in as any client would; answers its JSON. */
    public static String call(String path, String query) throws Exception {
        java.net.URL url = new java.net.URL("http://localhost:" + startServer() + "/app/" + path + "?" + query);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Registers a user on the stand-in the way the app does: an SMS code, then the register call with it; answers the user id (0 when refused). */
    public static long registerUser(String mobile, String password) throws Exception {
        call("member/sendCode", "type=1&mobile=" + mobile);
        String reply = call("member/register", "mobile=" + mobile + "&pwd=" + password + "&code=" + ApiServer.lastCode(mobile));
        Object answer = new com.google.gson.Gson().fromJson(reply, java.util.Map.class).get("resultMap");
        return answer == null ? 0 : ((Number) ((java.util.Map<?, ?>) answer).get("userId")).longValue();
    }

    /** Registers the user on the stand-in and answers the token its login gives, for calls made as that user's client. */
    public static String token(String mobile, String password) throws Exception {
        registerUser(mobile, password);
        String reply = call("member/login", "userName=" + mobile + "&userPwd=" + password);
        return (String) ((java.util.Map<?, ?>) new com.google.gson.Gson().fromJson(reply, java.util.Map.class).get("resultMap")).get("token");
    }

    /** Registers the user, starts the app past its guide pages and logs in on its login screen; answers the main screen. */
    public static Activity logIn(String mobile, String password) throws Exception {
        new com.velbenor.sports.dao.AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        registerUser(mobile, password);
        Activity login = launch();
        type(login, "et_username", mobile);
        type(login, "et_psw", password);
        return click(login, "登录");
    }

    /** Starts the app from its launcher, as after the user closed it. */
    public static Activity launch() throws Exception {
        startServer();
        close();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return settle(start(intent));
    }

    /** The user closes the app: its activities go (those of the test before too, so that they no longer hear the app's events). */
    public static void close() {
        for (ActivityController<? extends Activity> controller : STACK) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException gone) {
                // an activity of the test before, whose application is gone
            }
        }
        STACK.clear();
        for (org.robolectric.android.controller.ServiceController<?> service : SERVICES) {
            try {
                service.destroy();
            } catch (RuntimeException gone) {
                // a service of the test before
            }
        }
        SERVICES.clear();
    }

    /**
     * Android creates a service when it is first started, or bound through the action of its intent filter (BIND_AUTO_CREATE; null:
     * none); Robolectric's startService only records the intent, and its bindService creates none and connects with no binder. From
     * now on, while the app runs, the service is created as Android would, handed each start, and its binder handed to each bind
     * with the action; it goes when the app is closed.
     */
    public static void service(Class<? extends android.app.Service> type, String action) {
        if (bindingApplication != RuntimeEnvironment.getApplication()) {
            bindingApplication = RuntimeEnvironment.getApplication();
            BINDABLE.clear();
        }
        BINDABLE.put(type, action);
    }

    private static org.robolectric.android.controller.ServiceController<?> runService(Class<?> type, Intent intent) {
        for (org.robolectric.android.controller.ServiceController<?> service : SERVICES) {
            if (service.get().getClass() == type) {
                return service;
            }
        }
        org.robolectric.android.controller.ServiceController<?> service = bindingApplication != application || !BINDABLE.containsKey(type)
                ? null : Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create();
        if (service != null && BINDABLE.get(type) != null) {
            Intent bind = new Intent(BINDABLE.get(type)).setPackage(application.getPackageName());
            Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new android.content.ComponentName(application, type), service.get().onBind(bind));
        }
        if (service != null) {
            SERVICES.add(service);
        }
        return service;
    }

    /** The bindable services are there before a screen binds them; the services the app started are started. */
    private static void runServices() {
        for (Class<?> type : bindingApplication == application ? BINDABLE.keySet() : new java.util.HashSet<Class<?>>()) {
            if (BINDABLE.get(type) != null) {
                runService(type, null);
            }
        }
        List<Intent> started;
        try {
            started = Shadows.shadowOf(application).getAllStartedServices();
        } catch (java.util.ConcurrentModificationException startingNow) {
            return; // an app thread starts a service while the list is copied: it is started at the next step
        }
        for (; startedServices < started.size(); startedServices++) {
            Intent intent = started.get(startedServices);
            Class<?> type = intent.getComponent() == null ? null
                    : org.robolectric.util.ReflectionHelpers.loadClass(application.getClassLoader(), intent.getComponent().getClassName());
            for (Class<?> bindable : bindingApplication == application && type == null ? BINDABLE.keySet() : new java.util.HashSet<Class<?>>()) {
                type = intent.getAction() != null && intent.getAction().equals(BINDABLE.get(bindable)) ? bindable : type; // started by its action
            }
            org.robolectric.android.controller.ServiceController<?> service = type == null ? null : runService(type, intent);
            if (service != null) {
                service.startCommand(0, startedServices + 1);
            }
        }
    }

    public static Activity start(Intent intent) throws Exception {
        if (application != RuntimeEnvironment.getApplication()) {
            // a new test: the activities of the one before belong to its application, and its screens stay subscribed to
            // the app's static event bus: they go, and a new bus holds the application as its onCreate subscribed it
            close();
            startedServices = 0;
            application = RuntimeEnvironment.getApplication();
            org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            de.greenrobot.event.EventBus.getDefault().register(application);
        }
        runServices();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        STACK.add(controller);
        return controller.setup().get();
    }

    /**
     * Lets the main looper run (its clock 100 ms a step) while the HTTP threads answer, starts the activities the app started (in that
     * order), destroys the finished ones as the framework would, and answers the activity on top.
     */
    public static Activity settle(Activity activity) throws Exception {
        for (int i = 0, waits = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Intent> started = new ArrayList<Intent>();
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null) {
                    start(intent);
                    i = 0;
                }
            }
            runServices();
            for (int k = STACK.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> controller = STACK.get(k);
                if (controller.get().isFinishing()) {
                    if (k > 0) {
                        deliverResult(controller.get(), STACK.get(k - 1).get());
                    }
                    controller.pause().stop().destroy();
                    STACK.remove(k);
                }
            }
            Thread.sleep(25);
            int answered = waits;
            while (requestsRunning() > 0 && waits++ < 800) { // on a loaded machine the app's requests answer late: wait for them
                Thread.sleep(25);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            if (waits > answered && i == 39) {
                i--; // an answer that came in the last step gets one more, for the layout and work it posts
            }
        }
        return STACK.isEmpty() ? activity : STACK.get(STACK.size() - 1).get();
    }

    /** The app's HTTP requests and background tasks (TaskExecutor: cached lists, the chat's log-in) still on their threads. */
    private static int requestsRunning() {
        com.loopj.android.http.AsyncHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.velbenor.sports.api.ApiRequestClient.class, "client");
        java.util.concurrent.ThreadPoolExecutor tasks = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.velbenor.sports.util.TaskExecutor.class, "EXECUTOR");
        return ((java.util.concurrent.ThreadPoolExecutor) client.getThreadPool()).getActiveCount() + tasks.getActiveCount();
    }

    /** Hands a finished activity's result to the one below it when that one started it for a result, as the framework does. */
    private static void deliverResult(Activity finished, Activity caller) {
        try {
            Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                    Shadows.shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /** The back key on the activity on top: it goes, and the one below comes to the front again (paused and resumed). */
    public static Activity back(Activity activity) throws Exception {
        activity.onBackPressed();
        Activity below = settle(activity);
        for (ActivityController<? extends Activity> controller : STACK) {
            if (controller.get() == below && below != activity) {
                controller.pause().resume();
            }
        }
        return settle(below);
    }

    /** Taps a list's foot (the row that loads the next page), wherever the list has scrolled. */
    public static void tapFooter(ListView list) {
        for (int i = list.getCount() - 1; i >= 0; i--) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof LoadMoreFooterView) {
                row.performClick();
                return;
            }
        }
    }

    /** The shown view with that id name, or else the shown clickable view (or list item) showing that text. */
    public static View find(Activity activity, String idOrText) {
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View view = id != 0 ? findShown(activity.getWindow().getDecorView(), id) : null;
        return view != null ? view : findText(activity.getWindow().getDecorView(), idOrText);
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (view.hasOnClickListeners() || inList(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is part of a list item, however deep in its row. */
    private static boolean inList(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view, or the innermost view around it that listens, or else the list item it shows, as a tap would. */
    public static Activity click(Activity activity, String idOrText) throws Exception {
        View view = find(activity, idOrText);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + ScreenPrinter.print(activity)
                    + "last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        View item = view;
        while (!item.hasOnClickListeners() && item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        if (!item.hasOnClickListeners() && item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            (item.hasOnClickListeners() ? item : view).performClick(); // the innermost view listening takes the tap
        }
        return settle(activity);
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }
}
