/*
 * Holds the resume state for CustomSplashConfigDataStore.clearLocalFileData. invokeSuspend stores
 * the resume value in result and re-enters clearLocalFileData with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashConfigDataStore.kt", l = {105}, m = "clearLocalFileData", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore", v = 2)
public final class ClearLocalFileDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashConfigDataStore dataStore;

    public ClearLocalFileDataContinuation(CustomSplashConfigDataStore dataStore, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.dataStore = dataStore;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit makes label negative, which is the Kotlin marker that clearLocalFileData is
        // being resumed rather than called fresh.
        this.label |= 0x80000000;
        return this.dataStore.clearLocalFileData(this);
    }
}
