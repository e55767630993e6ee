package timeline

import java.io.Serializable

/** A timeline post as the server returned it. */
class PostResult : Serializable
