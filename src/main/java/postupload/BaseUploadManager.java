/*
 * Defines an upload queue's operations, each addressed by request id, and keeps the observers it
 * tells about each upload's stages.
 */
package postupload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import postmedia.PostMediaItem;
import postmodel.PostUpload;
import timelinepost.PostResult;

/** A queue of uploads, and the observers that are told, on the main thread, how each one goes. */
public abstract class BaseUploadManager {
    /**
     * A copy-on-write list lets an observer be added while a notification loop runs; each loop
     * sees the list as it was when the loop began.
     */
    protected final List<UploadObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addObserver(UploadObserver observer) {
        // Adding the same observer twice makes it notified twice.
        mObservers.add(observer);
    }

    public abstract boolean isEmpty();

    public abstract boolean hasUploads();

    public abstract void add(PostUpload model);

    public abstract PostUpload peek();

    public abstract void pause(String requestId);

    public abstract void resume(String requestId);

    public abstract void retry(String requestId);

    public abstract void cancel(String requestId);

    /**
     * Receives every stage of an upload, from added through to completed, failed or deleted.
     */
    public interface UploadObserver {
        void onAdded(PostUpload postUpload);

        void onStarted(PostUpload postUpload);

        void onMediaItemPending(PostUpload postUpload, PostMediaItem postMediaItem);

        void onMediaItemStarted(PostUpload postUpload, PostMediaItem postMediaItem);

        void onProgress(PostUpload postUpload, int uploadProgress);

        void onMediaCompleted(PostUpload postUpload);

        void onCompleted(PostUpload postUpload, PostResult resultPost);

        void onFailed(PostUpload postUpload, Exception e);

        void onDeleted(PostUpload postUpload);
    }
}
