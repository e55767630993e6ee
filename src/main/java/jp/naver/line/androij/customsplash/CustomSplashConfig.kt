/*
 * Holds one splash decoded from the server's JSON; every field has a default, so keys missing from
 * the JSON still decode.
 */
package jp.naver.line.androij.customsplash

import kotlinx.serialization.Serializable

/** A published splash: name, image URL (may be relative to the server), span in epoch ms, end excluded. */
@Serializable
data class CustomSplashConfig(val splashName: String = "", val imageUrl: String = "", val startTime: Long = 0, val endTime: Long = 0) {
    companion object {
        /**
         * Lets Java call it without going through Companion.
         */
        @JvmStatic
        fun createDefault() = CustomSplashConfig()
    }
}
