/*
 * When the register button is pressed, reads the typed id and hands the app's OperationSync a
 * RegisterUserIdHandler built from MyProfile, that id and a callback. The callback writes success
 * or failure into the status text.
 */
package jp.naver.line.androij.activity.setting.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.talravex.handler.RegisterUserIdHandler;
import jp.naver.line.androij.R;
import locator.ServiceLocator;
import profile.MyProfile;
import sync.OperationSync;
import sync.SyncService;

/** The user id settings screen: registers the id typed in and shows how the registration ended. */
public class SettingsProfileIDFragment extends Fragment {
    /**
     * Counts this fragment's presses. The first request passes 1 and the next 2, and a new
     * fragment starts again from 0.
     */
    private int requests;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_profile_id, container, false);
        EditText input = view.findViewById(R.id.settings_profile_id_input);
        TextView status = view.findViewById(R.id.settings_profile_id_status);
        view.findViewById(R.id.settings_profile_id_register).setOnClickListener(
                button -> register(input.getText().toString(), status));
        return view;
    }

    private void register(String userId, TextView status) {
        Context context = status.getContext().getApplicationContext();
        // The answer comes on a background thread; the status is shown on the view's own.
        RegisterCallback callback = new RegisterCallback() {
            @Override
            public void onSuccess() {
                status.post(() -> status.setText(R.string.settings_profile_id_registered));
            }

            @Override
            public void onFailure(Throwable error) {
                status.post(() -> status.setText(R.string.settings_profile_id_failed));
            }
        };
        // The cast holds because LineApplication registers an OperationSync under SyncService.KEY.
        OperationSync sync = (OperationSync) ServiceLocator.get(context, SyncService.KEY);
        sync.execute(new RegisterUserIdHandler(ServiceLocator.get(context, MyProfile.KEY), userId, callback), ++requests);
    }

    public interface RegisterCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
