package app.customsplash;

import android.content.Context;

import component.ComponentProvider;

import et8.f1_2;
import et8.m0_2;
import et8.n0_2;
import et8.x2_2;
import et8.y2_2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

/**
 * Holds the coroutine scope for splash work. The scope's context is scopeDispatcher combined with
 * job, and both are fixed when the holder is built.
 */
public final class CustomSplashCoroutineHolder {
    public static final CustomSplashHolderFactory factory =
            new CustomSplashHolderFactory();

    public final m0_2 scope;

    public CustomSplashCoroutineHolder(CustomSplashRepository repository) {
        super();
        ot8.c_2 defaultDispatcher = f1_2.a;
        ot8.b_2 scopeDispatcher = ot8.b_2.c;
        x2_2 job = y2_2.a();
        scopeDispatcher.getClass();
        kt8.e_2 contextScope = n0_2.a(op8.h_2.a_2.a_3.c(scopeDispatcher, job));
        this.scope = contextScope;
        CoroutineExceptionHandler.a_2 handlerKey = CoroutineExceptionHandler.a_2.a;
        new CustomSplashExceptionHandler(handlerKey);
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
