package ob8

import lg3.Friend

/** A row of a contact list: the user that it shows. */
data class ContactRow(val user: Friend)
