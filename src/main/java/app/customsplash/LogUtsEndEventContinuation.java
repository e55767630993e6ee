package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashRepository;

/**
 * Resume state for CustomSplashRepository.logUtsEndEvent. It also carries time and splashDisplayed
 * with that state.
 */
@qp8.f_2(f = "CustomSplashRepository.kt", l = {159, 160}, m = "logUtsEndEvent", c = "jp.naver.line.androij.customsplash.CustomSplashRepository", v = 2)
public final class LogUtsEndEventContinuation extends qp8.d_2 {
    public boolean splashDisplayed;
    public long time;
    public Object result;
    public int label;
    public final CustomSplashRepository repository;

    public LogUtsEndEventContinuation(CustomSplashRepository repository, qp8.d_2 completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit tells logUtsEndEvent to reuse this continuation.
        this.label |= 0x80000000;
        return this.repository.logUtsEndEvent(0L, this, false);
    }
}
