/*
 * Describes one upload file, which can be copied for each upload.
 */
package postmedia;

import java.io.Serializable;

/** One media file of a post; objectId is the server's id for it once it is uploaded. */
public final class PostMediaItem implements Serializable, Cloneable {
    /**
     * Kept fixed, so saved items stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public final String path;
    public final boolean video;
    public String objectId;

    public PostMediaItem(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    @Override
    public PostMediaItem clone() {
        try {
            // Copies all fields. The strings are immutable, so objectId can then change on the
            // copy alone. The AssertionError cannot happen, because the class is Cloneable.
            return (PostMediaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
