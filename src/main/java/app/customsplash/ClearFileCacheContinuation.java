/*
 * Holds the resume state for CustomSplashRepository.clearFileCache. invokeSuspend saves the resume
 * value in result and calls clearFileCache again with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashRepository.kt", l = {141}, m = "clearFileCache", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class ClearFileCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashRepository repository;

    public ClearFileCacheContinuation(CustomSplashRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit tells the called function, by Kotlin coroutine convention, that
        // this is a resumption, so it reuses this continuation instead of wrapping a new one.
        this.label |= 0x80000000;
        return this.repository.clearFileCache(this);
    }
}
