package app.sharetarget

import com.linecorp.line.share.common.model.ChooseSourceService

/** What the chat chooser shows for a share. */
data class SelectChatActivityData(
    val canShareOutsideChat: Boolean,
    val title: String? = null,
    val text: String? = null,
    val chooseSourceService: ChooseSourceService? = null
)
