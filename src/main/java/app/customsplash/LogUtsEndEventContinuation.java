/*
 * Holds the resume state for CustomSplashRepository.logUtsEndEvent. invokeSuspend stores the
 * resume value in result and re-enters logUtsEndEvent with this object.
 */
package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashRepository.kt", l = {159, 160}, m = "logUtsEndEvent", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class LogUtsEndEventContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // splashDisplayed and time live on this object, so they persist across a suspension.
    // invokeSuspend itself passes the literals 0L and false.
    public boolean splashDisplayed;
    public long time;
    public Object result;
    public int label;
    public final CustomSplashRepository repository;

    public LogUtsEndEventContinuation(CustomSplashRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks a resumption by Kotlin convention.
        this.label |= 0x80000000;
        return this.repository.logUtsEndEvent(0L, this, false);
    }
}
