package vod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the device that hosts the app: starts the replacement server on stubs/data, launches
 * the launcher activity as the launcher icon would and each activity that the app starts as Android
 * would, runs the main looper for start.seconds (default 30) and prints the visible texts of the
 * screen whenever they change. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/data"));
        server.start(80);
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())));
        String last = "";
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 30);
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(stack.peek()).getNextStartedActivity();
            if (next != null) {
                stack.push(launch(next));
            } else if (stack.peek().isFinishing()) {
                stack.pop();
                continue;
            }
            StringBuilder screen = new StringBuilder(stack.peek().getClass().getSimpleName() + ":");
            texts(stack.peek().getWindow().getDecorView(), screen);
            screen.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
            if (!screen.toString().equals(last)) {
                last = screen.toString();
                System.out.println(last);
            }
        }
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void texts(View view, StringBuilder screen) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
