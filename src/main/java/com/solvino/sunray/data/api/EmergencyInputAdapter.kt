/*
 * Maps emergency contacts to and from the service's types; only name and phone cross, and every
 * contact read back is given ContactType.THREE_CONTACTS whatever it was before.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.emergency.ContactType
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.sunrayservice.ContactListQuery
import com.solvino.sunray.sunrayservice.type.EmergencyContactInput

fun EmergencyContact.asEmergencyContactInput(): EmergencyContactInput = EmergencyContactInput.builder()
    .contactName(name)
    .phoneNumber(phoneNumber)
    .build()
fun ContactListQuery.GetEmergencyContact.asEmergencyContact(): EmergencyContact = EmergencyContact(ContactType.THREE_CONTACTS,
    contactName(), phoneNumber())
