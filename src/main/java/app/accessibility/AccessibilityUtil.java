/*
 * Marks views as buttons for screen readers and reports whether touch exploration is on.
 * setDescriptionFromResource resolves a string resource and hands it to setButtonDescription.
 * isTouchExplorationActive runs on the shared instance, so the AccessibilityManager it fetches is
 * cached on that one object.
 */
package app.accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import jp.naver.line.androij.R;

import appcontext.ApplicationContextProvider;

public final class AccessibilityUtil {
    public static final AccessibilityUtil instance = new AccessibilityUtil();
    public AccessibilityManager accessibilityManager;

    public static void setDescriptionFromResource(View view, int resId) {
        setButtonDescription(view, view.getContext().getString(resId));
    }

    public static void setButtonDescription(View view, String description) {
        if (view == null) {
            return;
        }

        // A clickable ImageView keeps the raw text. A non-clickable ImageView, and every other
        // kind of view, gets the text wrapped in the access_common_button format string.
        if (view instanceof ImageView) {
            description = view.isClickable() ? description : ApplicationContextProvider.get()
                    .getString(R.string.access_common_button, description);
        } else {
            description = view.getContext().getString(R.string.access_common_button, description);
        }

        view.setContentDescription(description);
    }

    public final boolean isTouchExplorationActive() {
        if (this.accessibilityManager == null) {
            // The manager is fetched under the class lock. If getSystemService throws, the field
            // stays null, the method returns false, and the next call tries again.
            synchronized (AccessibilityUtil.class) {
                try {
                    Context context = ApplicationContextProvider.get();
                    this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                } catch (Exception ignored) {
                }
            }
        }

        AccessibilityManager localManager = this.accessibilityManager;
        // Returns true only when the manager exists, accessibility is enabled and touch
        // exploration is enabled.
        return localManager != null && localManager.isEnabled() && localManager.isTouchExplorationEnabled();
    }
}
