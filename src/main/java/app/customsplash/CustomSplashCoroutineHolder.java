/*
 * Bundles a coroutine scope and an exception handler for custom-splash work.
 * CustomSplashHolderFactory builds one around a new CustomSplashRepository made from the given
 * context. The scope runs on the IO dispatcher under a SupervisorJob, so a failing child does not
 * cancel its siblings or the scope.
 */
package app.customsplash;

import android.content.Context;

import component.ComponentProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

public final class CustomSplashCoroutineHolder {
    public static final CustomSplashHolderFactory factory =
            new CustomSplashHolderFactory();

    public final CoroutineScope scope;
    /** Logs what fails in the work launched on scope; SplashActivity launches with it. */
    public final CoroutineExceptionHandler handler;

    public CustomSplashCoroutineHolder(CustomSplashRepository repository) {
        super();
        CoroutineDispatcher scopeDispatcher = Dispatchers.getIO();
        // The null argument gives the job no parent, so nothing outside this holder cancels the
        // scope through a parent job.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(scopeDispatcher.plus(job));
        // The handler is keyed by CoroutineExceptionHandler.Key, which is what lets it sit in a
        // coroutine context at launch.
        this.handler = new CustomSplashExceptionHandler(CoroutineExceptionHandler.Key);
    }

    public static final class CustomSplashHolderFactory extends ComponentProvider {
        @Override
        public final Object create(Context context) {
            return new CustomSplashCoroutineHolder(
                    new CustomSplashRepository(context));
        }

        public CustomSplashHolderFactory() {
            super();
        }
    }

}
