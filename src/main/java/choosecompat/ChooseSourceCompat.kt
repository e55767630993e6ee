package choosecompat

import android.content.Intent
import com.linecorp.line.share.common.model.ChooseSourceService

/** Typed reader of the chooser's source for API 33 and later. */
object ChooseSourceCompat {
    fun getExtra(intent: Intent): ChooseSourceService? =
        intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE", ChooseSourceService::class.java)
}
