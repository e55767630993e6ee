/*
 * Keeps the suspended state of NotifiedRegisterUserHandler.syncAddressBookWithRetry. The int
 * fields step, retryCount and attempt, the sync token and an address-book state object stay on
 * this object between suspensions. invokeSuspend stores the resumed value and calls the method
 * again with this continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = {116, 120}, m = "syncAddressBookWithRetry", v = 2)
public final class SyncAddressBookRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedRegisterUserHandler processor;
    public Object result;
    public int stateBits;

    public NotifiedRegisterUserHandler.Companion addressBookState;
    // The three int fields keep their values from one suspension to the next for as long as this
    // object lives.
    public int step;
    public int retryCount;

    public int attempt;
    public String syncToken;

    public SyncAddressBookRetryContinuation(NotifiedRegisterUserHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.syncAddressBookWithRetry(null, this);
    }
}
