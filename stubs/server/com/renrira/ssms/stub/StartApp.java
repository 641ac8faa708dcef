/*
 * The app's start here, where the Android host is Robolectric: starts the school server stand-in
 * with the sample data, signs the sample user in as sign-in would, launches the manifest's
 * launcher activity and prints what its screen shows. Run from the project folder:
 * mvn -q test -Dtest=StartApp
 */
package com.renrira.ssms.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path dataFile = Path.of(System.getProperty("data", "stubs/server/school.json"));
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        SchoolServer server = SchoolServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), dataFile);
        try {
            SignInStandIn.signIn(app, data.getAsJsonObject("sign_in"));
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
            // Unlike a running Android app, whose main looper keeps handling messages, the main
            // looper here runs only in these 40 idles about 50 ms apart, so work that reaches it
            // after the last idle never runs and is missing from the printed screen.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + start.getSimpleName() + " ==");
            print(activity.getWindow().getDecorView(), "");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
