package com.linecorp.line.note.model.obs

import java.io.Serializable

/** A note's media item stored on the object storage. */
class NoteOBSMedia : Serializable
