/*
 * A no-argument function whose behaviour is fixed by caseIndex at construction, with payload cast
 * to the type that case expects. Case 0 maps a FendeDex's permissionValue to an
 * AnnouncementPermission. Case 1 sets a MutableState to true. Every other index looks up the
 * R.id.ad_video_landing_web view in a LadVideoLinkActivity. A payload of the wrong type throws
 * ClassCastException only when invoke runs.
 */
package fendedex;

import android.view.View;
import android.webkit.WebView;

import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import jp.naver.line.androij.R;

public final class MultiCaseThunk implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final Object payload;

    public MultiCaseThunk(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }
    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        Object value = this.payload;
        switch (index) {
            case 0:
                FendeDex announcement = (FendeDex) value;
                FendeDex.AnnouncementPermission.AnnouncementPermissionCompanion companion = FendeDex.AnnouncementPermission.Companion;
                int permissionValue = announcement.permissionValue;
                // This getClass() call only null-checks the companion and does not affect the
                // lookup.
                companion.getClass();
                FendeDex.AnnouncementPermission permission = FendeDex.AnnouncementPermission.ANYONE_IN_CHAT;
                // The value is tried against ANYONE_IN_CHAT, then CREATOR_ONLY, then NO_ONE. A
                // permissionValue that matches none of them falls through to UNKNOWN.
                if (permissionValue != permission.getValue()) {
                    permission = FendeDex.AnnouncementPermission.CREATOR_ONLY;
                    if (permissionValue != permission.getValue()) {
                        permission = FendeDex.AnnouncementPermission.NO_ONE;
                        if (permissionValue != permission.getValue()) {
                            permission = FendeDex.AnnouncementPermission.UNKNOWN;
                        }
                    }
                }
                return permission;
            case 1:
                ((MutableState) value).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any caseIndex other than 0 or 1, including negatives, lands here. If the id is
            // absent, findViewById returns null, and the cast passes that null through.
            default:
                LadVideoLinkActivity activity = (LadVideoLinkActivity) value;
                View findViewById = activity.findViewById(R.id.ad_video_landing_web);
                return (WebView) findViewById;
        }
    }
}
