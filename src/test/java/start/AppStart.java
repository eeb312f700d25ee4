/*
 * Drives the app under Robolectric from start to end. It builds the launcher activity and runs its
 * looper, then polls until that activity starts another one. It builds that next activity from the
 * recorded intent, prints its visible view tree and draws it into a PNG. The server from
 * StandInServer.start() is stopped in finally, so it is shut down even when a step fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelmeren.studio.casdatre.parcelle.ui.startup.StartUpActivity;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;

/**
 * The README's start command: starts the app from its launcher activity with the stand-in servers running, lets it
 * reach the search screen, prints what that screen shows and saves a picture of it in target/search-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Robolectric's clock starts in 1970: set it to today, as a device's is (the free-use limit reads it).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StandInServer server = StandInServer.start();
        try {
            // setup() takes the activity through create, start and resume.
            Activity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            // Moves the main looper's clock ahead 3 seconds and runs everything posted for that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // the owned subscriptions are queried off the main thread
            for (int i = 0; i < 3000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If no activity was started in time, next is null and the line below throws
            // NullPointerException.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash finished: " + splash.isFinishing() + ", next screen: " + next.getComponent().getClassName());
            // The intent is passed on, so its extras reach the new activity.
            Activity search = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = search.getWindow().getDecorView();
            System.out.println("=== " + search.getClass().getSimpleName() + " shows ===");
            print(root, "");
            // Sized from the decor view's laid-out size; drawing into it gives real pixels because
            // the class runs in native graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path: the target folder must already exist under the working directory.
            try (FileOutputStream out = new FileOutputStream("target/search-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/search-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Prints each visible view that has a resource name or text, indented two spaces per level; a
     * view that is not visible is skipped together with all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids with a zero top byte, such as those from View.generateViewId, have no resource
        // entry, so looking up their names would throw.
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextView subclasses such as Button and EditText also print their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
