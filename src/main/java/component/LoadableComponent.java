/*
 * createFrom calls onAttach right after the factory returns, and a throw there becomes an
 * InitException.
 */
package component;

import android.content.Context;

/** A component that is attached to the app once it has been created. */
public interface LoadableComponent {
    void onAttach(Context context);

    int getLoadPriority();
}
