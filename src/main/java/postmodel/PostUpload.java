/*
 * Holds one post upload's content and status. The status starts at WAITING, and clone gives a copy
 * whose media items can change apart from the original's.
 */
package postmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import postmedia.PostMediaItem;

/**
 * One timeline post on its way to the server: its text, its media files and how far the upload
 * got. Serializable, since it travels in intents and is saved between runs.
 */
public final class PostUpload implements Serializable, Cloneable {
    /**
     * Kept fixed, so uploads saved between runs stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String text;
    private ArrayList<PostMediaItem> mediaItems;
    private UploadStatus status = UploadStatus.WAITING;
    private String errorMessage;

    public PostUpload(String id, String text, List<PostMediaItem> mediaItems) {
        this.id = id;
        this.text = text;
        // The list is copied, so later changes to the caller's list do not reach this upload.
        this.mediaItems = new ArrayList<>(mediaItems);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<PostMediaItem> getMediaItems() {
        // Returns the live list, so a change made by the caller alters this upload.
        return mediaItems;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The media items are copied too, since their upload state changes. */
    @Override
    public PostUpload clone() {
        try {
            // super.clone would share the list and its items with the original, so both are
            // replaced with fresh copies. The status and the error message are copied by value.
            PostUpload copy = (PostUpload) super.clone();
            copy.mediaItems = new ArrayList<>();
            for (PostMediaItem item : mediaItems) {
                copy.mediaItems.add(item.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public enum UploadStatus {
        WAITING,
        STARTED,
        MEDIA_PENDING,
        PROGRESS,
        MEDIA_COMPLETED,
        COMPLETED,
        FAILED,
        FAILED_FILE_SIZE,
        INTERRUPTED
    }
}
