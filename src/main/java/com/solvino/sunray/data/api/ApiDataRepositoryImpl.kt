/*
 * Serves the app's remote data (journeys, music, place names, maintenance, scooter location,
 * emergency contacts, mileage, pairing, charging stations, issue reports and map purchases) over
 * GraphQL, using ApolloClient instances obtained from the injected api. Apart from reportIssue and
 * verifyMapPurchase, each public method follows the same path. checkTokenExpired emits a client
 * for a client type. flatMap passes that client to a private helper, which builds a request object
 * from the arguments and this repository and invokes it on the client.
 * retryWhenAuthenticationError then asks api to refresh the access token when an authentication
 * error comes through. The three place-name lookups use TYPE_SUNRAY_API, and every other request
 * uses TYPE_SUNRAY.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.FileUpload
import com.solvino.sunray.data.api.model.common.asVehicle
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.maintenenace.MaintenanceRecordMediator
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.model.navigation.ChargingStation
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.model.navigation.LonLat
import com.solvino.sunray.service.pojo.map.Result
import com.solvino.sunray.sunrayservice.ContactListQuery
import com.solvino.sunray.sunrayservice.GetMusicIdsQuery
import com.solvino.sunray.sunrayservice.GetMusicsQuery
import com.solvino.sunray.sunrayservice.GetUUIDQuery
import com.solvino.sunray.sunrayservice.ReportIssueMutation
import com.solvino.sunray.sunrayservice.VehicleQuery
import com.solvino.sunray.sunrayservice.ViewerInfoQuery
import com.solvino.sunray.sunrayservice.type.IssueType
import com.solvino.sunray.sunrayservice.type.JourneyCollectPaginationInput
import com.solvino.sunray.sunrayservice.type.JourneyFilterInput
import com.solvino.sunray.sunrayservice.type.JourneyPaginationInput
import com.solvino.sunray.sunrayservice.type.JourneysCollectOrderByInput
import com.solvino.sunray.sunrayservice.type.JourneysOrderByInput
import com.solvino.sunray.sunrayservice.type.MyJourneyFilterInput
import com.solvino.sunray.utils.extension.isValidVinNumber
import com.solvino.sunray.utils.rx.retryWhenAuthenticationError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import timber.log.Timber
import java.io.File

/**
 * Keeps no state beyond api, and each public method builds a fresh Rx chain, so requests only run
 * on subscription. The argument checks, input builders and helper creation, however, run when the
 * method is called.
 */
class ApiDataRepositoryImpl(
        private val api: Api<ApolloClient, GraphqlApiImpl.ClientType>
) : ApiDataRepository
{
    // Runs GetUUIDQuery on the TYPE_SUNRAY client, and whatever the mapping lambda returns from
    // the response is what the Observable emits.
    override fun getUUID(): Observable<String> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    query(it, GetUUIDQuery.builder().build()) {
                        // A missing UUID or id yields an empty string, not an error.
                        it.data()?.UUID()?.id() ?: ""
                    }
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // The emitted Journey is whatever DetailJourneyRequest builds. An authentication error makes
    // api refresh the token before the retry.
    override fun getDetailJourney(journeyId: String): Observable<Journey> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    getDetailJourneyCall(journeyId, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Lists the caller's own journeys, newest created first, num at a time.
    override fun getMyJourneys(num: Int, lastJourneyId: String?): Observable<Pair<Int, List<Journey>>> {
        // Both filter fields are set to null, so no creation-time or keyword narrowing is sent.
        val filterInput = MyJourneyFilterInput.builder()
                .createdAtAfterMs(null)
                .spotKeyword(null)
                .build()

        // Cursor paging: pass null lastJourneyId for the first page, then the id of the last
        // journey received. For example, num = 20 with lastJourneyId = "j20" asks for the next 20
        // after j20 in CREATEDAT_DESC order.
        val paginationInput = JourneyPaginationInput.builder()
                .order(JourneysOrderByInput.CREATEDAT_DESC)
                .first(num)
                .afterJourneyId(lastJourneyId)
                .build()

        // Only paginationInput and filterInput are given, so the fetcher gets an empty userId, no
        // collect pagination and collectPage = false.
        return getMyJourney(paginationInput, filterInput)
    }

    override fun getMyCollectedJourneys(userId: String, num: Int, lastJourneyId: String?): Observable<Pair<Int, List<Journey>>> {
        // Collected journeys use their own pagination type, where the page size is set through
        // amount rather than first. It is still ordered by creation time, descending.
        var collectPaginationInput = JourneyCollectPaginationInput.builder()
                .order(JourneysCollectOrderByInput.CREATEDAT_DESC)
                .amount(num)
                .afterJourneyId(lastJourneyId)
                .build()

        // Named arguments leave paginationInput and filterInput null. userId,
        // collectPaginationInput and collectPage = true set this request apart from getMyJourneys.
        // The Int in the emitted Pair comes from MyJourneyFetcher.
        return getMyJourney(userId = userId, collectPaginationInput = collectPaginationInput, collectPage = true)
    }

    // Public journeys by one author, newest published first, paged by journey id.
    override fun getUserProfileJourneys(authorId: String, num: Int, lastJourneyId: String?): Observable<List<Journey>> {
        val orderInput = JourneysOrderByInput.PUBLISHEDAT_DESC
        val paginationInput = JourneyPaginationInput.builder()
                .order(orderInput)
                .first(num)
                .afterJourneyId(lastJourneyId)
                .build()

        val filterInput = JourneyFilterInput.builder()
                .authorId(authorId)
                .build()

        // The author filter is the only filter field set. isUserProfile = true is the only
        // difference in flags from the latest and popular lists.
        return getSocialJourney(paginationInput, filterInput, false, true)
    }

    // Latest and popular lists take identical inputs except for the order: PUBLISHEDAT_DESC here
    // and POPULARSCORE_DESC below. A null keyword leaves the spot filter unset.
    override fun getLatestJourneys(keyword: String?, num: Int, lastJourneyId: String?): Observable<List<Journey>> {
        val orderInput = JourneysOrderByInput.PUBLISHEDAT_DESC
        val paginationInput = JourneyPaginationInput.builder()
                .order(orderInput)
                .first(num)
                .afterJourneyId(lastJourneyId)
                .build()

        val filterInput = JourneyFilterInput.builder()
                .spotKeyword(keyword)
                .build()

        return getSocialJourney(paginationInput, filterInput, false, false)
    }

    // Ranked by popularity score, with the same keyword filter and id cursor as getLatestJourneys.
    override fun getPopularJourneys(keyword: String?, num: Int, lastJourneyId: String?): Observable<List<Journey>> {
        val orderInput = JourneysOrderByInput.POPULARSCORE_DESC
        val paginationInput = JourneyPaginationInput.builder()
                .order(orderInput)
                .first(num)
                .afterJourneyId(lastJourneyId)
                .build()

        val filterInput = JourneyFilterInput.builder()
                .spotKeyword(keyword)
                .build()

        return getSocialJourney(paginationInput, filterInput, false, false)
    }

    override fun getFeedJourneys(num: Int, lastJourneyId: String?): Observable<List<Journey>> {
        val orderInput = JourneysOrderByInput.PUBLISHEDAT_DESC
        val paginationInput = JourneyPaginationInput.builder()
                .order(orderInput)
                .first(num)
                .afterJourneyId(lastJourneyId)
                .build()

        // This is the only caller that passes a null filter and isFeeds = true.
        return getSocialJourney(paginationInput, null, true, false)
    }

    // Unlike the other journey lists, search pages by a numeric index rather than a journey id. A
    // null keyword or null lastJourneyIndex is passed unchanged to SearchJourneysAction.
    override fun searchJourneys(keyword: String?, num: Int, lastJourneyIndex: Int?): Observable<List<Journey>> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    searchJourneysCall(keyword, num, lastJourneyIndex, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Emits the String produced by CreateJourneyAction for the given journey.
    override fun createJourney(journey: Journey): Observable<String> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    createJourneyCall(journey, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun updateJourney(journey: Journey): Observable<String> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateJourneyCall(journey, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // isPublic is forwarded to PublishJourneyFunction, and the Boolean emitted is that request's
    // result.
    override fun publishJourney(journeyId: String, isPublic: Boolean): Observable<Boolean> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    publishJourneyCall(journeyId, isPublic, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun deleteJourney(journeyId: String): Observable<Boolean> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    deleteJourneyCall(journeyId, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun reportJourney(journeyId: String, message: String): Observable<Boolean> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    reportJourneyCall(journeyId, message, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Likes, collects and comments share one shape: a toggle or text, plus returnList. returnList
    // is forwarded unchanged, and the emitted Journey is whatever the request object builds.
    override fun updateJourneyLikes(journeyId: String, isLike: Boolean, returnList: Boolean): Observable<Journey> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateJourneyLikesCall(journeyId, isLike, returnList, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun updateJourneyCollects(journeyId: String, isCollect: Boolean, returnList: Boolean): Observable<Journey> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateJourneyCollectsCall(journeyId, isCollect, returnList, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun updateJourneyComments(journeyId: String, comment: String, returnList: Boolean): Observable<Journey> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateJourneyCommentsCall(journeyId, comment, returnList, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // The InteractionType is forwarded to JourneyInteractionsListRequest, which builds the emitted
    // Journey for that kind of interaction.
    override fun getJourneyInteractionsList(journeyId: String, interactionType: ApiDataRepository.InteractionType): Observable<Journey> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    getJourneyInteractionsListCall(journeyId, interactionType, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // A null Social node or a null music list yields an empty list rather than an error, and each
    // returned entry is converted with asMusic.
    override fun getMusics(): Observable<List<Music>> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    query(it, GetMusicsQuery.builder().build()) {
                        it.data()?.Social()?.musics()?.map {
                            it.asMusic()
                        } ?: emptyList()
                    }
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun getMusicIds(): Observable<List<String>> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    query(it, GetMusicIdsQuery.builder().build()) {
                        // mapNotNull drops entries whose id is null, so the result can be shorter
                        // than the music list. For example, ids [a, null, b] give [a, b].
                        it.data()?.Social()?.musics()?.mapNotNull {
                            it.id()
                        } ?: emptyList()
                    }
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Place lookups by coordinate use the TYPE_SUNRAY_API client instead of TYPE_SUNRAY, and the
    // locale is passed through to the request.
    override fun getSpotLocation(lat: Double, lon: Double, locale: String): Observable<Location> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY_API)
                .flatMap {
                    getSpotLocationCall(lat, lon, locale, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Takes the same client type and arguments as getSpotLocation but emits only a country name
    // String.
    override fun getCountryEnglishName(lat: Double, lon: Double, locale: String): Observable<String> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY_API)
                .flatMap {
                    getCountryEnglishNameCall(lat, lon, locale, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Same shape as getCountryEnglishName, emitting a city name instead.
    override fun getCityEnglishName(lat: Double, lon: Double, locale: String): Observable<String> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY_API)
                .flatMap {
                    getCityEnglishNameCall(lat, lon, locale, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Emits a Triple of a page of records, a Boolean and an Int, all assembled by
    // MaintenanceRecordsFetcher. Paging continues from lastMaintenanceId, where null means the
    // first page.
    override fun getMaintenanceRecords(vinNumber: String, amount: Int, lastMaintenanceId: String?): Observable<Triple<List<MaintenanceRecordMediator>, Boolean, Int>>
    {
        // The VIN check runs when the method is called. An invalid VIN returns an error Observable
        // at once, without any token check or request.
        return if (vinNumber.isValidVinNumber()) {
            checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .flatMap {
                        getMaintenanceRecordsCall(vinNumber, amount, lastMaintenanceId, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
        } else {
            Observable.error(Throwable("VinNumber is invalid. current VIN: $vinNumber"))
        }
    }

    override fun getCurrentMaintenanceStatus(vinNumber: String): Observable<List<MaintenanceStatusMediator>>
    {
        return if (vinNumber.isValidVinNumber()) {
            checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .flatMap {
                        getCurrentMaintenanceStatusCall(vinNumber, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
        } else {
            Observable.error(Throwable("VinNumber is invalid. current VIN: $vinNumber"))
        }
    }

    // Unlike the VIN-keyed reads around it, this update has no input check, and the status object
    // is sent as given.
    override fun updateCurrentMaintenanceStatus(currentMaintenanceStatus: MaintenanceStatusMediator): Observable<Boolean>
    {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateCurrentMaintenanceStatusCall(currentMaintenanceStatus, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Needs a VIN that passes isValidVinNumber. The location and note go to
    // SetLastScooterLocationAction, which also produces the emitted LastScooterLocation.
    override fun setLastScooterLocation(vinNumber: String, location: LonLat, note: String): Observable<LastScooterLocation>
    {
        return if (vinNumber.isValidVinNumber()) {
            checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .flatMap {
                        setLastScooterLocationCall(vinNumber, location, note, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
        } else {
            Observable.error(Throwable("VinNumber is invalid. current VIN: $vinNumber"))
        }
    }

    // Reads the stored location for this userId and VIN, behind the same eager VIN guard as
    // setLastScooterLocation.
    override fun getLastScooterLocation(userId: String, vinNumber: String): Observable<LastScooterLocation>
    {
        return if (vinNumber.isValidVinNumber()) {
            checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .flatMap {
                        getLastScooterLocationCall(userId, vinNumber, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
        } else {
            Observable.error(Throwable("VinNumber is invalid. current VIN: $vinNumber"))
        }
    }

    // A missing Emergency node or contact list yields an empty list, and each contact is converted
    // with asEmergencyContact.
    override fun getContactList(): Observable<List<EmergencyContact>>
    {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    query(it, ContactListQuery.builder().build()) {
                        it.data()?.Emergency()?.getEmergencyContacts()?.map {
                            it.asEmergencyContact()
                        } ?: emptyList()
                    }
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // The whole contact list goes to one request, and the Boolean is that request's result.
    override fun updateContactList(contacts: List<EmergencyContact>): Observable<Boolean>
    {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    updateContactListCall(contacts, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    override fun sendEmergencyMessages(message: String): Observable<Boolean>
    {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    sendEmergencyMessagesCall(message, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Returns a Single, so firstOrError takes the first client. If checkTokenExpired completes
    // without emitting one, the Single fails with NoSuchElementException.
    override fun addMileage(mileage: Mileage): Single<Boolean> {
        // Mileage.isValid is checked eagerly. On failure, Single.error is returned and nothing is
        // sent.
        return if (mileage.isValid()) {
            checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY).firstOrError()
                    .flatMap {
                        addMileageCall(mileage, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
        } else {
            Single.error(Throwable("Mileage is invalid, mileage: $mileage"))
        }
    }

    // At most one identifier goes on the query, chosen by priority: engine number first, then a
    // VIN that passes isValidVinNumber, then the dashboard id.
    override fun getPairingComponents(
            engineNumber: String?,
            dashboardId: String?,
            vinNumber: String?
    ): Single<Vehicle> {
        //We allow to use any of 3 params to query
        if (engineNumber.isNullOrEmpty() && dashboardId.isNullOrEmpty() && vinNumber.isNullOrEmpty()) {
            return Single.error(IllegalArgumentException("engineNumber and dashboardId should not be empty together"))
        }

        // The builder is filled at call time, and this same instance is handed to the call each
        // time the chain runs.
        val queryBuilder = VehicleQuery.builder()

        // For example, engineNumber "E1" with a valid VIN uses only E1. engineNumber null, a VIN
        // that fails validation and dashboardId "D1" falls through to D1.
        if (!engineNumber.isNullOrEmpty()) {
            Timber.d("Use engine number as parameter")
            queryBuilder.engineNo(engineNumber)
        } else if (vinNumber.isValidVinNumber()){
            Timber.d("Use vin number as parameter")
            queryBuilder.vinNumber(vinNumber)
        } else if (!dashboardId.isNullOrEmpty()){
            Timber.d("Use dashboard id as parameter")
            queryBuilder.dashboardId(dashboardId)
        }

        // firstOrError turns the client stream into a Single to match the return type.
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .firstOrError()
                .flatMap {
                    getPairingComponentsCall(queryBuilder, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // location here is Android's Location, not the journey Location model imported above. It is
    // passed with modelNumber to NearbyChargingStationsQueryFunction.
    override fun getNearbyChargingStations(
            location: android.location.Location,
            modelNumber: String
    ): Single<List<ChargingStation>> {

            return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY).firstOrError()
                    .flatMap {
                        getNearbyChargingStationsCall(location, modelNumber, it)
                    }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Each vehicle is read through its vehicle fragment and converted with asVehicle. querySingle
    // is used because the chain is already a Single after firstOrError.
    override fun getVehiclesOfViewer(): Single<List<Vehicle>> {
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .firstOrError()
                .flatMap {
                    querySingle(it, ViewerInfoQuery.builder().build()) {
                        // A null viewer or vehicle list yields an empty list.
                        it.data()?.viewer()?.vehicles()?.map {
                            it.fragments().vehicle().asVehicle()
                        } ?: emptyList()
                    }
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Delegates to api, whose emitted ApolloClient for the given client type is the one every
    // request in this class runs on.
    private fun checkTokenExpired(clientType: GraphqlApiImpl.ClientType): Observable<ApolloClient> {
        return api.checkTokenExpired(clientType)
    }

    /*    ----------------------------- Get SocialJourney ---------------------------*/

    private fun getSocialJourney(
            paginationInput: JourneyPaginationInput,
            filterInput: JourneyFilterInput? = null,
            isFeeds: Boolean = false,
            isUserProfile: Boolean = false
    ): Observable<List<Journey>> {
        // isFeeds and isUserProfile are passed through untouched. The four public social lists
        // differ only in these flags, the order and the filter.
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    getSocialJourneyCall(paginationInput, filterInput, isFeeds, isUserProfile, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    private fun getMyJourney(
            paginationInput: JourneyPaginationInput? = null,
            filterInput: MyJourneyFilterInput? = null,
            userId: String = "",
            collectPaginationInput: JourneyCollectPaginationInput? = null,
            collectPage: Boolean = false
    ): Observable<Pair<Int, List<Journey>>> {
        // The defaults let each caller set only what it uses: own journeys fill paginationInput
        // and filterInput, while collected journeys fill userId, collectPaginationInput and
        // collectPage.
        return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .flatMap {
                    getMyJourneyCall(paginationInput, filterInput, userId, collectPaginationInput, collectPage, it)
                }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

    // Builds one mutation from the helper's extra info plus a client, with the photos and the log
    // file as uploads.
    override fun reportIssue(type: IssueType, detail: String, logFile: File, photos: List<File>, email: String, country: String, district: String, phone: String): Observable<Boolean> {
        // A new helper for each call supplies both the extra-info source and every section of the
        // mutation.
        val reportIssueHelper = ReportIssueHelper()

        // zip waits for one item from each source, the extra-info String and the client. The
        // combiner returns a Single rather than a value, so the result is an Observable of Singles
        // that the flatMap below flattens.
        return Observable.zip(reportIssueHelper.getExtraInfo(), checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY),
                BiFunction<String, ApolloClient, Single<Boolean>> { extraInfo, client ->

                    val mutation = ReportIssueMutation.builder()
                            .photos(photos.map{
                                FileUpload("image/*", it.absolutePath)
                            })
                            .issue(reportIssueHelper.issue(type, detail))
                            .user(reportIssueHelper.user(email, country, district))
                            .dashboard(reportIssueHelper.dashboard())
                            .phone(reportIssueHelper.phone(number = phone))
                            .scooter(reportIssueHelper.scooter())
                            .extra(extraInfo)
                            .ccu(reportIssueHelper.ccu())
                            .apply {
                                // The log file is attached as an application/zip upload by its
                                // absolute path.
                                logFile(FileUpload("application/zip", logFile.absolutePath))
                            }.build()

                    // Missing data is not an error here: it yields false.
                    mutation(client, mutation) { it.data()?.reportIssue() ?: false }
                }).flatMap {
            // Flattening here places errors from the mutation itself upstream of
            // retryWhenAuthenticationError, so they can also lead to a token refresh.
            it.toObservable()
        }.retryWhenAuthenticationError { api.refreshAccessToken() }
    }

        // Has no authentication retry. Any error in the chain, including one from
        // checkTokenExpired, goes to verifyMapPurchaseError, and the source it returns takes over
        // the stream as the caller's Result.
        override fun verifyMapPurchase(
                purchaseToken: String,
                packageName: String,
                productId: String,
                vinNumber: String,
                phoneId: String,
                product: String,
                developerPayload: String?
        ): Observable<Result> {
            return checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .flatMap {
                        verifyMapPurchaseCall(
                                purchaseToken, packageName, productId, vinNumber, phoneId, product, developerPayload, it
                        )
                    }.onErrorResumeNext(Function<Throwable, ObservableSource<out Result>> {
                        verifyMapPurchaseError(it)
                    })
        }

    /*    ----------------------------- Calls ---------------------------*/
    // Each call runs one request object on the client handed out by checkTokenExpired.

    private fun getDetailJourneyCall(journeyId: String, client: ApolloClient) =
            DetailJourneyRequest(journeyId, this)(client)

    // Like its neighbours, the search request also receives this repository, and invoking it with
    // the client yields the Observable that searchJourneys flattens.
    private fun searchJourneysCall(keyword: String?, num: Int, lastJourneyIndex: Int?, client: ApolloClient) =
            SearchJourneysAction(keyword, num, lastJourneyIndex, this)(client)

    private fun createJourneyCall(journey: Journey, client: ApolloClient) =
            CreateJourneyAction(journey, this)(client)

    private fun updateJourneyCall(journey: Journey, client: ApolloClient) =
            UpdateJourneyRequest(journey, this)(client)

    private fun publishJourneyCall(journeyId: String, isPublic: Boolean, client: ApolloClient) =
            PublishJourneyFunction(journeyId, isPublic, this)(client)

    private fun deleteJourneyCall(journeyId: String, client: ApolloClient) =
            DeleteJourneyAction(journeyId, this)(client)

    private fun reportJourneyCall(journeyId: String, message: String, client: ApolloClient) =
            ReportJourneyFunction(journeyId, message, this)(client)

    private fun updateJourneyLikesCall(journeyId: String, isLike: Boolean, returnList: Boolean, client: ApolloClient) =
            UpdateJourneyLikesFunction(journeyId, isLike, returnList, this)(client)

    private fun updateJourneyCollectsCall(journeyId: String, isCollect: Boolean, returnList: Boolean, client: ApolloClient) =
            UpdateJourneyCollectsRequest(journeyId, isCollect, returnList, this)(client)

    private fun updateJourneyCommentsCall(journeyId: String, comment: String, returnList: Boolean, client: ApolloClient) =
            UpdateJourneyCommentsFunction(journeyId, comment, returnList, this)(client)

    private fun getJourneyInteractionsListCall(journeyId: String, interactionType: ApiDataRepository.InteractionType, client: ApolloClient) =
            JourneyInteractionsListRequest(journeyId, interactionType, this)(client)

    // Invoked once per client emission, so each re-run of the outer chain creates a new
    // SpotLocationFunction.
    private fun getSpotLocationCall(lat: Double, lon: Double, locale: String, client: ApolloClient) =
            SpotLocationFunction(lat, lon, locale, this)(client)

    private fun getCountryEnglishNameCall(lat: Double, lon: Double, locale: String, client: ApolloClient) =
            CountryEnglishNameRequest(lat, lon, locale, this)(client)

    private fun getCityEnglishNameCall(lat: Double, lon: Double, locale: String, client: ApolloClient) =
            CityEnglishNameAction(lat, lon, locale, this)(client)

    // Produces the Triple Observable that getMaintenanceRecords emits.
    private fun getMaintenanceRecordsCall(vinNumber: String, amount: Int, lastMaintenanceId: String?, client: ApolloClient) =
            MaintenanceRecordsFetcher(vinNumber, amount, lastMaintenanceId, this)(client)

    private fun getCurrentMaintenanceStatusCall(vinNumber: String, client: ApolloClient) =
            CurrentMaintenanceStatusRequest(vinNumber, this)(client)

    private fun updateCurrentMaintenanceStatusCall(currentMaintenanceStatus: MaintenanceStatusMediator, client: ApolloClient) =
            UpdateCurrentMaintenanceStatusRequest(currentMaintenanceStatus, this)(client)

    private fun setLastScooterLocationCall(vinNumber: String, location: LonLat, note: String, client: ApolloClient) =
            SetLastScooterLocationAction(vinNumber, location, note, this)(client)

    private fun getLastScooterLocationCall(userId: String, vinNumber: String, client: ApolloClient) =
            LastScooterLocationFetcher(userId, vinNumber, this)(client)

    private fun updateContactListCall(contacts: List<EmergencyContact>, client: ApolloClient) =
            UpdateContactListRequest(contacts, this)(client)

    private fun sendEmergencyMessagesCall(message: String, client: ApolloClient) =
            SendEmergencyMessagesAction(message, this)(client)

    private fun addMileageCall(mileage: Mileage, client: ApolloClient) =
            AddMileageAction(mileage, this)(client)

    // Receives the builder rather than a built query, so building the VehicleQuery is left to
    // PairingComponentsQueryFunction.
    private fun getPairingComponentsCall(queryBuilder: VehicleQuery.Builder, client: ApolloClient) =
            PairingComponentsQueryFunction(queryBuilder, this)(client)

    private fun getNearbyChargingStationsCall(location: android.location.Location, modelNumber: String, client: ApolloClient) =
            NearbyChargingStationsQueryFunction(location, modelNumber, this)(client)

    // All four social list methods end here, with their flags in the same order as in
    // getSocialJourney.
    private fun getSocialJourneyCall(
            paginationInput: JourneyPaginationInput,
            filterInput: JourneyFilterInput?,
            isFeeds: Boolean,
            isUserProfile: Boolean,
            client: ApolloClient
    ) = SocialJourneyQueryFunction(paginationInput, filterInput, isFeeds, isUserProfile, this)(client)

    // Receives the mix of null and default inputs chosen by getMyJourney's two callers, unchanged.
    private fun getMyJourneyCall(
            paginationInput: JourneyPaginationInput?,
            filterInput: MyJourneyFilterInput?,
            userId: String,
            collectPaginationInput: JourneyCollectPaginationInput?,
            collectPage: Boolean,
            client: ApolloClient
    ) = MyJourneyFetcher(paginationInput, filterInput, userId, collectPaginationInput, collectPage, this)(client)

    // The constructor takes the same values in a different order from this method: packageName,
    // phoneId, product, productId, purchaseToken, vinNumber, developerPayload. Keep that mapping
    // when editing either side.
    private fun verifyMapPurchaseCall(
            purchaseToken: String,
            packageName: String,
            productId: String,
            vinNumber: String,
            phoneId: String,
            product: String,
            developerPayload: String?,
            client: ApolloClient
    ) = VerifyMapPurchaseFunction(packageName, phoneId, product, productId, purchaseToken, vinNumber, developerPayload, this)(client)

    // Wraps the throwable in VerifyMapPurchaseErrorMapper, which onErrorResumeNext in
    // verifyMapPurchase uses as the replacement ObservableSource.
    private fun verifyMapPurchaseError(e: Throwable) = VerifyMapPurchaseErrorMapper(e)
}
