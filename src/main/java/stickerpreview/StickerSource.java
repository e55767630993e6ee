/*
 * The sticker sources that each have their own preview switch.
 */
package stickerpreview;

public enum StickerSource {
    DEFAULT
}
