package stickers;

import stickerpreview.StickerSource;

/** The sticker sources the app names. */
public final class StickerSources {
    public static final StickerSource DEFAULT = StickerSource.DEFAULT;
}
