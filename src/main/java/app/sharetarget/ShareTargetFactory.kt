/*
 * Converts an incoming share or chooser Intent into two results: OperationData describing what
 * will be sent, and SelectChatActivityData describing the chat picker screen. Callers look up the
 * intent action in operationConverters and operationUiConverters. CREATE_SHORTCUT and CHOOSER are
 * handled inline, while SEND and SEND_MULTIPLE walk ordered predicate/converter lists through
 * ShareConverters, where the first entry that accepts the intent produces the result. Each
 * operation converter takes a SelectChatActivityData argument, so the UI data has to exist before
 * the operation is built. Stream URIs are checked by one shared UriAccessChecker and are then
 * either handed to SharedFileCopier or resolved, depending on the intent's read-grant flag.
 */
package app.sharetarget

import aiavatar.AiAvatarItem
import aiavatar.AiAvatarShareContent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import app.sharetarget.ShareTargetFactory.ShareConverters.getMultipleStreamUris
import app.sharetarget.ShareTargetFactory.ShareConverters.getSingleStreamUri
import app.sharetarget.ShareTargetFactory.ShareConverters.hasMimeType
import app.sharetarget.ShareTargetFactory.ShareConverters.hasReadGrantFlag
import app.sharetarget.ShareTargetFactory.ShareConverters.hasTextWithStream
import app.sharetarget.ShareTargetFactory.ShareConverters.resolveContentUri
import app.sharetarget.ShareTargetFactory.ShareConverters.splitUriLists
import app.sharetarget.ShareTargetFactory.ShareConverters.toConverterEntries
import choosecompat.ChooseSourceCompat
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import fileutil.FilePathResolver
import imageutil.ImageSizeReader
import java.io.File
import java.util.ArrayList
import java.util.Locale
import jp.naver.line.androij.settings.SettingsManager
import kotlin.Pair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lights.LightsCatalogTarget
import location.LocationData
import mediainfo.MediaInfo
import operationdata.OperationData
import operationdata.OperationData.Share.TargetData
import sharedfile.SharedFileCopier
import streamcompat.StreamUriCompat
import timelinepost.PostResult
import timelineshare.SharedPost
import uriutil.UriResolver
import urisecurity.UriAccessChecker

/**
 * ShareConverters and the companion are not inner to this class, so they cannot see these
 * properties; every converter receives its Context and Intent as explicit parameters instead.
 */
class ShareTargetFactory constructor(
    val context: Context,
    val intent: Intent
) {

    /**
     * Stateless helpers used by all converter tables; the only shared state they read is the
     * companion's uriChecker and its empty results.
     */
    object ShareConverters {

        /**
         * A missing or restricted EXTRA_STREAM yields emptyTargetResult (null target, NO_ERROR)
         * rather than an error event. MediaInfo is read from the intent on both branches and may
         * be null.
         */
        fun createFileTarget(context: Context, intent: Intent): TargetDataResult {
            val fileUri = getSingleStreamUri(context, intent)
                ?: return emptyTargetResult

            val mediaInfo = MediaInfo.fromIntent(intent)

            // With FLAG_GRANT_READ_URI_PERMISSION set, the URI and the intent's MIME type go to
            // SharedFileCopier.copyWithMimeType; without it, the URI is only passed through
            // UriResolver.
            val attachmentFileToken = if (hasReadGrantFlag(intent)) {
                SharedFileCopier.copyWithMimeType(context, fileUri, intent.type)
            } else {
                resolveContentUri(fileUri)
            }

            return TargetDataResult(
                TargetData.File(attachmentFileToken, mediaInfo),
                ConvertErrorEvent.NO_ERROR
            )
        }

        fun createFileUiData(intent: Intent): SelectChatActivityData {
            val hasTextWithStream = hasTextWithStream(intent)
            return SelectChatActivityData(
                !intent.getBooleanExtra("shareOnlyChat", false) && hasTextWithStream
            )
        }

        /**
         * A null intent.type returns emptyOperationResult before any predicate runs, so even the
         * catch-all entry of the list is skipped.
         */
        fun createChooserOperation(
            context: Context,
            intent: Intent,
            data: SelectChatActivityData,
            list: List<TargetDataConverterEntry<Function2<Context, Intent, TargetDataResult>>>
        ): OperationDataResult =
            if (intent.type == null) {
                emptyOperationResult
            } else {
                // The sequence is lazy, so predicates are tested in list order and only the first
                // matching entry's converter runs. Its result is used even when it carries no
                // target, so a later entry is never tried as a fallback. When nothing matches,
                // emptyTargetResult is used.
                val targetDataResult: TargetDataResult = list.asSequence()
                    .filter { it.predicate(intent) }
                    .map { it.converter(context, intent) }
                    .filterNotNull()
                    .firstOrNull() ?: emptyTargetResult

                // With a target, the Share operation takes the negated canShareOutsideChat, then
                // channelId (may be null) and sendMessageDirectly (default false). Without a
                // target the result is OperationData.None, but the converter's errorEvent is kept.
                // A disabled video attach therefore surfaces as None plus
                // VIDEO_ATTACH_NOT_AVAILABLE.
                targetDataResult.targetData?.let {
                    OperationDataResult(
                        OperationData.Share(
                            !data.canShareOutsideChat,
                            intent.getStringExtra("channelId"),
                            intent.getBooleanExtra("sendMessageDirectly", false),
                            it
                        ),
                        targetDataResult.errorEvent
                    )
                } ?: OperationDataResult(
                    OperationData.None,
                    targetDataResult.errorEvent
                )
            }

        /**
         * Same first-match walk as createChooserOperation, but returning screen data; a null
         * intent.type or no matching entry gives emptyUiData.
         */
        fun createChooserUiData(
            context: Context,
            intent: Intent,
            list: List<TargetDataConverterEntry<Function2<Context, Intent, SelectChatActivityData>>>
        ): SelectChatActivityData = if (intent.type == null) emptyUiData else list.asSequence()
            .filter { it.predicate(intent) }
            .map { it.converter(context, intent) }
            .filterNotNull()
            .firstOrNull() ?: emptyUiData

        /**
         * Group 0 of groupByMediaType is treated as images and group 1 as videos. A missing group
         * becomes an empty list, and URIs under any other key are not returned. With the read
         * grant, each URI goes to copyWithExtension with ".png" or ".mp4"; otherwise it is
         * resolved. Example: three images and one video with the grant give three ".png" copier
         * results and one ".mp4" result.
         */
        fun splitUriLists(
            context: Context,
            intent: Intent,
            list: ArrayList<Uri>
        ): Pair<List<Uri>, List<Uri>> {
            val splitedList = SharedFileCopier.groupByMediaType(context, list)

            val imageList = splitedList[0]
                ?.let { i ->
                    i.map { uri ->
                        if (hasReadGrantFlag(intent)) {
                            SharedFileCopier.copyWithExtension(context, uri, ".png", null)
                        } else {
                            resolveContentUri(uri)
                        }
                    }
                } ?: emptyList()

            val videoList = splitedList[1]
                ?.let { i ->
                    i.map { uri ->
                        if (hasReadGrantFlag(intent)) {
                            SharedFileCopier.copyWithExtension(context, uri, ".mp4", null)
                        } else {
                            resolveContentUri(uri)
                        }
                    }
                } ?: emptyList()

            return Pair(imageList, videoList)
        }

        /**
         * Below API 33 this uses the untyped getParcelableExtra; from 33 on it uses
         * StreamUriCompat. Null is returned both when the extra is absent and when uriChecker
         * reports the URI restricted, so callers cannot tell the two cases apart.
         */
        fun getSingleStreamUri(context: Context, intent: Intent): Uri? {
            val uri: Uri? = if (Build.VERSION.SDK_INT < 33) {
                intent.getParcelableExtra("android.intent.extra.STREAM")
            } else {
                StreamUriCompat.getExtra(intent)
            }

            return if (uri != null && !uriChecker.isRestricted(context, uri)) {
                uri
            } else {
                null
            }
        }

        /**
         * This is the list counterpart of getSingleStreamUri. If containsRestricted reports any
         * entry, the whole list is dropped and null returned, never a filtered list. An empty list
         * passes through as empty, and callers treat it like null through isNullOrEmpty.
         */
        fun getMultipleStreamUris(context: Context, intent: Intent): ArrayList<Uri>? {
            val sdkInt = Build.VERSION.SDK_INT
            val uris: ArrayList<Uri>? = if (sdkInt < 33) {
                intent.getParcelableArrayListExtra("android.intent.extra.STREAM")
            } else {
                StreamUriListCompat.getExtra(intent)
            }

            return if (uris != null && !uriChecker.containsRestricted(context, uris)) {
                uris
            } else {
                null
            }
        }

        /**
         * Only the presence of the EXTRA_STREAM key is tested; its value is neither read nor
         * checked against uriChecker here. A null type gives false.
         */
        fun hasTextWithStream(intent: Intent): Boolean =
            hasMimeType(intent, "text/")
                && intent.hasExtra("android.intent.extra.STREAM")

        /**
         * The infix and binds tighter than !=, so this evaluates (flags and
         * FLAG_GRANT_READ_URI_PERMISSION) != 0. For example, flags 0x3 masks to 0x1, which gives
         * true.
         */
        fun hasReadGrantFlag(intent: Intent): Boolean =
            intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0

        fun hasMimeType(intent: Intent, prefix: String): Boolean =
            intent.type?.let { it.startsWith(prefix) } == true

        /**
         * The vararg order is kept and becomes the match order for createChooserOperation and
         * createChooserUiData, so reordering pairs changes which converter wins. The list is
         * presized to the pair count.
         */
        fun <T> toConverterEntries(
            vararg pairs: Pair<(Intent) -> Boolean, T>
        ): ArrayList<TargetDataConverterEntry<T>> =
            ArrayList<TargetDataConverterEntry<T>>(pairs.size).apply {
                pairs.mapTo(this, {
                    TargetDataConverterEntry(it.first, it.second)
                })
            }

        /**
         * Every path without a read grant goes through here, so changing resolution affects file,
         * image, video, audio, avatar and split-list handling at once.
         */
        fun resolveContentUri(uri: Uri): Uri = UriResolver.resolve(uri)
    }

    /**
     * Pairing of OperationData with an error event. toString labels it OperationDataConvertResult,
     * not the class name. NO_ERROR with OperationData.None means there is nothing to do, not a
     * failure.
     */
    data class OperationDataResult(
        val operationData: OperationData,
        val errorEvent: ConvertErrorEvent
    ) {
        override fun toString(): String =
            "OperationDataConvertResult(operationData=$operationData, errorEvent=$errorEvent)"
    }

    /**
     * A null targetData with NO_ERROR is the "nothing usable" case shared through
     * emptyTargetResult. A null targetData with another event is a refusal with a reason, which
     * createChooserOperation forwards. toString labels it TargetDataConvertResult.
     */
    data class TargetDataResult constructor(
        val targetData: TargetData?,
        val errorEvent: ConvertErrorEvent
    ) {
        override fun toString(): String =
            "TargetDataConvertResult(targetData=$targetData, errorEvent=$errorEvent)"
    }

    /**
     * T is either the TargetDataResult converter type or the SelectChatActivityData converter
     * type, so one entry class serves both the target tables and the UI tables.
     */
    data class TargetDataConverterEntry<T>(
        val predicate: (Intent) -> Boolean,
        val converter: T
    ) {
        override fun toString(): String =
            "TargetDataConverterEntry(predicate=$predicate, converter=$converter)"
    }

    /**
     * Reported next to a result instead of thrown, so a converter can refuse with a reason while
     * returning a null target.
     */
    enum class ConvertErrorEvent {
        NO_ERROR,
        /**
         * Produced by the video converter when the attach setting is off, or when copying a
         * granted stream throws.
         */
        VIDEO_ATTACH_NOT_AVAILABLE,
        CONTAINING_NON_IMAGE_IN_MULTIPLE_SHARING
    }

    companion object {

        /**
         * Ordered table for SEND. Custom types come first, then text-with-stream ahead of plain
         * text so that text carrying a stream is sent as a file. The image, video and audio
         * prefixes follow, then more custom types, and last a catch-all that sends anything else
         * as a file. emptyTargetResult and uriChecker are declared later in the companion and are
         * referenced only inside lambdas, so they are read at call time. A direct reference at
         * declaration would see null during initialization.
         */
        val targetConverterEntries: ArrayList<TargetDataConverterEntry<(Context, Intent) -> TargetDataResult>> =
            toConverterEntries(
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "AI_AVATAR") }) { context, intent ->
                    val avatarContent = (if (Build.VERSION.SDK_INT < 33) {
                        // Below API 33 the untyped getter is cast to the avatar content type. A
                        // null extra on either API path makes the entry return emptyTargetResult.
                        intent.getParcelableExtra<Parcelable>("AI_AVATAR_CONTENT") as AiAvatarShareContent?
                    } else {
                        AiAvatarContentCompat.getExtra(intent)
                    }) ?: return@Pair emptyTargetResult
                    // As with a stream list, one restricted item URI rejects the whole share.
                    if (uriChecker.containsRestricted(context, avatarContent.items.map { it.uri })) {
                        return@Pair emptyTargetResult
                    }

                    // The read grant is intent-wide, so every item takes the same branch. Each
                    // item keeps its mediaInfo, and only its URI is replaced by the copier result
                    // or the resolved URI.
                    val list = avatarContent.items.map { item ->

                        val contentUri = if (hasReadGrantFlag(intent)) {
                            SharedFileCopier.copyWithExtension(context, item.uri, ".png", null)
                        } else {
                            resolveContentUri(item.uri)
                        }

                        AiAvatarItem(
                            contentUri,
                            item.mediaInfo
                        )
                    }

                    // avatarContent.text is passed unchanged next to the rebuilt item list.
                    TargetDataResult(
                        TargetData.AiAvatar(list, avatarContent.text),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "PURI") }) { context, intent ->
                    val sourceChatId = intent.getStringExtra("sourceChatId") ?: return@Pair emptyTargetResult
                    // The PURI entry needs sourceChatId before the stream list is even read. A
                    // null or empty list also gives emptyTargetResult. Otherwise images become the
                    // first Puri argument and videos the third, with the chat id between them.
                    val uris = getMultipleStreamUris(context, intent)

                    if (uris.isNullOrEmpty()) {
                        emptyTargetResult
                    } else {
                        val splitedLists = splitUriLists(context, intent, uris)
                        TargetDataResult(
                            TargetData.Puri(
                                splitedLists.first,
                                sourceChatId,
                                splitedLists.second
                            ),
                            ConvertErrorEvent.NO_ERROR
                        )
                    }
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "IMAGE_URI") }) { context, intent ->

                    val sourceChatId = intent.getStringExtra("sourceChatId")
                    // Unlike PURI, sourceChatId is optional here, and the whole list is handed to
                    // SharedFileCopier.copyImages together with the intent, with no image/video
                    // split.
                    val uris = getMultipleStreamUris(context, intent)

                    if (uris.isNullOrEmpty()) {
                        emptyTargetResult
                    } else {
                        // 複数画像
                        val images = SharedFileCopier.copyImages(context, intent, uris)
                        TargetDataResult(
                            TargetData.ImageUri(
                                images,
                                sourceChatId
                            ),
                            ConvertErrorEvent.NO_ERROR
                        )
                    }
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "NOTE_MEDIA") }) { _, intent ->
                    val noteOBSMedia = (if (Build.VERSION.SDK_INT < 33) {
                        // The safe cast means a serializable of another type gives
                        // emptyTargetResult, just like a missing extra. sourceChatId stays
                        // optional.
                        intent.getSerializableExtra("noteMediaContent") as? NoteOBSMedia
                    } else {
                        NoteMediaCompat.getExtra(intent)
                    }) ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.NoteMedia(
                            noteOBSMedia,
                            intent.getStringExtra("sourceChatId")
                        ),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair(::hasTextWithStream) { context, intent ->
                    // テキストだけでなくファイル(拡張子が認識し&ファイルタイプとして送る)が入っていたらファイルとして送る
                    ShareConverters.createFileTarget(
                        context,
                        intent
                    )
                },
                Pair({ // テキスト
                    hasMimeType(it, "text/")
                }) { _, intent ->
                    val text = intent.getStringExtra("android.intent.extra.TEXT") ?: return@Pair emptyTargetResult
                    TargetDataResult(
                        TargetData.MessageText(text),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair(
                    { // 画像ファイル
                        hasMimeType(it, "image/")
                    }
                ) { context, intent ->
                    val streamUri =
                        getSingleStreamUri(
                            context,
                            intent
                        ) ?: return@Pair emptyTargetResult

                    // isOriginalImage is only one input to sendAsOriginal; the size limits below
                    // can override it.
                    val isOriginalImage = intent.getBooleanExtra("isOriginalImage", false)
                    val mediaInfo = MediaInfo.fromIntent(intent)

                    val uri = if (hasReadGrantFlag(intent)) {
                        SharedFileCopier.copyWithExtension(context, streamUri, ".png", null)
                    } else {
                        resolveContentUri(streamUri)
                    }

                    // A null path aborts with emptyTargetResult. An empty path passes and skips
                    // both size checks, leaving only the gif/isOriginalImage test.
                    val filePath = FilePathResolver.getPath(
                        context,
                        uri
                    ) ?: return@Pair emptyTargetResult

                    // Files of 20 MB or more, or of 100 megapixels or more, are never sent as original
                    val sendAsOriginal = run {
                        // The byte limit 20971520 is 20 × 1024 × 1024. The pixel limit multiplies
                        // the two values from readSize and compares the product with 100,000,000.
                        // Example: 4000 × 3000 at 5,000,000 bytes is 12,000,000 pixels, so it
                        // passes both limits and is original only through the suffix or flag.
                        // 12000 × 9000 is 108,000,000 pixels and is never original.
                        if (filePath.isNotEmpty()) {
                            val file = File(filePath)
                            // File.length returns 0 for a file that does not exist, so a missing
                            // file passes this check.
                            if (file.length() >= 20971520L) {
                                return@run false
                            }
                            val imageSize = ImageSizeReader.readSize(file)
                            if (imageSize.second * imageSize.first >= 100000000L) {
                                return@run false
                            }
                        }
                        // The suffix test has no dot and lowercases with the default locale, so
                        // "IMAGE.GIF" matches, as does any path ending in those three letters.
                        filePath.lowercase(Locale.getDefault()).endsWith("gif") || isOriginalImage
                    }

                    TargetDataResult(
                        TargetData.Image(
                            uri,
                            sendAsOriginal,
                            mediaInfo
                        ),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // ビデオファイル
                    { hasMimeType(it, "video/") }
                ) { context, intent ->
                    val streamUri =
                        getSingleStreamUri(
                            context,
                            intent
                        )
                    val mediaInfo = MediaInfo.fromIntent(intent)
                    // The setting is checked first. With video attach disabled, even an intent
                    // with no stream returns VIDEO_ATTACH_NOT_AVAILABLE with a null target, and
                    // createChooserOperation turns that into OperationData.None carrying the
                    // event.
                    if (!SettingsManager.getInstanceDeprecated().obsoleteSettings.videoAttachEnabled) {
                        TargetDataResult(null, ConvertErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
                    } else if (streamUri == null && mediaInfo == null) {
                        emptyTargetResult
                    } else if (streamUri == null) {
                        // A missing or restricted stream with MediaInfo present still shares a
                        // video built from MediaInfo alone. The UI table treats this same case as
                        // hasOnlyMediaInfo.
                        TargetDataResult(
                            TargetData.Video(
                                null,
                                mediaInfo
                            ), ConvertErrorEvent.NO_ERROR
                        )
                    } else {
                        // When a stream exists, MediaInfo is dropped and only the URI is sent.
                        // Only the copy is guarded: any exception from copyWithMimeType ends the
                        // entry with VIDEO_ATTACH_NOT_AVAILABLE, while resolveContentUri is called
                        // without a try.
                        if (hasReadGrantFlag(intent)) {
                            try {
                                SharedFileCopier.copyWithMimeType(context, streamUri, intent.type)
                            } catch (e: Exception) {
                                return@Pair TargetDataResult(
                                    null,
                                    ConvertErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE
                                )
                            }
                        } else {
                            resolveContentUri(streamUri)
                        }.let {
                            TargetDataResult(
                                TargetData.Video(
                                    it,
                                    null
                                ), ConvertErrorEvent.NO_ERROR
                            )
                        }
                    }
                },
                Pair( // ボイスメモ
                    { hasMimeType(it, "audio/") }
                ) { context, intent ->
                    val streamUri =
                        getSingleStreamUri(context, intent) ?: return@Pair emptyTargetResult

                    // voice_duration defaults to 0 when absent. Unlike the video case with a
                    // stream, MediaInfo is kept next to the URI.
                    val duration = intent.getLongExtra("voice_duration", 0)
                    val mediaInfo = MediaInfo.fromIntent(intent)
                    val uri = if (hasReadGrantFlag(intent)) {
                        SharedFileCopier.copyWithMimeType(context, streamUri, intent.type)
                    } else {
                        resolveContentUri(streamUri)
                    }

                    TargetDataResult(
                        TargetData.Voice(
                            uri,
                            duration,
                            mediaInfo
                        ),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // 位置情報
                    { IntentTypeMatcher.matches(ShareConverters, it, "location/line") }
                ) { _, intent ->
                    val location =
                        (if (Build.VERSION.SDK_INT < 33)
                            intent.getParcelableExtra<Parcelable>("location") as LocationData?
                        else
                            LocationCompat.getExtra(intent)) ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.Location(location),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // 個人のプロフィールの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "profile") }
                ) { _, intent ->
                    val mid =
                        intent.getStringExtra("profile") ?: return@Pair emptyTargetResult

                    // The id comes from an extra with the same name as the matched type; a missing
                    // extra gives emptyTargetResult.
                    TargetDataResult(
                        TargetData.Profile(mid),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // 公式アカウントの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "official_account") }
                ) { _, intent ->
                    val mid = intent.getStringExtra("official_account")
                        ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.OfficialAccount(mid),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // 投稿の共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "posttype/*") }
                ) { _, intent ->
                    val postId = intent.getStringExtra("jp.naver.line.androij.activity.selectchat.postId")
                    // The safe cast lets a missing or mistyped post reach SharedPost as null; only
                    // postId is required for a target.
                    val postResult = intent.getSerializableExtra("post") as? PostResult
                    val postToken = postId?.let { SharedPost(it, postResult) } ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.TimelineContent(postToken),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // メッセージの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "messageid/*") }
                ) { _, intent ->
                    val sourceChatId =
                        intent.getStringExtra("sourceChatId") ?: return@Pair emptyTargetResult
                    // Both sourceChatId and localMessageIds are required. The array becomes a
                    // List, and isOnlyOBSContentType defaults to false.
                    val localMessageIds =
                        intent.getLongArrayExtra("localMessageIds") ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.MessageForward(
                            sourceChatId,
                            localMessageIds.toList(),
                            intent.getBooleanExtra("isOnlyOBSContentType", false)
                        ),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // アルバムの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "album/*") }
                ) { _, intent ->
                    val albumContent = (if (Build.VERSION.SDK_INT < 33)
                        intent.getParcelableExtra<Parcelable>("albumContent") as ShareAlbumContent?
                    else
                        AlbumContentCompat.getExtra(intent)) ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.AlbumContent(albumContent),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // OA home profile sharing
                    { IntentTypeMatcher.matches(ShareConverters, it, "FLEX_OA_HOME_PROFILE_SHARING") }
                ) { _, intent ->
                    val mid =
                        intent.getStringExtra("oaMid") ?: return@Pair emptyTargetResult
                    // The panel value is the intent's own type string; a null type returns
                    // emptyTargetResult.
                    val panel =
                        intent.type ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.OaProfile(mid, panel),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair( // Lights
                    { IntentTypeMatcher.matches(ShareConverters, it, "lights/catalog") }
                ) { _, intent ->
                    val musicTrackId =
                        intent.getStringExtra("share_lights_catalog_music_track_id")
                    val effectId =
                        intent.getLongExtra("share_lights_catalog_effect_id", 0)

                    // A non-empty music track id wins over the effect id. The effect id defaults
                    // to 0, and only values above 0 count. Example: an empty track id with effect
                    // 42 gives Effect(42), a non-empty track id with effect 42 gives MusicTrack,
                    // and a null track with effect 0 gives emptyTargetResult.
                    val lightsTarget =
                        musicTrackId?.takeIf { it.isNotEmpty() }?.let { LightsCatalogTarget.MusicTrack(it) }
                            ?: effectId
                                .takeIf { it > 0 }
                                ?.let {
                                    LightsCatalogTarget.Effect(
                                        it
                                    )
                                }

                    if (lightsTarget == null) {
                        emptyTargetResult
                    } else {
                        TargetDataResult(
                            TargetData.LightsCatalog(lightsTarget),
                            ConvertErrorEvent.NO_ERROR
                        )
                    }
                },
                Pair( // HOROSCOPE
                    { IntentTypeMatcher.matches(ShareConverters, it, "horoscope") }
                ) { _, intent ->
                    val textData =
                        intent.getStringExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY")
                            ?: return@Pair emptyTargetResult
                    // Both the text and the snapshot id are required, and the content constructor
                    // takes the snapshot id first and the text second.
                    val snapId =
                        intent.getStringExtra("SNAPSHOT_ID_KEY")
                            ?: return@Pair emptyTargetResult

                    TargetDataResult(
                        TargetData.GlobalHomeHoroscopeContent(snapId, textData),
                        ConvertErrorEvent.NO_ERROR
                    )
                },
                Pair(// 上記のものにマッチしない場合｡
                    { true }
                ) { context, intent ->
                    ShareConverters.createFileTarget(context, intent)
                }
            )

        val multipleContentEntries: ArrayList<TargetDataConverterEntry<(Context, Intent) -> TargetDataResult>> =
            toConverterEntries(
                Pair({
                    hasMimeType(it, "image/") ||
                            hasMimeType(
                                it,
                                "video/"
                            ) || hasMimeType(it, "*/")
                }) { context, intent ->
                    val streamUris =
                        getMultipleStreamUris(
                            context,
                            intent
                        )

                    // A null list covers both missing and restricted extras. After splitting,
                    // images become the first MultipleContents argument and videos the second.
                    if (streamUris.isNullOrEmpty()) {
                        emptyTargetResult
                    } else {
                        val splitedList = splitUriLists(context, intent, streamUris)
                        TargetDataResult(
                            TargetData.MultipleContents(
                                splitedList.first,
                                splitedList.second
                            ),
                            ConvertErrorEvent.NO_ERROR
                        )
                    }
                })

        /**
         * Keyed by intent action string; an action absent from this map has no operation converter
         * here.
         */
        val operationConverters: Map<String, (Context, Intent, SelectChatActivityData) -> OperationDataResult> =
            mapOf(
                "android.intent.action.CREATE_SHORTCUT" to { _, _, _ ->
                    OperationDataResult(
                        OperationData.CreateShortcut,
                        ConvertErrorEvent.NO_ERROR
                    )
                },

                "android.intent.action.CHOOSER" to { _, intent, _ ->

                    val chooserService = (
                            if (Build.VERSION.SDK_INT < 33) {
                                // A missing source service, or a value that is not a
                                // ChooseSourceService, gives emptyOperationResult.
                                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE")
                            } else {
                                ChooseSourceCompat.getExtra(intent)
                            }
                            ) as? ChooseSourceService ?: return@to emptyOperationResult

                    // The when is the lambda's result, so it must stay exhaustive; adding a
                    // ChooseSourceService value breaks compilation until it is handled here.
                    when (chooserService) {
                        ChooseSourceService.SEARCH,
                        ChooseSourceService.OTHERS -> {
                            OperationDataResult(
                                OperationData.Choose.General,
                                ConvertErrorEvent.NO_ERROR
                            )
                        }

                        // LCS needs both EXTRA_TITLE and EXTRA_CALLBACK_ID. Either one missing
                        // returns emptyOperationResult from the whole lambda, not just from this
                        // branch.
                        ChooseSourceService.LCS -> {
                            OperationDataResult(
                                OperationData.Choose.Lcs(
                                    intent.getStringExtra("EXTRA_TITLE")
                                        ?: return@to emptyOperationResult,
                                    intent.getStringExtra("EXTRA_CALLBACK_ID")
                                        ?: return@to emptyOperationResult
                                ), ConvertErrorEvent.NO_ERROR
                            )
                        }
                    }
                },

                "android.intent.action.SEND" to { context, intent, data ->
                    ShareConverters.createChooserOperation(
                        context,
                        intent,
                        data,
                        targetConverterEntries
                    )
                },

                "android.intent.action.SEND_MULTIPLE" to { context, intent, data ->
                    ShareConverters.createChooserOperation(
                        context,
                        intent,
                        data,
                        multipleContentEntries
                    )
                }
            )

        /**
         * UI counterpart keyed by the same actions. SEND and SEND_MULTIPLE use uiDataEntries and
         * multipleUiDataEntries, which are declared below and read only when a lambda runs.
         */
        val operationUiConverters: Map<String, (Context, Intent) -> SelectChatActivityData> =
            mapOf(
                "android.intent.action.CREATE_SHORTCUT" to { _, _ ->
                    SelectChatActivityData(
                        false,
                        null
                    )
                },
                "android.intent.action.CHOOSER" to { _, intent ->
                    val title = intent.getStringExtra("EXTRA_TITLE")
                    // Unlike the operation side, the chooser screen accepts a missing EXTRA_TITLE
                    // as null and only requires the service, which is passed as the fourth
                    // argument.
                    val chooseSourceService = (
                            if (Build.VERSION.SDK_INT < 33) {
                                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE")
                            } else {
                                ChooseSourceCompat.getExtra(intent)
                            }
                            ) as? ChooseSourceService ?: return@to emptyUiData
                    SelectChatActivityData(
                        false,
                        title,
                        null,
                        chooseSourceService
                    )
                },
                "android.intent.action.SEND" to { context, intent ->
                    ShareConverters.createChooserUiData(
                        context,
                        intent,
                        uiDataEntries
                    )
                },

                "android.intent.action.SEND_MULTIPLE" to { context, intent ->
                    ShareConverters.createChooserUiData(
                        context,
                        intent,
                        multipleUiDataEntries
                    )
                }
            )

        /**
         * The prefix entries follow the order of targetConverterEntries, so the screen reflects
         * the converter that SEND will pick. Text-with-stream must stay ahead of plain text here
         * as well.
         */
        val uiDataEntries: ArrayList<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData>> =
            toConverterEntries(
                Pair({
                    // This is the same test that sends text-with-stream as a file, so its screen
                    // flag comes from createFileUiData.
                    hasTextWithStream(
                        it
                    )
                }) { _, intent ->
                    ShareConverters.createFileUiData(intent)
                },
                Pair({ hasMimeType(it, "text/") }) { _, intent ->
                    SelectChatActivityData(
                        !intent.getBooleanExtra("shareOnlyChat", false),
                        null,
                        intent.getStringExtra("android.intent.extra.TEXT"),
                        null
                    )
                },
                Pair({ hasMimeType(it, "image/") }) { _, intent ->
                    SelectChatActivityData(
                        !intent.getBooleanExtra("shareOnlyChat", false)
                    )
                },
                Pair({ hasMimeType(it, "video/") }) { context, intent ->
                    val streamUri = ShareConverters.getSingleStreamUri(
                        context,
                        intent
                    )
                    // MediaInfo is read here only to detect the case where the video converter
                    // would send MediaInfo alone.
                    val mediaInfo = MediaInfo.fromIntent(intent)
                    // Example: with shareOnlyChat false, a null stream and MediaInfo present give
                    // a false first argument, while the same intent with a usable stream gives
                    // true.
                    val hasOnlyMediaInfo = streamUri == null && mediaInfo != null

                    SelectChatActivityData(
                        !(intent.getBooleanExtra(
                            "shareOnlyChat",
                            false
                        ) || hasOnlyMediaInfo)
                    )
                },
                Pair({ hasMimeType(it, "audio/") }) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // 位置情報
                    { IntentTypeMatcher.matches(ShareConverters, it, "location/line") }
                ) { _, intent ->
                    SelectChatActivityData(
                        !intent.getBooleanExtra("shareOnlyChat", false)
                    )
                },
                Pair( // 個人のプロフィールの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "profile") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // 公式アカウントの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "official_account") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // 投稿の共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "posttype/*") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // メッセージの共有
                    { IntentTypeMatcher.matches(ShareConverters, it, "messageid/*") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // OA home profile sharing
                    { IntentTypeMatcher.matches(ShareConverters, it, "FLEX_OA_HOME_PROFILE_SHARING") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // lights
                    { IntentTypeMatcher.matches(ShareConverters, it, "lights/catalog") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair( // HOROSCOPE
                    { IntentTypeMatcher.matches(ShareConverters, it, "horoscope") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair(// 上記のものにマッチしない場合｡
                    { true }
                ) { _, intent ->
                    ShareConverters.createFileUiData(
                        intent
                    )
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "AI_AVATAR") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "PURI") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
                Pair({ IntentTypeMatcher.matches(ShareConverters, it, "IMAGE_URI") }
                ) { _, _ ->
                    SelectChatActivityData(
                        false
                    )
                },
            )

        /**
         * SEND_MULTIPLE counterpart with the same three type prefixes as multipleContentEntries;
         * unmatched types get emptyUiData.
         */
        val multipleUiDataEntries: ArrayList<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData>> =
            toConverterEntries(
                Pair({
                    hasMimeType(it, "image/") ||
                            hasMimeType(
                                it,
                                "video/"
                            ) || hasMimeType(it, "*/")
                }) { _, intent ->
                    SelectChatActivityData(
                        !intent.getBooleanExtra("shareOnlyChat", false)
                    )
                }
            )

        /**
         * Shared "nothing to do" operation, returned for a null type and for unusable chooser
         * extras.
         */
        val emptyOperationResult =
            OperationDataResult(
                OperationData.None,
                ConvertErrorEvent.NO_ERROR
            )

        /**
         * Shared by every converter that finds no usable data; createChooserOperation maps it to
         * OperationData.None with NO_ERROR.
         */
        val emptyTargetResult =
            TargetDataResult(
                null,
                ConvertErrorEvent.NO_ERROR
            )

        /**
         * Default screen data for a null type, unmatched types and unreadable chooser sources.
         */
        val emptyUiData = SelectChatActivityData(
            false
        )

        /**
         * One checker instance serves every stream read in this file, including the avatar item
         * check.
         */
        val uriChecker = UriAccessChecker()

    }

    /**
     * Dispatchers.IO is the coroutine pool meant for blocking I/O; this property holds it for each
     * factory instance.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

}
