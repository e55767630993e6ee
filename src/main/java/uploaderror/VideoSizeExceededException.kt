package uploaderror

/** The server refused a video as larger than it accepts. */
class VideoSizeExceededException : Exception("video larger than the server accepts")
