/*
 * Robolectric test that starts a launcher activity from the manifest on the JVM and reports what
 * it shows. If no API URL property is set, it starts ApiServer and sets the property before any
 * activity creates ApiHelper, because ApiHelper reads the URL only once. It then finds the
 * launcher activity whose simple name matches the "screen" property, drives it to visible, and
 * lets the main looper run the posted work. Finally it prints every visible non-empty text and
 * saves a PNG of the window.
 */
package com.lanmevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevo.api.ApiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import apiserver.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: brings up the stand-in API server (unless
 * -Dlanmevo.api.url names one), opens the manifest's launcher activity through the real
 * MyApplication, prints the texts on the screen and writes target/screen-NAME.png.
 * -Dscreen=MainNewActivity picks the second launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * NATIVE graphics mode makes root.draw render real pixels into the bitmap.
     */
    @Test
    public void start() throws Exception {
        // The property must be set before any ApiHelper exists; setting it afterwards would not
        // change the built client.
        if (System.getProperty(ApiHelper.BASE_URL_PROPERTY) == null) {
            // Port 0 is passed to ApiServer.start, and baseUrl() then gives the URL that is set in
            // the property.
            ApiServer server = ApiServer.start(0);
            System.setProperty(ApiHelper.BASE_URL_PROPERTY, server.baseUrl());
        }
        System.out.println("API server: " + ApiHelper.getBaseUrl());
        // Defaults to MainActivity when no screen property is given.
        String screen = System.getProperty("screen", "MainActivity");
        // Limited to this app's package, so only its own launcher activities are matched.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        for (ResolveInfo info : found) {
            // The leading dot makes the match cover the whole simple name; for example, "Activity"
            // does not match com.lanmevo.MainActivity.
            if (info.activityInfo.name.endsWith("." + screen)) {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name)
                        .asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume, and visible()
                // attaches its window so that the views get measured and laid out.
                Activity activity = Robolectric.buildActivity(type).setup().visible().get();
                // Runs the tasks posted to the main looper, so results delivered there appear
                // before the texts are read.
                shadowOf(Looper.getMainLooper()).idle();
                View root = activity.getWindow().getDecorView();
                System.out.println("Screen " + info.activityInfo.name + ":");
                printTexts(root);
                // The bitmap uses the laid-out size of the decor view; a view that was never laid
                // out has width or height 0, and createBitmap rejects that.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // A relative path, resolved against the working directory; the target directory
                // must already exist.
                File png = new File("target/screen-" + screen + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png.getAbsolutePath());
                // Stops at the first matching launcher activity.
                return;
            }
        }
        // Reached only when no launcher activity of this package ends with the requested name.
        throw new IllegalArgumentException("no launcher activity named " + screen);
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
