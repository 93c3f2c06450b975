/*
 * Walks through the app's screens under Robolectric with native graphics. It registers a binder
 * for every manifest service, builds the launch activity from the package's launch intent, waits
 * up to 3 seconds for it to start another activity, then draws its window to a PNG and prints its
 * visible texts. The intent that screen started becomes the next screen, for at most ten. The walk
 * stops early when a screen starts nothing during its wait.
 */
package com.welrilia.radio.listenradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the manifest's launcher activity, then each activity it
 * starts. Saves a PNG of every screen into screens/ beside the test classes' build directory and
 * prints the texts on screen. Run through main(); `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // Set before JUnitCore builds the Robolectric runner, which reads this property when it
        // sets up its class loading.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs only the start method, through the runner named by the class's RunWith annotation.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 when the run passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Used only to locate a directory. getResource returns null if the file is absent, and
        // toURI then throws.
        File config = new File(Launcher.class.getClassLoader().getResource("com/android/tools/test_config.properties").toURI());
        // Five getParentFile calls step through tools, android, com, the resource root, and then
        // the root's parent, where screens is created.
        File screens = new File(config.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        // The result of mkdirs is not checked. A later run overwrites PNGs with the same names,
        // since FileOutputStream truncates.
        screens.mkdirs();
        // Android creates a bound service and hands its binder to the activity: the same for each
        // service in the manifest.
        for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
            // asSubclass throws ClassCastException if a manifest name is not a Service. The binder
            // from onBind with an empty Intent is registered under that service's ComponentName.
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, info.name), service.onBind(new Intent()));
        }
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and the loop
        // then draws nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // n numbers the PNG files and caps the walk at ten screens, so activities that start each
        // other in a cycle still stop.
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so that the wait below ends as soon as this activity starts another one.
            intent = null;
            // Lets the screen's work (main looper and background threads) run for up to 3 seconds.
            for (int i = 0; i < 30 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // getNextStartedActivity also takes the intent off the shadow's queue; a non-null
                // value ends the wait and names the next screen.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // The picture is taken after the wait, so it shows the screen as its work left it,
            // even if it has already started another activity.
            View decor = activity.getWindow().getDecorView();
            File png = new File(screens, n + "-" + type.getSimpleName() + ".png");
            // Sized to the decor view; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality of 100 has no effect. try-with-resources closes the
            // stream even if compress throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + type.getName() + " -> " + png);
            printTexts(decor);
        }
    }

    /**
     * Depth-first walk in child order, printing each text view that is shown, at least partly on
     * screen and not empty.
     */
    public static void printTexts(View view) {
        // isShown also checks the ancestors' visibility. getGlobalVisibleRect is false for a view
        // clipped out entirely, so rows scrolled off screen are skipped.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
