/*
 * Runs the app once under Robolectric rather than checking it. It finds the launcher activity from
 * the package manager and starts it with that intent. It then prints the visible, non-empty texts
 * of its window and of any dialog showing, and paints both into a 480×800 bitmap saved as PNG.
 * Native graphics mode gives the drawn views real pixels.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host. Starts the activity the manifest's launcher intent
 * resolves to, prints the texts it shows (with any dialog on it) and writes target/screen.png.
 * Run with `mvn test -Dtest=StartApp` (surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent's component is the manifest's launcher activity. Its class is loaded
        // by name, and asSubclass throws ClassCastException if it is not an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume; the idle after it runs work posted to the main
        // looper, such as database callbacks.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // getLatestDialog is null when no dialog was ever shown; a dismissed one is skipped by the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            dialogView = dialog.getWindow().getDecorView();
            printTexts(dialogView);
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(screen, canvas, 480, 800);
        if (dialogView != null) {
            // A translucent black wash (alpha 0x66, about 40%) dims the screen behind the dialog.
            canvas.drawColor(0x66000000);
            canvas.save();
            // The 400-wide dialog box starts 40 from the left, so 40 + 400 + 40 fills the 480
            // width. save and restore undo the shift.
            canvas.translate(40, 200);
            draw(dialogView, canvas, 400, 400);
            canvas.restore();
        }
        // The path is relative to the working directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // Width is forced exactly, height is only capped, and layout uses the measured height, so
        // short content is not stretched to the full box.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.draw(canvas);
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, for both INVISIBLE and GONE.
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
