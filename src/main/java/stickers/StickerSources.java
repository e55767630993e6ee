/*
 * Gives the default sticker source under the stickers package.
 */
package stickers;

import stickerpreview.StickerSource;

public final class StickerSources {
    public static final StickerSource DEFAULT = StickerSource.DEFAULT;
}
