package oalistmodel

/** The header row of a section: its title and how many rows it heads. */
data class SectionHeader(val titleRes: Int, val count: Int)
