/*
 * Declares the data operations the app requests through its API on top of GraphqlRepo, covering
 * vehicles, maintenance, journeys, mileage, scooter location, emergency contacts, charging
 * stations, issue reports and purchase checks. Most list queries page by a count that defaults to
 * LIMIT_OF_PAGINATION and by an optional cursor that defaults to null. One-shot calls return an
 * RxJava Single, and the rest return an Observable.
 */
package com.solvino.sunray.data.api

import android.location.Location

import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.model.emergency.EmergencyContact
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.maintenenace.MaintenanceRecordMediator
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.model.navigation.ChargingStation
import com.solvino.sunray.model.navigation.LastScooterLocation
import com.solvino.sunray.model.navigation.LonLat
import com.solvino.sunray.service.pojo.map.Result
import com.solvino.sunray.sunrayservice.type.IssueType

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

interface ApiDataRepository:GraphqlRepo {
    fun getVehiclesOfViewer(): Single<List<Vehicle>>

    /**
     * All three identifiers are optional and default to null, so callers pass whichever ones they
     * have.
     */
    fun getPairingComponents(engineNumber: String? = null,
                             dashboardId: String? = null,
                             vinNumber: String? = null): Single<Vehicle>

    /**
     * Emits a Triple of a page of records, a Boolean and an Int. The amount defaults to 30, and
     * lastMaintenanceId is passed as the paging cursor.
     */
    fun getMaintenanceRecords(vinNumber: String,
                              amount: Int = LIMIT_OF_PAGINATION,
                              lastMaintenanceId: String? = null): Observable<Triple<List<MaintenanceRecordMediator>, Boolean, Int>>

    fun getMusicIds(): Observable<List<String>>

    fun getMusics(): Observable<List<Music>>

    fun getUUID(): Observable<String>

    fun getPopularJourneys(
        keyword: String? = null,
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<List<com.solvino.sunray.model.journey.Journey>>

    /**
     * These lookups take latitude before longitude, while setLastScooterLocation takes a LonLat.
     */
    fun getSpotLocation(lat: Double, lon: Double, locale: String): Observable<com.solvino.sunray.model.journey.Location>

    fun getCountryEnglishName(lat: Double, lon: Double, locale: String): Observable<String>

    fun getCityEnglishName(lat: Double, lon: Double, locale: String): Observable<String>

    /**
     * Unlike the other journey lists, this one pages by an Int index rather than by a journey id.
     */
    fun searchJourneys(
        keyword: String? = null,
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyIndex: Int? = null
    ): Observable<List<com.solvino.sunray.model.journey.Journey>>

    fun getLatestJourneys(
        keyword: String? = null,
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<List<com.solvino.sunray.model.journey.Journey>>

    fun getFeedJourneys(
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<List<com.solvino.sunray.model.journey.Journey>>

    /**
     * Profile journeys default to NO_LIMIT_OF_PAGINATION, so a default call asks for up to 1000
     * journeys rather than 30.
     */
    fun getUserProfileJourneys(
        authorId: String,
        num: Int = NO_LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<List<com.solvino.sunray.model.journey.Journey>>

    /**
     * Emits the page paired with an Int, unlike the plain-list journey queries; the
     * collected-journeys query below does the same.
     */
    fun getMyJourneys(
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<Pair<Int, List<com.solvino.sunray.model.journey.Journey>>>

    fun getMyCollectedJourneys(
        userId: String,
        num: Int = LIMIT_OF_PAGINATION,
        lastJourneyId: String? = null
    ): Observable<Pair<Int, List<com.solvino.sunray.model.journey.Journey>>>

    fun getDetailJourney(journeyId: String): Observable<com.solvino.sunray.model.journey.Journey>

    fun createJourney(journey: com.solvino.sunray.model.journey.Journey): Observable<String>

    fun updateJourney(journey: com.solvino.sunray.model.journey.Journey): Observable<String>

    /**
     * The interaction type chooses between likes, collects and comments, and the result comes back
     * as a Journey rather than as a bare list.
     */
    fun getJourneyInteractionsList(
        journeyId: String,
        interactionType: InteractionType
    ): Observable<com.solvino.sunray.model.journey.Journey>

    /**
     * The returnList flag defaults to false; the collect and comment updates below share it, and
     * all three emit a Journey.
     */
    fun updateJourneyLikes(
        journeyId: String,
        isLike: Boolean,
        returnList: Boolean = false
    ): Observable<com.solvino.sunray.model.journey.Journey>

    fun updateJourneyCollects(
        journeyId: String,
        isCollect: Boolean,
        returnList: Boolean = false
    ): Observable<com.solvino.sunray.model.journey.Journey>

    fun updateJourneyComments(
        journeyId: String,
        comment: String,
        returnList: Boolean = false
    ): Observable<com.solvino.sunray.model.journey.Journey>

    fun deleteJourney(journeyId: String): Observable<Boolean>

    fun reportJourney(journeyId: String, message: String): Observable<Boolean>

    fun publishJourney(journeyId: String, isPublic: Boolean): Observable<Boolean>

    /**
     * Reports the outcome of adding mileage as a single Boolean.
     */
    fun addMileage(mileage: Mileage): Single<Boolean>

    /**
     * Get last scooter location.
     */
    fun getLastScooterLocation(userId: String, vinNumber: String): Observable<LastScooterLocation>

    /**
     * Set a location for last scooter location
     */
    fun setLastScooterLocation(vinNumber: String, location: LonLat, note: String): Observable<LastScooterLocation>

    /** Get stored contact list */
    fun getContactList(): Observable<List<EmergencyContact>>

    /** Update contact list */
    fun updateContactList(contacts: List<EmergencyContact>): Observable<Boolean>

    /** Send emergency messages */
    fun sendEmergencyMessages(message: String): Observable<Boolean>

    /**
     * Takes an Android Location and a model number and emits the matching stations once as a
     * Single.
     */
    fun getNearbyChargingStations(location: Location, modelNumber: String): Single<List<ChargingStation>>

    /**
     * The log file, photos and contact fields all go together in one report, and the Boolean
     * carries its outcome.
     */
    fun reportIssue(
        type: IssueType,
        detail: String,
        logFile: File,
        photos: List<File>,
        email: String,
        country: String,
        district: String,
        phone: String
    ): Observable<Boolean>

    /** Get current maintenance status */
    fun getCurrentMaintenanceStatus(vinNumber: String): Observable<List<MaintenanceStatusMediator>>

    /** Update current maintenance status */
    fun updateCurrentMaintenanceStatus(currentMaintenanceStatus: MaintenanceStatusMediator): Observable<Boolean>

    /**
     * Every purchase field is a required string except developerPayload, which defaults to null.
     */
    fun verifyMapPurchase(purchaseToken: String,
                          packageName: String,
                          productId: String,
                          vinNumber: String,
                          phoneId: String,
                          product: String,
                          developerPayload: String? = null): Observable<Result>

    /**
     * These page sizes serve as defaults for the journey and maintenance queries above.
     */
    companion object {
        const val NO_LIMIT_OF_PAGINATION = 1000
        const val LIMIT_OF_PAGINATION = 30
    }

    /**
     * Chooses which interaction list getJourneyInteractionsList fetches.
     */
    enum class InteractionType {
        LIKE,
        COLLECT,
        COMMENT
    }
}
