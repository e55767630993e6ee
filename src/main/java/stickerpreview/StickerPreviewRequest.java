/*
 * Carries who changed a sticker preview setting and why.
 */
package stickerpreview;

/** Why a sticker preview setting changes: who asked, and a note. */
public final class StickerPreviewRequest {
    public enum Source {
        APP_MIGRATION
    }

    public final Source source;
    public final String reason;

    public StickerPreviewRequest(Source source, String reason) {
        this.source = source;
        this.reason = reason;
    }
}
