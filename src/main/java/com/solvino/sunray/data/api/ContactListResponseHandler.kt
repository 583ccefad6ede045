/*
 * Turns an Apollo response for the contact-list query into a stream of emergency contacts, used as
 * a mapping step after the query has run. Errors in the response fail the stream through the
 * repository's error helper; otherwise each returned contact is converted.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.sunrayservice.ContactListQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

internal class ContactListResponseHandler(
        private val repo: GraphqlRepo
): (Response<ContactListQuery.Data>) -> ObservableSource<List<EmergencyContact>> {
    override fun invoke(response: Response<ContactListQuery.Data>): ObservableSource<List<EmergencyContact>> {
        return if (response.hasErrors()) {
            val errorOrNull = response.errors?.first()
            Single.error<List<EmergencyContact>>(Throwable(repo.getApolloError(errorOrNull))).toObservable()
        } else {

            val result = response.data()?.Emergency()?.getEmergencyContacts()?.map {
                it.asEmergencyContact()
            }

            // A null anywhere along the data chain gives "result is null", but an empty contact
            // list is non-null and still emits.
            result?.let {
                Observable.just(it)
            } ?: Observable.error<List<EmergencyContact>>(Throwable("result is null"))
        }
    }
}
