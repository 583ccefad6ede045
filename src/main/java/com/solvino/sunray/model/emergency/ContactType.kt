package com.solvino.sunray.model.emergency

/**
 * The kind of emergency contact list an entry belongs to. The server keeps one list of up to three
 * contacts.
 */
enum class ContactType {
    THREE_CONTACTS
}
