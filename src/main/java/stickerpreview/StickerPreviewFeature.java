/*
 * Stores a per-source sticker preview switch under a key built from the source's name. It can only
 * be built through KEY, which takes its store from the service locator.
 */
package stickerpreview;

import android.content.Context;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.KvKey;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** The chat room's sticker preview switch, one per sticker source, kept in the key-value store. */
public final class StickerPreviewFeature {
    public static final ServiceProvider<StickerPreviewFeature> KEY = new ServiceProvider<StickerPreviewFeature>() {
        @Override
        public Object resolve(Context context) {
            return new StickerPreviewFeature(ServiceLocator.get(context, KvStore.provider));
        }
    };

    private final KvStore store;

    private StickerPreviewFeature(KvStore store) {
        this.store = store;
    }

    /** Sets the source's switch; null leaves it unset, so the source's default applies. */
    public void updateSetting(StickerSource source, Boolean enabled, StickerPreviewRequest request) {
        // For example DEFAULT gives the key "STICKER_PREVIEW_DEFAULT"; the key is built anew on
        // each call.
        KvKey key = () -> "STICKER_PREVIEW_" + source.name();
        if (enabled == null) {
            // Removing rather than writing false is what lets the default apply.
            store.remove(key);
        } else {
            store.setBoolean(key, enabled);
        }
    }
}
