package timelineshare

import timelinepost.PostResult

/** A timeline post to share: its id, and its body when the sender had it. */
data class SharedPost(val postId: String, val postResult: PostResult?)
