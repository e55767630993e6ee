package start;

import android.app.Activity;
import android.app.Application;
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

import app.bravodor.KvStore;
import app.customsplash.CustomSplashCoroutineHolder;
import component.Components;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlinx.coroutines.JobKt;
import locator.ServiceLocator;
import splash.RecordingTracker;
import splash.SplashServer;
import uts.UtsTracker;

import jp.naver.line.androij.activity.SplashActivity;

/**
 * The start runner: does the host's part under Robolectric (the application is created from the
 * manifest), launches SplashActivity as the launcher does, twice, and prints what its screen shows.
 * README's start command runs it: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingTracker tracker = new RecordingTracker();
        ServiceLocator.register(app, UtsTracker.KEY, tracker);
        SplashServer server = new SplashServer();
        long now = System.currentTimeMillis();
        server.publish("spring", now - 3_600_000L, now + 86_400_000L);
        ServiceLocator.get(app, KvStore.provider).setString(BravoDorKey.CUSTOM_SPLASH_SERVER_URL, server.url());
        // The first launch fetches the custom splash; the second shows it.
        for (int i = 0; i < 2; i++) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            var controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            Activity activity = controller.get();
            StringBuilder screen = new StringBuilder("Screen of " + activity.getClass().getName() + ":\n");
            describe(activity.getWindow().getDecorView(), 1, screen);
            System.out.println(screen);
            CustomSplashCoroutineHolder work = (CustomSplashCoroutineHolder) Components.get(app, CustomSplashCoroutineHolder.factory);
            while (JobKt.getJob(work.scope.getCoroutineContext()).getChildren().iterator().hasNext()) {
                Thread.sleep(10);
            }
            controller.destroy();
        }
        server.close();
        System.out.println("Tracker events: " + tracker.events);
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
