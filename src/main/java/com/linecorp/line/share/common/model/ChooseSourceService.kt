package com.linecorp.line.share.common.model

/** Which service opened the chooser. */
enum class ChooseSourceService { SEARCH, OTHERS, LCS }
