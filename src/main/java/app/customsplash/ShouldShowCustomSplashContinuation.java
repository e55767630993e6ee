/*
 * Holds the resume state for CustomSplashViewModel.shouldShowCustomSplash. invokeSuspend stores
 * the resume value in result and calls shouldShowCustomSplash again with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashViewModel.kt", l = {73, 74}, m = "shouldShowCustomSplash", c = "jp.naver.line.androij.customsplash.CustomSplashViewModel", v = 2)
public final class ShouldShowCustomSplashContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashViewModel model;

    public ShouldShowCustomSplashContinuation(CustomSplashViewModel model, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.model = model;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit is the Kotlin marker that tells shouldShowCustomSplash it is resuming and
        // should reuse this continuation.
        this.label |= 0x80000000;
        return this.model.shouldShowCustomSplash(this);
    }
}
