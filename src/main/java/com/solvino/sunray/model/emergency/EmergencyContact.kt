package com.solvino.sunray.model.emergency

/**
 * One emergency contact: who to call and at which number. Contacts read back from the server are
 * compared with the ones sent by equality, so this is a data class.
 */
data class EmergencyContact(
    val type: ContactType,
    val name: String?,
    val phoneNumber: String?
) {
    constructor(contactName: String?, phoneNumber: String?) : this(ContactType.THREE_CONTACTS, contactName, phoneNumber)
}
