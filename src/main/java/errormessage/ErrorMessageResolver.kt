package errormessage

import android.content.Context
import java.io.IOException

/** Finds the text that a failure carries for the user: the reason a server gave for refusing. */
object ErrorMessageResolver {
    /** Empty when the failure carries no such text. */
    fun getMessage(context: Context, e: Exception?): String = (e as? ServerErrorException)?.message.orEmpty()
}

/** A server answered with an error status; the message is the reason it gave, maybe empty. */
class ServerErrorException(reason: String) : IOException(reason)
