package timelinepost

import java.io.Serializable

/** The post that the timeline server made from an upload. */
data class PostResult(val postId: String) : Serializable
