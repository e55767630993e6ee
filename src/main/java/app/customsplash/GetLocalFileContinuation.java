/*
 * Holds the resume state for CustomSplashRepository.getLocalFile. On resumption, invokeSuspend
 * keeps the value in result and calls getLocalFile again with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashRepository.kt", l = {170}, m = "getLocalFile", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class GetLocalFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashRepository repository;

    public GetLocalFileContinuation(CustomSplashRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit signals to getLocalFile that this is a resumption, so it reuses this
        // continuation instead of making a new one.
        this.label |= 0x80000000;
        return this.repository.getLocalFile(this);
    }
}
