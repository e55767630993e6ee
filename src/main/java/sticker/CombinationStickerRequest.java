/*
 * Links a sent message's id with the local id of its combination sticker.
 */
package sticker;

/** A sent message whose stored copy should carry the combination sticker's local id. */
public final class CombinationStickerRequest {
    public final String messageId;
    public final String localStickerId;

    public CombinationStickerRequest(String messageId, String localStickerId) {
        this.messageId = messageId;
        this.localStickerId = localStickerId;
    }
}
