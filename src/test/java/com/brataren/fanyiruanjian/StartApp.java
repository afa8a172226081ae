/*
 * Starts the stub server, then runs the nested Launch test through JUnitCore so that Robolectric
 * can set up the Android environment, and exits with 0 on success or 1 after printing each
 * failure's trace. Launch finds the launcher activity through the package manager, brings it up,
 * runs pending main-thread work, and lays out its decor view at 1080x1920. It then prints the
 * visible texts depth-first and draws the view into a PNG.
 */
package com.brataren.fanyiruanjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServerProcess;

/**
 * The README's start command: starts the stand-in server, launches the manifest's launcher
 * activity under Robolectric, prints the texts its screen shows and saves a screenshot to
 * target/start-screen.png.
 */
public final class StartApp {

    public static void main(String[] args) {
        // Started before JUnitCore runs, so the server is already up when the test's activity is
        // created.
        StubServerProcess.ensureStarted();
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // System.exit ends the JVM even if non-daemon threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes draw fill the bitmap with real pixels, so the screenshot shows
     * the screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The activity class is only known at run time from the manifest's launcher intent, so
            // it is loaded by name; setup drives it through create, start, postCreate, resume and
            // visible.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Idling the main looper runs work queued during startup, such as posted runnables,
            // before the view is measured.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The window is not attached to a display, so measure and layout are forced at a
            // 1080x1920 size; printTexts and the bitmap assume the same bounds.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("Started " + intent.getComponent().getClassName() + "; the screen shows:");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        private static void printTexts(View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Skips hidden views and views lying wholly outside the 1080 px width, together with
            // all their children. For example, a page laid out at x=1080 has at[0]=1080 and is
            // skipped.
            if (!view.isShown() || at[0] >= 1080 || at[0] + view.getWidth() <= 0) {
                return;
            }
            // TextViews with empty text are not printed.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
