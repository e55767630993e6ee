/*
 * Decides whether launch shows the custom splash. The answer is true only when the store holds a
 * downloaded path and that file still exists. Both checks go through the repository and may
 * suspend, and they resume through this class's own continuation objects.
 */
package jp.naver.line.androij.customsplash;

import app.customsplash.*;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Decides at launch whether the splash screen shows the downloaded custom splash. */
public final class CustomSplashViewModel {
    public final CustomSplashRepository repository;

    public CustomSplashViewModel(CustomSplashRepository repository) {
        this.repository = repository;
    }

    public Object shouldShowCustomSplash(Continuation completion) {
        var c = completion instanceof ShouldShowCustomSplashContinuation r && r.label < 0 ? r : new ShouldShowCustomSplashContinuation(this, (ContinuationImpl) completion);
        Object result = c.result;
        // Masking the sign bit leaves the step number, which is 0 on first entry.
        switch (c.label & Integer.MAX_VALUE) {
            case 0:
                c.label = 1;
                // If nothing suspends, case 0 falls through to case 1 with the answer already in
                // result.
                if ((result = isCustomSplashConfigAvailable(c)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                if (!(Boolean) result) {
                    // With no stored path, the answer is false at once and no file is checked.
                    return false;
                }
                c.label = 2;
                if ((result = repository.getLocalFile(c)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            // Reached on resume after getLocalFile suspended; result is then the file or null.
            default:
                ResultKt.throwOnFailure(result);
        }
        return result != null;
    }

    public Object isCustomSplashConfigAvailable(Continuation completion) {
        var c = completion instanceof IsSplashConfigAvailableViewModelContinuation r && r.label < 0 ? r : new IsSplashConfigAvailableViewModelContinuation(this, (ContinuationImpl) completion);
        if (c.label++ == 0) {
            return repository.isCustomSplashConfigAvailable(c);
        }
        ResultKt.throwOnFailure(c.result);
        // On resume, this is the Boolean that the repository produced.
        return c.result;
    }
}
