/*
 * Runs app startup work as RxJava Observables: checking stored credentials, one-time user setup,
 * push registration, following an official account, watching the user profile, and turning Branch
 * deep links or geo intents into an IntentResolved. Most methods wrap their work in
 * Observable.create and pass results to the caller's emitter through small step objects built by
 * the private factory methods near the end. Those inner subscriptions are collected in
 * compositeDisposable, which whileAppInState clears on ON_DESTROY along with the profile listener.
 * initBranchIO relies on an earlier auth check through _authValid and on hostActivity being set.
 * Waypoint and geo resolution both end in checkNavigationRequirements, which polls
 * mapManager.isReady.
 */
package com.solvino.sunray.main

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.lifecycle.Lifecycle.Event
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartatro.share_account_service.ShareAccountService
import com.solvino.map.SolvinoMapSdk
import com.solvino.sunray.FlavorConfig
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.AccountManager
import com.solvino.sunray.model.ActivityManager
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.UserManager
import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.model.listener.UserProfileListener
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.ShareAccountUtil
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Each instance gets its managers from the application's DI component, so it can be created
 * anywhere the application context exists.
 */
class AppInitializer {

    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * Holds the inner subscriptions made inside each Observable.create; clearing it cancels
     * in-flight startup work without disposing the outer streams the caller holds.
     */
    internal var compositeDisposable: CompositeDisposable = CompositeDisposable()


    /**
     * While true, followOfficialAccount and observeUserProfile emit false without calling
     * userManager.
     */
    private var firebaseSdkDeprecated = false

    /**
     * Kept apart from compositeDisposable so observeUserProfile can replace it and ON_DESTROY can
     * dispose it on its own.
     */
    private var userProfileSubscription: Disposable? = null

    private var userProfileListener: UserProfileListener? = null

    /**
     * Gate for initBranchIO: a deep link is only resolved while this is true. isUserAuthValid sets
     * it to false when credentials are missing; it is internal, so other code in this module can
     * write it.
     */
    internal var _authValid: Boolean = false

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    fun whileAppInState(lifecycleEvent: Event) {
        // Only ON_DESTROY does work; the other events are logged or ignored.
        when (lifecycleEvent) {
            Event.ON_CREATE -> Timber.d("#APP_INITIALIZER: Lifecycle.Event.ON_CREATE")
            Event.ON_START -> Timber.d("#APP_INITIALIZER: Lifecycle.Event.ON_START")
            Event.ON_DESTROY -> {
                Timber.d("#APP_INITIALIZER: Lifecycle.Event.ON_DESTROY...clear up listener/subscription/compositeDisposable!")
                userProfileListener?.let {
                    it.stopObserve()
                }
                userProfileSubscription?.dispose()
                // clear() rather than dispose() leaves the container usable, so streams started
                // after a destroy can still be added and tracked.
                compositeDisposable.clear()
            }
            else -> {
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // prepare
    ///////////////////////////////////////////////////////////////////////////

    fun isUserAuthValid(): Observable<Boolean> {
        // Emission happens inside this create block, so the credential check runs again on every
        // subscription instead of once when the method is called.
        return Observable.create<Boolean> { emitter ->
            val isValid = appSettings.userId.isNotEmpty() && (FlavorConfig.isChina || appSettings.serviceRefreshToken.isNotEmpty()
                    || appSettings.mystiqueUserToken.isNotEmpty())
            Timber.d("#APP_INITIALIZER: isValid: $isValid")
            // Both the stored settings and userManager must report a user id before the remote
            // user lookup runs; if either is empty, the result is false at once with no network
            // call.
            if (isValid && userManager.getUserId().isNotEmpty()) {
                compositeDisposable.add(userManager.getCurrentUserOrNull()
                        .subscribeOn(Schedulers.io())
                        .subscribe(this.isUserAuthValidResult(emitter), this.isUserAuthValidError(emitter)) {
                            emitter.onComplete()
                        }
                )
            } else {
                // Resetting the flag here makes a later initBranchIO fail with "Auth NOT valid."
                // until a positive check sets it again.
                _authValid = false
                Timber.d("#APP_INITIALIZER: emitter.onNext(false)")
                emitter.onNext(false)
                emitter.onComplete()
            }
        }
    }

    /**
     * The flag is inverted before the flatMap, so the step receives true while the one-time init
     * task is still pending, and false once it is recorded as done.
     */
    fun initUser(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            compositeDisposable.add(Observable.just(!appSettings.isUserInitTaskDone)
                    .flatMap(this.initUserFlatMap())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this.initUserResult(emitter), this.initUserError(emitter)) {
                        emitter.onComplete()
                    }
            )
        }
    }

    /**
     * Runs the result handler on the io scheduler; the user id and email are read when the stream
     * is subscribed, not when this method is called.
     */
    internal fun registerPushNotification(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            compositeDisposable.add(userManager.registerPushNotification(appSettings.userId, ShareAccountUtil.getEmail(shareAccountService, appSettings))
                    .observeOn(Schedulers.io())
                    .subscribe(this.registerPushNotificationResult(emitter), this.registerPushNotificationError(emitter))
            )
        }
    }

    /**
     * Looks up the current user by id and hands it to FollowOfficialAccountCheck, which decides
     * the follow step; success and failure go to separate handlers bound to this emitter.
     */
    internal fun followOfficialAccount(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (firebaseSdkDeprecated) {
                Timber.d("#APP_INITIALIZER: firebaseSdkDeprecated: $firebaseSdkDeprecated")
                emitter.onNext(false)
            } else {
                compositeDisposable.add(userManager.getUserById(appSettings.userId)
                        .flatMap(this.followOfficialAccountFlatMap())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this.followOfficialAccountResult(emitter), this.followOfficialAccountError(emitter)) {
                            emitter.onComplete()
                        }
                )
            }
        }
    }

    /**
     * Emits true only when the profile stream completes; each profile change before that goes to
     * AppInitializerProfileChange, and errors go to the emitter.
     */
    fun observeUserProfile(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (firebaseSdkDeprecated) {
                Timber.tag("alex").d("#: firebaseSdkDeprecated: $firebaseSdkDeprecated")
                emitter.onNext(false)
                emitter.onComplete()
            } else {
                // Stops the old listener before making a new one, so repeated subscriptions leave
                // only one profile listener running.
                userProfileListener?.stopObserve()
                userProfileListener = userManager.getUserProfileListener(appSettings.userId).also {
                    userProfileSubscription = it.observe().subscribe(this.observeUserProfileResult(), this.observeUserProfileError(emitter)) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    /**
     * Pipeline: check that a URI and host activity exist and auth is valid, wait 500 ms, hand the
     * URI to Branch, then wait for its callback. The timeout counts from subscription, so after
     * the 500 ms delay Branch has about 500 ms to answer. The stream is resubscribed up to three
     * times when the retry predicate accepts the error, and each retry repeats the auth check.
     */
    fun initBranchIO(intent: Intent, isRetried: Boolean = false): Observable<IntentResolved> {
        return Observable.create<Boolean> { emitter ->

            Timber.d("#APP_INITIALIZER: initBranchIO()")

            // Both checks fail through onError, so initBranchIORetryPredicate decides whether they
            // are retried like a Branch failure.
            if (intent.data != null && hostActivity != null) {
                if (_authValid) {
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("Auth NOT valid."))
                }
            } else {
                emitter.onError(Throwable("intent.data is null while initBranchIO()"))
            }
        }
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    // Copies the incoming URI onto the host activity's intent before
                    // reInitSession.
                    Observable.create<IntentResolved> { emitter ->
                        hostActivity?.intent?.data = intent.data

                        Branch.getInstance().reInitSession(hostActivity, initBranchIOCallback(emitter))
                    }
                }
                .timeout(1000, TimeUnit.MILLISECONDS)
                .retry(3, initBranchIORetryPredicate)
    }

    internal fun resolveBranchWayPoints(wayPointsJson: String): Observable<IntentResolved> {
        return Observable.create<IntentResolved> { emitter ->
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List<Waypoint> element type, which
            // erasure would otherwise lose, so Gson builds Waypoint objects.
            val listType = object : TypeToken<List<Waypoint>>() {

            }.type
            val wayPoints = gson.fromJson<List<Waypoint>>(wayPointsJson, listType)
            // Mutable holders created once per subscription, so the count and the last result
            // persist across retryWhen resubscriptions of the inner chain.
            val retryCount = Ref.IntRef()
            val previousIntentResolved = Ref.ObjectRef<IntentResolved>()
            // Null (for example JSON "null") or an empty array is reported as an Error value with
            // onNext, not as onError.
            if (wayPoints == null || wayPoints.isEmpty()) {
                emitter.onNext(IntentResolved.Error("way points is null or empty"))
                emitter.onComplete()
            } else {
                compositeDisposable.add(checkNavigationRequirements(wayPoints)
                        .flatMap(this.resolveBranchWayPointsFlatMap(previousIntentResolved))
                        .map(this.resolveBranchWayPointsMapper())
                        .retryWhen(this.resolveBranchWayPointsRetry(retryCount))
                        .onErrorResumeNext { throwable: Throwable ->
                            Timber.d("#APP_INITIALIZER: return original intentResolved after all retry failed: " + previousIntentResolved.element)
                            // After retries run out, the error is replaced by whatever value the
                            // flatMap step stored in the shared holder.
                            Observable.just(previousIntentResolved.element)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this.resolveBranchWayPointsResult(emitter), this.resolveBranchWayPointsError(emitter)) {
                            emitter.onComplete()
                        }
                )
            }
        }
    }

    /**
     * Example: "geo:0,0?q=48.85,2.35(Cafe)" gives 0,0 from groups 1 and 2. Since both are at most
     * 0, the query coordinates 48.85,2.35 replace them, and the name becomes "Cafe" from group 5.
     */
    fun resolveNavIntent(intent: Intent): Observable<IntentResolved> {
        var name: String? = ""
        var latitude = Double.NaN
        var longitude = Double.NaN

        if (intent.data != null) {
            val matcher = PATTERN_GEO_URI.matcher(intent.data.toString())
            if (matcher.matches()) {
                val latitudeStr = matcher.group(1)
                val longitudeStr = matcher.group(2)
                val queryLatitudeStr = matcher.group(3)
                val queryLongitudeStr = matcher.group(4)
                val queryLabel1 = matcher.group(5)
                val queryLabel2 = matcher.group(6)

                if (latitudeStr != null && latitudeStr.trim { it <= ' ' }.isNotEmpty()
                        && longitudeStr != null && longitudeStr.trim { it <= ' ' }.isNotEmpty()) {
                    latitude = latitudeStr.trim { it <= ' ' }.toDouble()
                    longitude = longitudeStr.trim { it <= ' ' }.toDouble()
                }

                // Both parts must be at most 0 for the q= coordinates to be used; a point such as
                // -33.9,151.2 keeps its own coordinates.
                if (latitude <= 0 && longitude <= 0
                        && queryLatitudeStr != null && queryLatitudeStr.trim { it <= ' ' }.isNotEmpty()
                        && queryLongitudeStr != null && queryLongitudeStr.trim { it <= ' ' }.isNotEmpty()) {
                    latitude = queryLatitudeStr.trim { it <= ' ' }.toDouble()
                    longitude = queryLongitudeStr.trim { it <= ' ' }.toDouble()
                }

                // A label in parentheses wins over free q= text; with neither, name becomes null.
                if (queryLabel1 != null)
                    name = Uri.decode(queryLabel1)
                else if (queryLabel2 != null)
                    name = Uri.decode(queryLabel2)
                else
                    name = null
            }

        } else { // not a uri
            // Without a URI, the intent must carry double extras; a missing one stays NaN and
            // produces the Error below.
            name = intent.getStringExtra("name")
            latitude = intent.getDoubleExtra("latitude", Double.NaN)
            longitude = intent.getDoubleExtra("longitude", Double.NaN)
        }

        // A coordinate still at the NaN default, left when nothing was parsed or the URI did not
        // match, yields Error instead of a navigation check.
        return if (latitude.isNaN() || longitude.isNaN())
            Observable.just(IntentResolved.Error("latitude is NaN ? " + latitude.isNaN() + ", longitude is NaN ? " + longitude.isNaN()))
        else {
            val location = Location("").also {
                it.latitude = latitude
                it.longitude = longitude
            }
            checkNavigationRequirements(arrayListOf(location), name)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // misc
    ///////////////////////////////////////////////////////////////////////////

    private fun checkNavigationRequirements(wayPoints: List<Waypoint>): Observable<IntentResolved> {
        // Builds one Location per waypoint, in order; the list is pre-sized to the waypoint count.
        return checkNavigationRequirements(ArrayList<Location>(wayPoints.size).also {
            wayPoints.forEach { wayPoint ->
                it.add(Location("BranchIoWayPointsResolver").apply {
                    latitude = wayPoint.lat
                    longitude = wayPoint.lon
                })
            }
        }).flatMap(this.checkNavigationRequirementsForWayPoints(wayPoints))
    }

    /**
     * Returns a stream of IntentResolved after the map is ready. The readiness check emits nothing
     * when the map is not ready, so the 100 ms timeout turns that silence into an error. The retry
     * policy gets the attempt count and the error and decides whether to check again. When it
     * stops, the fallback handler supplies the stream, and the result is built on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun checkNavigationRequirements(locations: List<Location>, name: String? = ""): Observable<IntentResolved> {

        return Observable.create<Boolean> { emitter ->
            if (mapManager.isReady) {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
                .timeout(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .retry(this.checkNavigationRequirementsRetry)
                .onErrorResumeNext(this.checkNavigationRequirementsFallback)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this.checkNavigationRequirementsForLocations(locations, name))
    }


    /**
     * Searches keys in the order given and uses only the first one present in the custom metadata.
     * Example: keys ("a","b") with metadata b="" calls errorListener("b", ...) and returns true.
     * Returns false, calling neither listener, only when no key is present.
     */
    internal fun checkKey(universalObject: BranchUniversalObject,
                          listener: (key: String, value: String) -> Unit,
                          errorListener: (key: String, error: BranchIOErrorException) -> Unit,
                          vararg keys: String): Boolean {
        val key = keys.find { keyRaw ->
            universalObject.contentMetadata.customMetadata.containsKey(keyRaw)
        }

        var success = false
        key?.let { theKey ->
            val value = universalObject.contentMetadata.customMetadata.get(key) ?: ""
            success = value.isNotEmpty()
            if (success) listener(theKey, value)
            else errorListener(theKey, BranchIOErrorException("$key is Empty"))
            // a present key counts as handled even when its value is empty
            success = true
        }
        return success
    }

    ///////////////////////////////////////////////////////////////////////////
    // steps of the streams above
    ///////////////////////////////////////////////////////////////////////////

    private fun isUserAuthValidResult(emitter: ObservableEmitter<Boolean>) = AppInitializerAuthValidUser(this, emitter)

    private fun isUserAuthValidError(emitter: ObservableEmitter<Boolean>) = AppInitializerAuthValidError(emitter)

    /**
     * The step objects that get this AppInitializer can reach its internal members and injected
     * fields.
     */
    private fun initUserFlatMap() = AppInitializerShouldInitUser(this)

    private fun initUserResult(emitter: ObservableEmitter<Boolean>) = AppInitializerInitUserDone(this, emitter)

    private fun initUserError(emitter: ObservableEmitter<Boolean>) = AppInitializerInitUserError(emitter)

    private fun registerPushNotificationResult(emitter: ObservableEmitter<Boolean>) = AppInitializerPushUid(emitter)

    private fun registerPushNotificationError(emitter: ObservableEmitter<Boolean>) = AppInitializerPushError(emitter)

    private fun followOfficialAccountFlatMap() = FollowOfficialAccountCheck(this)

    private fun followOfficialAccountResult(emitter: ObservableEmitter<Boolean>) = FollowOfficialAccountOnSuccess(emitter)

    private fun followOfficialAccountError(emitter: ObservableEmitter<Boolean>) = FollowOfficialAccountOnError(emitter)

    private fun observeUserProfileResult() = AppInitializerProfileChange(this)

    private fun observeUserProfileError(emitter: ObservableEmitter<Boolean>) = AppInitializerProfileError(emitter)

    private fun initBranchIOCallback(emitter: ObservableEmitter<IntentResolved>) =
        Branch.BranchUniversalReferralInitListener(BranchIoCallback(emitter, this))

    /**
     * Built once per instance and shared by every initBranchIO call.
     */
    private val initBranchIORetryPredicate = Predicate<Throwable>(BranchIoRetryPredicate)

    private fun resolveBranchWayPointsFlatMap(previousIntentResolved: Ref.ObjectRef<IntentResolved>) =
        AppInitializerWayPointCache(previousIntentResolved)

    private fun resolveBranchWayPointsMapper() = AppInitializerNotReadyCheck

    private fun resolveBranchWayPointsRetry(retryCount: Ref.IntRef) = AppInitializerMapManagerRetry(retryCount)

    private fun resolveBranchWayPointsResult(emitter: ObservableEmitter<IntentResolved>) = AppInitializerResolvedDone(emitter)

    private fun resolveBranchWayPointsError(emitter: ObservableEmitter<IntentResolved>) = AppInitializerResolvedError(emitter)

    private fun checkNavigationRequirementsForWayPoints(wayPoints: List<Waypoint>) =
        CheckNavigationRequirementsWayPointNames(wayPoints)

    /**
     * Shared by every checkNavigationRequirements call, unlike the per-call factories around it.
     */
    private val checkNavigationRequirementsRetry = BiPredicate<Int, Throwable>(CheckNavigationRequirementsRetryPolicy)

    private val checkNavigationRequirementsFallback = CheckNavigationRequirementsErrorHandler

    private fun checkNavigationRequirementsForLocations(locations: List<Location>, name: String?) =
        CheckNavigationRequirementsResolver(locations, this, name)

    ///////////////////////////////////////////////////////////////////////////
    // val / lateinit var
    ///////////////////////////////////////////////////////////////////////////

    /*
    * Retrieve items from DI container.
    * */

    @Inject
    lateinit var solvinoMapSdk: SolvinoMapSdk

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var mapManager: MapManager

    @Inject
    lateinit var dashboardManager: DashboardManager

    @Inject
    lateinit var activityManager: ActivityManager

    @Inject
    lateinit var shareAccountService: ShareAccountService

    /**
     * Must be set before initBranchIO is subscribed; when it is null, initBranchIO fails with the
     * "intent.data is null" error.
     */
    var hostActivity: BaseActivity<*>? = null

    /**
     * Group 1 and group 2 are the signed decimal latitude and longitude after "geo:". An optional
     * "?q=" then holds either coordinates in groups 3 and 4 with an optional "(label)" in group 5,
     * or free text in group 6. Spaces are allowed around each separator.
     */
    private val PATTERN_GEO_URI = Pattern.compile("geo\\s*\\:\\s*(\\-?[0-9]+(?:\\.[0-9]+)?)\\s*,\\s*(\\-?[0-9]+(?:\\.[0-9]+)?)(?:\\s*\\?\\s*q\\s*=\\s*(?:(?:(\\-?[0-9]+(?:\\.[0-9]+)?)\\s*,\\s*(\\-?[0-9]+(?:\\.[0-9]+)?)(?:\\s*\\(\\s*(.+)\\s*\\))?)|(.+)))?")
}
