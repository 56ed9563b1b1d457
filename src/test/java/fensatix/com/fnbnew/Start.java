/*
 * Runs one Robolectric test, either from main or from a runner, that takes the app through its
 * first start and produces a screenshot. The first MainActivity start is expected to launch the
 * settings screen. The test fills in and saves the server fields there. A second MainActivity
 * start then reads those settings, and its view tree is printed and drawn to a PNG. The settings
 * must be saved before that second start, or the order screen has no server to use.
 */
package fensatix.com.fnbnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, which stands in for the phone: the device id is set as a phone
 * would supply it, MainActivity opens, and on this first start its settings screen is filled in for
 * the MariaDB of scripts/start-db.sh and saved. Then the order screen is printed and saved as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Lets the test run without an IDE runner: failure traces are printed, and the exit code is 0
     * on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // AsyncTask work runs inline, so after each idle the server calls have finished.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent that MainActivity started on its first launch is used to build the settings
        // screen.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Fields and values pair up by index: server, user, password, database, port.
        int[] fields = {R.id.txtServerName, R.id.txtUserName, R.id.txtPassword, R.id.txtDBName, R.id.txtPort};
        String[] values = {"127.0.0.1", "fnbnew", "fnbnew", "fnbnew", "3306"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) setting.findViewById(fields[i])).setText(values[i]);
        }
        setting.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Setting: " + ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity is needed because the first one started before any settings
        // existed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        print(screen);
        // Bitmap size follows the decor view's laid-out size. The NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Prints each TextView's class name and text, walking the tree depth first.
     */
    static void print(View v) {
        if (v instanceof TextView) {
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
