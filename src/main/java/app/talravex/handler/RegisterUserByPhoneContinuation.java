/*
 * Keeps the suspended state of NotifiedRegisterUserHandler.registerUserByPhoneNumber, including a
 * phone number and a retry flag. invokeSuspend stores the resumed value and calls the method again
 * with this object.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = 91, m = "registerUserByPhoneNumber", v = 2)
public final class RegisterUserByPhoneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedRegisterUserHandler processor;
    public Object result;
    public int stateBits;

    public String phoneNumber;
    public boolean isRetry;

    public RegisterUserByPhoneContinuation(NotifiedRegisterUserHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // Here the continuation is the third argument, followed by a boolean. This order differs
        // from the other re-entries in this package.
        return this.processor.registerUserByPhoneNumber(null, null, this, false);
    }
}
