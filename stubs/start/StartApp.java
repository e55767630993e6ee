package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.naver.line.androij.activity.SplashActivity;

/**
 * The start runner: does the host's part under Robolectric (the application is created from the
 * manifest), launches SplashActivity as the launcher does and prints what its screen shows.
 * README's start command runs it: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        StringBuilder screen = new StringBuilder("Screen of " + activity.getClass().getName() + ":\n");
        describe(activity.getWindow().getDecorView(), 1, screen);
        System.out.println(screen);
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof TextView) {
            line = "text: " + ((TextView) view).getText();
        } else if (view instanceof ImageView) {
            line = "image: " + ((ImageView) view).getDrawable();
        }
        if (line != null) {
            out.append("  ".repeat(depth)).append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
