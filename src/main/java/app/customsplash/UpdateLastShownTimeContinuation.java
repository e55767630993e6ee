/*
 * Holds the resume state for CustomSplashConfigDataStore.updateLastShownTime. invokeSuspend saves
 * the resume value in result and calls updateLastShownTime again with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashConfigDataStore.kt", l = {99}, m = "updateLastShownTime", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore", v = 2)
public final class UpdateLastShownTimeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashConfigDataStore dataStore;

    public UpdateLastShownTimeContinuation(CustomSplashConfigDataStore dataStore, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.dataStore = dataStore;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit tells updateLastShownTime, by Kotlin convention, that it is
        // resuming and should keep using this continuation.
        this.label |= 0x80000000;
        return this.dataStore.updateLastShownTime(0L, this);
    }
}
