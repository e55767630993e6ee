package contactlist

import friendapi.Friend

/** A row of a contact list: the user that it shows. */
data class ContactRow(val user: Friend)
