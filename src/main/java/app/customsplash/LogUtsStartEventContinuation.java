/*
 * Holds the resume state for CustomSplashRepository.logUtsStartEvent. invokeSuspend saves the
 * resume value in result and calls logUtsStartEvent again with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashRepository.kt", l = {150, 151}, m = "logUtsStartEvent", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class LogUtsStartEventContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CustomSplashRepository repository;

    public LogUtsStartEventContinuation(CustomSplashRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit is the Kotlin signal that logUtsStartEvent is being resumed, so it
        // reuses this continuation.
        this.label |= 0x80000000;
        return this.repository.logUtsStartEvent(this);
    }
}
