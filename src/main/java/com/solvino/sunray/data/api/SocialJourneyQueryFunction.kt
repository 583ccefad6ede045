/*
 * Fetches one page of journeys and maps them to domain Journey objects. The isFeeds and
 * isUserProfile flags choose both the part of the response that is read and the fragment that is
 * converted. Unlike the other query functions, this one returns an Observable rather than a
 * Single.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.GetSocialJourneysQuery
import com.solvino.sunray.sunrayservice.type.JourneyFilterInput
import com.solvino.sunray.sunrayservice.type.JourneyPaginationInput
import io.reactivex.Observable
import io.reactivex.Single

/**
 * paginationInput, filterInput and both flags are passed unchanged into the query. The flags are
 * also checked again on the client side to pick where the response is read from.
 */
class SocialJourneyQueryFunction(
    private  val paginationInput: JourneyPaginationInput,
    private val filterInput: JourneyFilterInput?,
    private val isFeeds: Boolean,
    private val isUserProfile: Boolean,
    private val repo: ApiDataRepositoryImpl
) : (ApolloClient) -> Observable<List<Journey>> {

    override fun invoke(client: ApolloClient): Observable<List<Journey>> {
        val results: Observable<List<Journey>> = Rx2Apollo.from(
            client.query(
                GetSocialJourneysQuery.builder()
                    .pagination(paginationInput)
                    .filter(filterInput)
                    .isFeeds(isFeeds)
                    .isUserProfile(isUserProfile)
                    .build()
               )
            ).flatMap { response ->
                when {
                    // Errors take precedence over any data present, and only the first error is
                    // turned into the message.
                    response.hasErrors() -> Single.error<List<Journey>>(
                        Throwable(repo.getApolloError(response.errors?.first()))
                    ).toObservable()
                    // isFeeds is checked first, so isFeeds=true with isUserProfile=true still
                    // reads the SocialPage feed list.
                    isFeeds -> {
                        response.data()?.SocialPage()?.fragments()?.socialJourneys()?.myJourneyFeeds()
                            ?.map { journey -> journey.fragments().socialJourney().asJourney() }
                            ?.let { Observable.just(it) }
                            ?: Observable.error(Throwable("result is null"))
                    }
                    // With isFeeds=false and isUserProfile=true, journeys come from
                    // UserProfilePage and are converted through the myJourney fragment, not
                    // socialJourney.
                    !isFeeds && isUserProfile -> {
                        response.data()?.UserProfilePage()?.fragments()?.userProfileJourneys()?.journeys()
                            ?.map { journey -> journey.fragments().myJourney().asJourney() }
                            ?.let { Observable.just(it) }
                            ?: Observable.error(Throwable("result is null"))
                    }
                    // With both flags false, the plain SocialPage journeys list is read. It uses
                    // the same socialJourney fragment as the feed branch.
                    !isFeeds && !isUserProfile -> {
                        response.data()?.SocialPage()?.fragments()?.socialJourneys()?.journeys()
                            ?.map { social -> social.fragments().socialJourney().asJourney() }
                            ?.let { Observable.just(it) }
                            ?: Observable.error(Throwable("result is null"))
                    }
                    else -> Observable.error(Throwable("result is null"))
                }
            }
        // No firstOrError is applied, so subscribers receive every response that Rx2Apollo.from
        // emits.
        return results
    }
}
