/*
 * Holds the resume state for CustomSplashViewModel.isCustomSplashConfigAvailable. When resumed,
 * invokeSuspend keeps the value in result and re-enters the view model method with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashViewModel.kt", l = {144}, m = "isCustomSplashConfigAvailable", c = "jp.naver.line.androij.customsplash.CustomSplashViewModel", v = 2)
public final class IsSplashConfigAvailableViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashViewModel model;

    public IsSplashConfigAvailableViewModelContinuation(CustomSplashViewModel model, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.model = model;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // With the sign bit set, label reads as negative, which by Kotlin convention tells the
        // method to reuse this continuation.
        this.label |= 0x80000000;
        return this.model.isCustomSplashConfigAvailable(this);
    }
}
