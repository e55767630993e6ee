/*
 * Holds one render of the OA list. items mixes a SectionHeader with friend rows, so it is typed
 * Any.
 */
package oalistmodel

import jp.naver.line.androij.R

/**
 * What the OA list shows: the section, its rows (a [SectionHeader], then the friends), the query,
 * how many sections there are and the index of the selected one.
 */
data class BeltaDexUiState(
    val section: Section,
    val items: List<Any>,
    val searchQuery: String,
    val sectionCount: Int,
    val selectedSectionIndex: Int
) {
    /**
     * Only Friends exists; each section names the string resource of its title.
     */
    enum class Section(val titleRes: Int) {
        Friends(R.string.oalist_section_friends)
    }
}
