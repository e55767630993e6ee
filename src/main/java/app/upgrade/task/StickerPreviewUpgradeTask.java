/*
 * Upgrade task that, at cleanup, copies the stored chat-room sticker preview flag into the sticker
 * preview feature for the default sticker source, tagging the update with an app-migration
 * request. The other two phases do nothing.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;

import locator.ServiceLocator;

import stickerpreview.StickerPreviewFeature;
import stickerpreview.StickerPreviewRequest;
import stickerpreview.StickerSource;

import stickers.StickerSources;

import upgrade.UpgradeTask;

public final class StickerPreviewUpgradeTask implements UpgradeTask {
    @Override
    public void postUpgradeApp(Context context) {
    }

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
    }

    @Override
    public void cleanUpApp(Context context) {
        StickerPreviewFeature stickerPreviewFeature = ServiceLocator.get(context, StickerPreviewFeature.KEY);
        // The lookup can yield null. In that case the migration is skipped and no setting is
        // written.
        if (stickerPreviewFeature != null) {
            StickerSource stickerSource = StickerSources.DEFAULT;
            // The flag is read from the key-value DAO as a boxed Boolean and passed to
            // updateSetting unchanged.
            Boolean bool = BravoDorDao.getBoolean(BravoDorKey.CHATROOM_STICKER_PREVIEW);
            stickerPreviewFeature.updateSetting(stickerSource, bool, new StickerPreviewRequest(StickerPreviewRequest.Source.APP_MIGRATION, "App upgrade to 10.3.0"));
        }
    }
}
