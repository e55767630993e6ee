package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

/**
 * Resume state for CustomSplashConfigDataStore.updateLastShownTime. Resuming calls that method
 * again with this instance.
 */
@qp8.f_2(f = "CustomSplashConfigDataStore.kt", l = {99}, m = "updateLastShownTime", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore", v = 2)
public final class UpdateLastShownTimeContinuation extends qp8.d_2 {
    public Object result;
    public int label;
    public final CustomSplashConfigDataStore dataStore;

    public UpdateLastShownTimeContinuation(CustomSplashConfigDataStore dataStore, qp8.d_2 completion) {
        this.dataStore = dataStore;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The set sign bit makes the method reuse this continuation.
        this.label |= 0x80000000;
        return this.dataStore.updateLastShownTime(0L, this);
    }
}
