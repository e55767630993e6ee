package jp.naver.line.androij;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.voip.tone.VoIPToneModuleImpl;
import appcontext.ApplicationContextProvider;
import com.linecorp.line.timeline.write.impl.uploader.PostUploadManager;
import component.ComponentProvider;
import component.Components;
import failure.ComponentFailure;
import locator.ServiceLocator;
import voip.livetalk.VoIPLiveTalkRemoteClientImpl;

/** The app's Application: makes the app's own classes and registers them where they are looked up. */
public class LineApplication extends Application {
    /** While set, redirected URLs are kept in pendingUrls instead of being dispatched. */
    public final AtomicBoolean queueUrls = new AtomicBoolean(false);
    public final List<String> pendingUrls = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextProvider.set(this);
        // The post upload queue is attached at start, so that uploads saved by an earlier run return.
        try {
            Components.register(this, PostUploadManager.Companion,
                    ComponentProvider.createFrom(this, PostUploadManager.Companion));
        } catch (ComponentFailure e) {
            throw new IllegalStateException(e);
        }
        ServiceLocator.register(this, VoIPToneModuleImpl.KEY, new VoIPToneModuleImpl(this));
        ServiceLocator.register(this, VoIPLiveTalkRemoteClientImpl.KEY, new VoIPLiveTalkRemoteClientImpl(this));
    }

    public static final class Provider {
        private Provider() {
        }

        public static LineApplication from(Context context) {
            return (LineApplication) context.getApplicationContext();
        }
    }
}
