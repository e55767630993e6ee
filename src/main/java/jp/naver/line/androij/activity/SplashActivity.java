/*
 * Shows the splash layout. If the view model finds a saved custom splash image, the activity shows
 * that image instead, stores the time it was shown and sends the start event; onDestroy sends the
 * matching end event. Every repository call goes through await, which blocks the calling thread
 * until the coroutine ends, so the steps run strictly in order. Last, it launches a download of
 * the next splash in the CustomSplashCoroutineHolder scope, and that download does not block.
 */
package jp.naver.line.androij.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

import app.customsplash.CustomSplashCoroutineHolder;
import component.Components;
import jp.naver.line.androij.R;
import jp.naver.line.androij.customsplash.CustomSplashRepository;
import jp.naver.line.androij.customsplash.CustomSplashViewModel;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;

/** The launcher activity: shows the splash, the custom one when it is due, and fetches the next. */
public class SplashActivity extends Activity {
    private CustomSplashRepository repository;
    private boolean customSplashShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        repository = new CustomSplashRepository(getApplicationContext());
        // getLocalFile is asked again after the check and can still give null if the file went
        // away in between; the plain layout then stays.
        File image = SplashActivity.<Boolean>await((s, c) -> new CustomSplashViewModel(repository).shouldShowCustomSplash(c))
                ? await((s, c) -> repository.getLocalFile(c)) : null;
        if (image != null) {
            ImageView view = new ImageView(this);
            view.setImageDrawable(Drawable.createFromPath(image.getPath()));
            setContentView(view);
            customSplashShown = true;
            // Stored before the start event, because logUtsStartEvent caches the store it reads
            // and logUtsEndEvent takes the last shown time from that cache. Shown at 1000 and
            // closed at 5000 gives an end event spanning 1000 to 5000.
            await((s, c) -> repository.dataStore.updateLastShownTime(System.currentTimeMillis(), c));
            await((s, c) -> repository.logUtsStartEvent(c));
        }
        CustomSplashCoroutineHolder work = (CustomSplashCoroutineHolder) Components.get(this, CustomSplashCoroutineHolder.factory);
        // Not forced, so an image already saved under the config's splash name is not fetched
        // again; what this fetches is for the next launch.
        BuildersKt.launch(work.scope, work.handler, CoroutineStart.DEFAULT,
                (s, c) -> repository.maybeDownloadCustomSplash(System.currentTimeMillis(), c, false));
    }

    @Override
    protected void onDestroy() {
        // Only a custom splash that was shown gets an end event, pairing it with the start event
        // sent in onCreate.
        if (customSplashShown) {
            await((s, c) -> repository.logUtsEndEvent(System.currentTimeMillis(), c, true));
        }
        super.onDestroy();
    }

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        try {
            // runBlocking returns the coroutine's value or rethrows its failure; the cast to T is
            // unchecked.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
