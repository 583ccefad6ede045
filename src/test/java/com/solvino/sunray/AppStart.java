package com.solvino.sunray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.sunray.main.PreAuthRoutingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start on its host, Robolectric, as Android starts it: the manifest's content providers
 * (Firebase's, androidx.startup's, the app's own), then SunrayApplication.onCreate, then the
 * launcher's intent to PreAuthRoutingActivity and the screen it routes to. As a program, {@link
 * #main} prints that screen's activity and texts and writes target/start.png.
 */
public class AppStart extends RobolectricTestRunner {

    public AppStart(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The local cloud of the sandbox's class loader: the app and the tests that share the
        // sandbox reach the same one.
        ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(CloudServer.class), "local");
        // The libraries' own servers (Firebase, Branch, Facebook, ...) are reached through a proxy
        // on a loopback port that nothing listens on, so their calls fail here; the local cloud
        // (127.0.0.1) is reached directly.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            for (String scheme : new String[] {"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        }
        installContentProviders(sandbox, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        installContentProviders(getSandbox(method), false);
        super.finallyAfterTest(method);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
        shadows.add(PhoneProcess.class);
        return shadows.toArray(new Class<?>[0]);
    }

    /**
     * The process the app starts in, as on a phone: its ApplicationInfo names the process it runs
     * in (WorkManager schedules only in the app's default process), and the phone is online on a
     * connected, validated internet network. Set before the app is created.
     */
    @Implements(AppComponentFactory.class)
    public static class PhoneProcess {
        @Implementation
        protected Application instantiateApplication(ClassLoader cl, String className) throws Exception {
            Object bound = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication");
            ApplicationInfo info = ReflectionHelpers.getField(bound, "appInfo");
            info.processName = ReflectionHelpers.getField(bound, "processName");
            ConnectivityManager cm = RuntimeEnvironment.systemContext.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
            return (Application) cl.loadClass(className).getDeclaredConstructor().newInstance();
        }
    }

    private static void installContentProviders(Sandbox sandbox, boolean install) {
        ReflectionHelpers.callInstanceMethod(((AndroidSandbox) sandbox).getTestEnvironment(),
                "setInstallContentProviders", ClassParameter.from(boolean.class, install));
    }

    /** Starts the launcher activity and returns the activity it routes to, created and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, PreAuthRoutingActivity.class.getName());
        Robolectric.buildActivity(PreAuthRoutingActivity.class, launcher).setup();
        return next();
    }

    /**
     * Waits (running the main looper) for the next activity the app starts, then resolves its
     * intent, creates and resumes it as Android would.
     */
    public static Activity next() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15_000);
        Class<? extends Activity> screen = Class.forName(next[0].resolveActivity(app.getPackageManager()).getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A rider who allows the permissions the app asks for, whose account the cloud holds and who
     * has signed its privacy policy signs in from the launcher: skips the intro, taps login on the
     * splash screen and sends the login form. Returns the main page the app routes to.
     */
    public static Activity signIn(String email, String password) throws Exception {
        CloudServer cloud = CloudServer.local();
        synchronized (cloud.state()) {
            // the cloud as its program starts it, with the factory's vehicles
            if (cloud.state().vehicles.isEmpty()) {
                cloud.state().load(new FileReader("stubs/com/solvino/cloudstub/seed.json"));
            }
            if (cloud.state().userByEmail(email) == null) {
                cloud.state().register(email, password);
            }
            // a returning rider, who has signed the privacy policy the cloud publishes
            for (CloudState.PolicyVersion policy : cloud.state().policyVersions) {
                cloud.state().policySignatures.put(cloud.state().userByEmail(email).id, policy.version);
            }
        }
        logIn(splash(), email, password);
        next();
        return next();
    }

    /** A new rider who allows the permissions the app asks for, from the launcher past the intro to the splash. */
    public static Activity splash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        launch().findViewById(R.id.skip).performClick();
        next();
        return next();
    }

    /** Taps the splash's login and sends the login form; returns the login screen. */
    public static Activity logIn(Activity splash, String email, String password) throws ClassNotFoundException {
        splash.findViewById(R.id.login).performClick();
        Activity login = next();
        ((TextView) login.findViewById(R.id.email_input)).setText(email);
        ((TextView) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Whether WorkManager has run the work of this worker class (tagged with its name) to its end. */
    public static boolean workRan(Class<?> worker) {
        try {
            List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(worker.getName()).get();
            return !work.isEmpty() && work.stream().allMatch(info -> info.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A rider's pause between taps, on the main looper's clock: the app's tap guards (a second tap
     * within 300 ms is dropped) and debounces run on it.
     */
    public static void pause(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A rider's tap on the view where it shows, after a rider's pause: a touch down and up at its
     * centre, sent to its window, which hands it to whatever view lies there.
     */
    public static void touch(View view) {
        pause(350);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the tree whose text or content description holds this text. */
    public static View find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The texts shown on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view and its children, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the shown view of the tree that shows this text. */
    public static void tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the item of the list that shows this text, where the item takes taps (itself, or the
     * first part of it that is clickable), after a rider's pause.
     */
    public static void tapItem(View list, String text) {
        pause(350);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View item = ((ViewGroup) list).getChildAt(i);
            if (texts(item).contains(text)) {
                clickable(item).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item shows " + text + ": " + texts(list));
    }

    private static View clickable(View view) {
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.isClickable()) {
                return child;
            }
        }
        return view;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The program: prints the first screen and writes its picture. */
    @RunWith(AppStart.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Show {
        @Test
        public void show() throws Exception {
            Activity activity = launch();
            PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
            out.println("Activity: " + activity.getClass().getName());
            for (String text : texts(activity)) {
                out.println("  " + text);
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream file = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            out.println("Screen: " + png.getAbsolutePath());
        }
    }

    /** Prints only what {@link Show} writes to the standard output; the libraries' logs are dropped. */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        PrintStream quiet = new PrintStream(OutputStream.nullOutputStream());
        System.setOut(quiet);
        System.setErr(quiet);
        Result result = new JUnitCore().run(Show.class);
        PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
        for (Failure failure : result.getFailures()) {
            err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
