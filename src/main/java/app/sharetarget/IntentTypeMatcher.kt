package app.sharetarget

import android.content.Intent

/** Matches an intent's type against an exact type token or a pattern that ends in "/" and a star. */
object IntentTypeMatcher {
    fun matches(converters: ShareTargetFactory.ShareConverters, intent: Intent, type: String): Boolean =
        if (type.endsWith("/*")) converters.hasMimeType(intent, type.dropLast(1)) else intent.type == type
}
