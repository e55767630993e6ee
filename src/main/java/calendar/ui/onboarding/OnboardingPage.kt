/*
 * Fixed set of onboarding pages, each pairing title and description string resources with a
 * placeholder drawable and a string resource that holds an image file name.
 */
package calendar.ui.onboarding

import jp.naver.line.androij.R

internal enum class OnboardingPage(
    val titleTextResId: Int,
    val descriptionTextResId: Int,
    val placeholderImageResId: Int,
    val imageFileNameTextResId: Int,
) {
    /**
     * The file name is stored as a string resource ID, not as a literal, so it has to be resolved
     * through resources before use.
     */
    PAGE_1(
        titleTextResId = R.string.line_calendar_onboarding_1_title,
        descriptionTextResId = R.string.line_calendar_onboarding_1_desc,
        placeholderImageResId = R.drawable.calendar_ui_impl_onboarding_page1,
        imageFileNameTextResId = R.string.calendar_ui_impl_onboarding_1_filename,
    ),
    PAGE_2(
        titleTextResId = R.string.line_calendar_onboarding_2_title,
        descriptionTextResId = R.string.line_calendar_onboarding_2_desc,
        placeholderImageResId = R.drawable.calendar_ui_impl_onboarding_page2,
        imageFileNameTextResId = R.string.calendar_ui_impl_onboarding_2_filename,
    )
}
