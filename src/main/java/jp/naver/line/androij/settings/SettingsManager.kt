/*
 * Holds one process-wide settings object, created eagerly with the companion, whose obsolete part
 * keeps a flag that any thread may read or change.
 */
package jp.naver.line.androij.settings

/** The app's settings; obsoleteSettings holds the ones that only old callers still read. */
class SettingsManager private constructor() {

    val obsoleteSettings = ObsoleteSettings()

    class ObsoleteSettings {
        /** Whether videos may be attached to messages; on unless turned off. */
        @Volatile
        var videoAttachEnabled: Boolean = true
    }

    companion object {
        /**
         * Made when the companion first loads; getInstanceDeprecated always returns this same
         * object.
         */
        private val instance = SettingsManager()

        @JvmStatic
        fun getInstanceDeprecated(): SettingsManager = instance
    }
}
