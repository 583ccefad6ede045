/*
 * Checks whether an emergency contact update took effect. GraphQL errors become a failure built
 * from the first error. Otherwise the returned name and phone pairs are rebuilt as
 * EmergencyContact values and compared with the contacts that were sent.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.sunrayservice.UpdateContactsMutation
import io.reactivex.Single
import io.reactivex.SingleSource

class UpdateContactListResponseHandler(private val repo: GraphqlRepo,
                                       private val contacts: List<EmergencyContact>): (Response<UpdateContactsMutation.Data>) -> SingleSource<out Boolean> {

    /**
     * The result is true only if each sent contact equals some returned one; order and extra
     * returned entries don't matter. Sending [A, B] and getting back [B, A, C] gives true, while
     * getting back [A] gives false. An empty sent list always gives true.
     */
    override fun invoke(response: Response<UpdateContactsMutation.Data>): SingleSource<out Boolean> {
        if (response.hasErrors()) {
            val error = getApolloError(repo, response.errors?.first())
            return Single.error(Throwable(error))
        }
        // A response without contact data counts as success
        return response.data?.EmergencyMutation()?.setEmergencyContacts()
            ?.map { it.fragments().updateEmergencyResult().contactName() to it.fragments().updateEmergencyResult().phoneNumber() }
            ?.map { (nameString, phoneString) -> EmergencyContact(contactName = nameString, phoneNumber = phoneString) }
            ?.containsAll(contacts)
            ?.let { Single.just(it) } ?: Single.just(true)
    }

}
