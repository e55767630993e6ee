package app.talravex.handler;

@qp8.f_2(c = "jp.naver.line.androij.talravex.processor.impl.RestoreCombinationStickerIdUseCase", f = "RestoreCombinationStickerIdUseCase.kt", l = {28, 33, 35}, m = "execute-0E7RQCE", v = 2)
public final class RestoreCombinationStickerContinuation extends qp8.d_2 {
    public final RestoreCombinationStickerIdUseCase processor;
    public Object result;
    public int stateBits;

    public sticker.CombinationStickerRequest request;
    public Object callResult;
    public boolean isCached;

    public RestoreCombinationStickerContinuation(RestoreCombinationStickerIdUseCase processor, qp8.d_2 completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object callResult) {
        this.callResult = callResult;
        // The resumed value is stored in callResult; result is never set here.
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.processor.execute(null, this, false);
        // COROUTINE_SUSPENDED is passed through unchanged. Any other outcome is wrapped in ip8.q_2
        // before it is returned.
        return outcome == pp8.a_2.COROUTINE_SUSPENDED ? outcome : new ip8.q_2<>(outcome);
    }
}
