/*
 * Holds the resume state for CustomSplashRepository.maybeDownloadCustomSplash. invokeSuspend keeps
 * the resume value in result and re-enters that method with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashRepository.kt", l = {113}, m = "maybeDownloadCustomSplash", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class MaybeDownloadCustomSplashContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // time and isForced are fields of this object, so they outlast a suspension. invokeSuspend
    // passes only the literals 0L and false.
    public long time;
    public boolean isForced;
    public Object result;
    public int label;

    public final CustomSplashRepository repository;

    public MaybeDownloadCustomSplashContinuation(CustomSplashRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit flags a resumption by Kotlin convention.
        this.label |= 0x80000000;
        return this.repository.maybeDownloadCustomSplash(0L, this, false);
    }
}
