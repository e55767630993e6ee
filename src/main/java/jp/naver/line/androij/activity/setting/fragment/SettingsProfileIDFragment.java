package jp.naver.line.androij.activity.setting.fragment;

/** The user id settings screen; here only the callback through which it learns a registration's end. */
public final class SettingsProfileIDFragment {
    private SettingsProfileIDFragment() {
    }

    public interface RegisterCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
