/*
 * Keeps the queue of post uploads in memory, saves it through UploadStore, and drives
 * TimelineWritePostUploadService by sending it intents whose actions name each command. Commands
 * from callers (add, pause, resume, retry, cancel) change the list under a lock and start the
 * service. The service's broadcasts come back through PostUploadReceiver, which updates and saves
 * the list, then posts observer callbacks to the main thread. onAttach must run before anything
 * else, because it sets context, restores saved uploads on a background thread and registers the
 * receiver.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import broadcast.ReceiverRegistrar
import io.reactivex.rxjava3.schedulers.Schedulers
import component.ComponentProvider
import component.LoadableComponent
import errormessage.ErrorMessageResolver
import jp.naver.line.androij.R
import jp.naver.line.androij.util.AppExecutors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import network.NetworkState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import postmedia.PostMediaItem
import postmodel.PostUpload
import postmodel.PostUpload.UploadStatus
import postupload.BaseUploadManager
import postupload.UploadNotificationManager
import timelinepost.PostResult
import uploaderror.VideoSizeExceededException
import uploadstore.UploadStore
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.FileNotFoundException

class PostUploadManager : BaseUploadManager(), LoadableComponent {

    /**
     * Set only in onAttach; any method that reaches context, including the lazy store below, fails
     * before that call.
     */
    lateinit var context: Context
    /**
     * Order is queue order: peek returns index 0, and every change made through replaceUpload or
     * removeFromList writes the whole list back to the store.
     */
    val postUploads = ArrayList<PostUpload>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Lazy so the store is built only on first use, after onAttach has set context.
     */
    val uploadsHolder by lazy { UploadStore(context) }

    override fun onAttach(context: Context) {
        this.context = context

        // Saved uploads are read on a background executor and appended on the main thread; if add
        // ran first, the restored entries land after it, and load errors are dropped by the empty
        // handler.
        val savedUploads: Observable<List<PostUpload>> = Observable.create(InterruptedUploadsSource())
        savedUploads.subscribeOn(Schedulers.from(AppExecutors.BACKGROUND))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uploads -> postUploads.addAll(uploads) }, { })

        val intentFilter = IntentFilter().apply {
            addAction("jp.naver.line.androij.common.POST_UPLOAD_STARTED")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_FAILED")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_COMPLETED")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_MEDIA_ITEM_STARTED")
            addAction("jp.naver.line.androij.common.ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_PROGRESS")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_MEDIA_COMPLETED")
            addAction("jp.naver.line.androij.common.POST_UPLOAD_DELETED")
        }

        // The not-exported flag and null permission limit delivery to broadcasts from this app.
        ReceiverRegistrar.register(context, PostUploadReceiver(), intentFilter, null, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun getLoadPriority(): Int = 0

    @Synchronized
    override fun isEmpty(): Boolean = postUploads.size < 1

    @Synchronized
    override fun hasUploads(): Boolean = postUploads.isNotEmpty()

    @Synchronized
    override fun add(model: PostUpload) {
        // If an upload with the same id is already queued, replaceUpload below matches that older
        // entry first, so both copies stay in the list.
        model.status = UploadStatus.WAITING
        postUploads.add(model)
        sendPushRequest(model)
        replaceUpload(model)
        // Observers are called on the main thread, after this locked method returns.
        mainHandler.post { notifyAdded(model) }
    }

    @Synchronized
    override fun peek(): PostUpload? = postUploads.getOrNull(0)?.clone()

    @Synchronized
    override fun pause(requestId: String) {
        // Only an empty queue is ignored; the id itself is not checked here, so an unknown id
        // still reaches the service.
        if (!hasUploads()) {
            return
        }

        sendPauseRequest(requestId)
    }

    @Synchronized
    override fun resume(requestId: String) {
        if (!hasUploads()) {
            return
        }

        sendResumeRequest(requestId)
    }

    @Synchronized
    override fun retry(requestId: String) {
        // An id that is not queued is ignored without any message.
        val model = postUploads.firstOrNull { it.id == requestId } ?: return
        // When the service is running only this upload is resent, after its notification is
        // cleared; otherwise every queued upload is pushed again and no notification is cleared.
        if (isServiceRunning()) {
            cancelNotification(model.id)
            sendRetryRequest(model)
        } else {
            // The service is gone, so every pending upload has to be handed to it again.
            for (sendModel in postUploads) {
                sendPushRequest(sendModel)
            }
        }
    }

    @Synchronized
    override fun cancel(requestId: String) {
        val postUpload = postUploads.firstOrNull { it.id == requestId }
        if (postUpload != null) {
            // Once this removes the entry, removeFromList usually finds nothing to remove, but it
            // still saves the shortened list.
            postUploads.remove(postUpload)
            cancelNotification(postUpload.id)
            removeFromList(postUpload)
            mainHandler.post { notifyDeleted(postUpload) }
        }

        // Sent even when the id was not in the list, so the service can still drop work it holds
        // for that id.
        sendDeleteRequest(requestId)
        cancelNotification(requestId)
    }

    fun cancelNotification(requestId: String) {
        val notificationManager = ComponentProvider.get(context, UploadNotificationManager)
        // The notification id is the hash code of the request id and the tag is the service name,
        // so only a notification posted under that same pair is cleared.
        notificationManager.cancel(requestId.hashCode(), "TimelineWritePostUploadService")
    }

    fun sendDeleteRequest(requestId: String) {
        val intent = Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androij.common.DELETE")
                .putExtra("requestId", requestId)
        context.startService(intent)
    }

    fun removeFromList(postUpload: PostUpload) {
        // Removes only the first entry with a matching id; the list is saved even when nothing
        // matched.
        val index = postUploads.indexOfFirst { it.id == postUpload.id }
        if (index >= 0) {
            postUploads.removeAt(index)
        }
        uploadsHolder.save(postUploads)
    }

    fun getErrorMessage(e: Exception?): String {
        // The checks run in order, so being offline wins: a FileNotFoundException raised while
        // disconnected yields the network message.
        if (!NetworkState.isConnected()) {
            return context.getString(R.string.timeline_write_background_fail_network)
        }
        if (e is FileNotFoundException) {
            return context.getString(R.string.timeline_write_background_fail_file)
        }
        if (e is VideoSizeExceededException) {
            return context.getString(R.string.timeline_write_popupdesc_videosizeerror)
        }
        val errorMessage = ErrorMessageResolver.getMessage(context, e)
        // An empty resolver result, possible for a null exception, falls back to the common
        // failure text.
        return if (errorMessage.isEmpty()) {
            context.getString(R.string.timeline_write_background_fail_common)
        } else errorMessage
    }

    fun isServiceRunning(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by class name over the running services; on newer Android this list holds only
        // the caller's own services, which is enough for this check.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TimelineWritePostUploadService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun sendPauseRequest(requestId: String) {
        val intent = Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androij.common.PAUSE_POST_UPLOAD")
                .putExtra("requestId", requestId)
        context.startService(intent)
    }

    fun sendResumeRequest(requestId: String) {
        val intent = Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androij.common.RESUME_POST_UPLOAD")
                .putExtra("requestId", requestId)
        context.startService(intent)
    }

    fun sendRetryRequest(postUpload: PostUpload) {
        // Retry and push both carry the id and the serialized model; they differ only in action.
        val intent = Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androij.common.RETRY")
                .putExtra("requestId", postUpload.id)
                .putExtra("postUploadModel", postUpload)
        context.startService(intent)
    }

    fun sendPushRequest(model: PostUpload) {
        val intent = Intent(context, TimelineWritePostUploadService::class.java)
                .setAction("jp.naver.line.androij.common.PUSH")
                .putExtra("requestId", model.id)
                .putExtra("postUploadModel", model)
        context.startService(intent)
    }

    fun replaceUpload(postUpload: PostUpload) {
        // Replaces an existing entry but never adds one, so a broadcast for an unqueued id only
        // saves the list unchanged.
        val index = postUploads.indexOfFirst { it.id == postUpload.id }
        if (index >= 0) {
            postUploads[index] = postUpload
        }
        uploadsHolder.save(postUploads)
    }

    private fun notifyCompleted(postUpload: PostUpload, resultPost: PostResult?) {
        // mObservers comes from the base class; every notify method is run through
        // mainHandler.post.
        for (observer in mObservers) {
            observer.onCompleted(postUpload, resultPost)
        }
    }

    private fun notifyFailed(postUpload: PostUpload, e: Exception) {
        for (observer in mObservers) {
            observer.onFailed(postUpload, e)
        }
    }

    private fun notifyMediaItemPending(postUpload: PostUpload, postMediaItem: PostMediaItem) {
        for (observer in mObservers) {
            observer.onMediaItemPending(postUpload, postMediaItem)
        }
    }

    private fun notifyMediaItemStarted(postUpload: PostUpload, postMediaItem: PostMediaItem) {
        for (observer in mObservers) {
            observer.onMediaItemStarted(postUpload, postMediaItem)
        }
    }

    private fun notifyMediaCompleted(postUpload: PostUpload) {
        for (observer in mObservers) {
            observer.onMediaCompleted(postUpload)
        }
    }

    private fun notifyDeleted(postUpload: PostUpload) {
        for (observer in mObservers) {
            observer.onDeleted(postUpload)
        }
    }

    private fun notifyAdded(postUpload: PostUpload) {
        for (observer in mObservers) {
            observer.onAdded(postUpload)
        }
    }

    private fun notifyProgress(postUpload: PostUpload, uploadProgress: Int) {
        for (observer in mObservers) {
            observer.onProgress(postUpload, uploadProgress)
        }
    }

    private fun notifyStarted(postUpload: PostUpload) {
        for (observer in mObservers) {
            observer.onStarted(postUpload)
        }
    }

    inner class PostUploadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each branch reads the model from the same extra; most return early when it is
            // missing.
            val handler = mainHandler
            val action = intent.action
            val requestId = intent.getStringExtra("requestId")
            val postUpload = intent.getSerializableExtra("postUploadModel") as? PostUpload
            when (action.orEmpty()) {
                "jp.naver.line.androij.common.POST_UPLOAD_PROGRESS" -> {
                    // A missing progress extra reads as DEFAULT_VALUE, which is 0; progress
                    // updates neither the list nor the store.
                    val uploadProgress: Int = intent.getIntExtra("uploadProgress", DEFAULT_VALUE)
                    postUpload?.let { handler.post { notifyProgress(postUpload, uploadProgress) } }
                }

                "jp.naver.line.androij.common.ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING" -> {
                    // Both the media item and the model are required; if either is absent nothing
                    // is saved or notified.
                    val postMediaItem = intent.getSerializableExtra("postMediaItem") as PostMediaItem? ?: return
                    if (postUpload != null) {
                        replaceUpload(postUpload)
                        handler.post { notifyMediaItemPending(postUpload, postMediaItem) }
                    } else return
                }

                "jp.naver.line.androij.common.POST_UPLOAD_DELETED" -> {
                    // Looks up the queued entry by requestId rather than the broadcast model, so a
                    // delete for an id not in the list does nothing.
                    val upload = postUploads.firstOrNull { it.id == requestId }
                    upload?.let { tUpload ->
                        cancelNotification(tUpload.id)
                        removeFromList(tUpload)
                        handler.post { notifyDeleted(tUpload) }
                    }
                }

                "jp.naver.line.androij.common.POST_UPLOAD_STARTED" -> {
                    postUpload ?: return
                    // Clears any notification under this id before the started state is saved.
                    cancelNotification(postUpload.id)
                    replaceUpload(postUpload)
                    handler.post { notifyStarted(postUpload) }
                }

                "jp.naver.line.androij.common.POST_UPLOAD_MEDIA_COMPLETED" -> {
                    postUpload ?: return
                    replaceUpload(postUpload)
                    handler.post { notifyMediaCompleted(postUpload) }
                }

                "jp.naver.line.androij.common.POST_UPLOAD_FAILED" -> {
                    val e = intent.getSerializableExtra("exception") as? Exception
                    // The message is set even without an exception, but the list is saved and
                    // observers told only when both model and exception are present.
                    postUpload?.setErrorMessage(getErrorMessage(e))
                    if (postUpload != null && e != null) {
                        replaceUpload(postUpload)
                        handler.post { notifyFailed(postUpload, e) }
                    }
                }

                "jp.naver.line.androij.common.POST_UPLOAD_MEDIA_ITEM_STARTED" -> {
                    val postMediaItem = intent.getSerializableExtra("postMediaItem") as? PostMediaItem ?: return
                    if (postUpload != null) {
                        replaceUpload(postUpload)
                        handler.post { notifyMediaItemStarted(postUpload, postMediaItem) }
                    } else return
                }

                "jp.naver.line.androij.common.POST_UPLOAD_COMPLETED" -> {
                    // The result post may be null; the upload leaves the list and the store before
                    // observers hear of completion.
                    val resultPost = intent.getSerializableExtra("resultPost") as? PostResult
                    if (postUpload != null) removeFromList(postUpload)
                    postUpload ?: return
                    handler.post { notifyCompleted(postUpload, resultPost) }
                }
            }
        }
    }

    companion object : ComponentProvider<PostUploadManager>() {
        /**
         * Fallback for a missing progress extra.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Factory used by this companion provider; each call builds a fresh, unattached manager.
         */
        override fun create(context: Context): Any = PostUploadManager()
    }

    // Loads the saved uploads and marks the ones that were cut off mid-upload as interrupted.
    inner class InterruptedUploadsSource : ObservableOnSubscribe<List<PostUpload>> {
        override fun subscribe(emitter: ObservableEmitter<List<PostUpload>>) {
            // A null load becomes an empty list, so the subscriber still receives one emission.
            val interrupted = uploadsHolder.load() ?: ArrayList()
            interrupted.forEach { upload ->
                when (upload.status) {
                    // In-flight and failed states become INTERRUPTED, and WAITING or any other
                    // state is left as is; a saved FAILED upload, for example, becomes INTERRUPTED
                    // with a message rebuilt from a null exception, the network text if offline.
                    UploadStatus.STARTED, UploadStatus.MEDIA_PENDING, UploadStatus.PROGRESS,
                    UploadStatus.FAILED, UploadStatus.FAILED_FILE_SIZE, UploadStatus.MEDIA_COMPLETED -> {
                        upload.status = UploadStatus.INTERRUPTED
                        upload.setErrorMessage(getErrorMessage(null))
                    }
                    else -> {}
                }
            }
            // Emits the whole list once, then completes; onAttach runs this on the background
            // executor.
            emitter.onNext(interrupted)
            emitter.onComplete()
        }
    }
}
