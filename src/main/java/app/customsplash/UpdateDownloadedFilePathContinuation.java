package app.customsplash;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

/**
 * Resume state for CustomSplashConfigDataStore.updateDownloadedFilePath. Resuming calls that
 * method again with this instance.
 */
@qp8.f_2(f = "CustomSplashConfigDataStore.kt", l = {93}, m = "updateDownloadedFilePath", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore", v = 2)
public final class UpdateDownloadedFilePathContinuation extends qp8.d_2 {
    public Object result;
    public int label;
    public final CustomSplashConfigDataStore dataStore;

    public UpdateDownloadedFilePathContinuation(CustomSplashConfigDataStore dataStore, qp8.d_2 completion) {
        this.dataStore = dataStore;
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // The set sign bit makes the method reuse this continuation.
        this.label |= 0x80000000;
        return this.dataStore.updateDownloadedFilePath(null, this);
    }
}
