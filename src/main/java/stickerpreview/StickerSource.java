package stickerpreview;

/** Where stickers for a preview come from. */
public enum StickerSource {
    DEFAULT
}
