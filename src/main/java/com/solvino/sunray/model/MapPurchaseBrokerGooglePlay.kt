/*
 * Exposes Google Play in-app billing through the Observable-based MapPurchaseBroker API, with one
 * shared instance created by getInstance. Construction builds the BillingClient and connects it on
 * a background coroutine, and a disconnect or failed setup schedules another connection attempt 60
 * seconds later. Query, consume and purchase calls turn billing callbacks into suspending
 * functions, then into Observables whose disposal cancels the running coroutine. A purchase starts
 * the billing flow on the main thread and then waits on a channel that onPurchasesUpdated feeds
 * through sendPurchaseUpdated. Store purchases are mapped to PurchaseData, with a default JSON
 * payload when the store's payload is empty.
 */
package com.solvino.sunray.model

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

import org.json.JSONObject

import timber.log.Timber

/**
 * Acts as both the purchase listener and the connection listener, so initBillingService's
 * setListener(this) and retryStartConnection's startConnection route every billing callback back
 * into this object.
 */
class MapPurchaseBrokerGooglePlay private constructor(context: Context) : MapPurchaseBroker(context), PurchasesUpdatedListener, BillingClientStateListener {
    companion object {
        /**
         * Created by the first getInstance call using the context given then; contexts passed to
         * later calls are ignored.
         */
        private var mapPurchaseBrokerGooglePlay: MapPurchaseBrokerGooglePlay? = null
        /**
         * Delay before reconnecting after a disconnect or a failed setup: 60 * 1000 = 60,000 ms.
         */
        private const val RECONNECT_TIMER_TIME_MILLISECONDS = 60 * 1000L // 60 seconds

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MapPurchaseBrokerGooglePlay {
            // @Synchronized on the companion means two threads calling at once cannot build two
            // instances, and so cannot build two billing clients.
            if (mapPurchaseBrokerGooglePlay == null) {
                mapPurchaseBrokerGooglePlay = MapPurchaseBrokerGooglePlay(context)
            }
            // The cast cannot fail, because the field was set just above while the lock was held.
            return mapPurchaseBrokerGooglePlay as MapPurchaseBrokerGooglePlay
        }
    }

    /**
     * Assigned in initBillingService, which init runs, so it is set before any caller can reach
     * the instance.
     */
    lateinit var billingClient: BillingClient

    /**
     * A rendezvous channel with no buffer: each send suspends until a receive takes it. An update
     * sent while no purchase is waiting stays pending and is handed to the next purchaseInternal
     * that receives.
     */
    private val onPurchaseUpdatedChannel: Channel<Pair<Purchase?, Throwable?>> by lazy { Channel() }
    /**
     * SupervisorJob means a failed child coroutine does not cancel the scope, so later queries,
     * purchases and reconnects can still launch on it.
     */
    private val purchaseScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    init {
        initBillingService(context)
    }

    /**
     * Results reach this class through onPurchasesUpdated, not through activity results, so
     * nothing is done here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onBillingServiceDisconnected() {
        // Try to reconnect to Google Play after a delay.
        fireOnServiceDisconnected()
        // Each disconnect schedules one more connection attempt after
        // RECONNECT_TIMER_TIME_MILLISECONDS.
        retryStartConnection(RECONNECT_TIMER_TIME_MILLISECONDS)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only OK counts as connected; any other code schedules a fresh startConnection after the
        // same 60 s delay.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            fireOnServiceConnected()
        } else {
            // billing client setup finished with some error, try to start from scratch
            retryStartConnection(RECONNECT_TIMER_TIME_MILLISECONDS)
        }
    }

    /**
     * Runs querySkuDetailsInternal on purchaseScope and emits one list of InAppProduct; query
     * errors go to onError, and disposal cancels the job, which abandons the suspended query.
     */
    override fun fetchProducts(productIds: Collection<String>): Observable<List<InAppProduct>> = Observable.create { emitter ->
        var job: Job? = null
        job = purchaseScope.launch {
            try {
                val skuDetailsList = querySkuDetailsInternal(productIds.toList(), BillingClient.SkuType.INAPP)
                emitter.onNext(skuDetailsList.map { it.toInAppProduct() })
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                // Clears the reference so that a later disposal finds no job to cancel.
                job = null
            }
        }

        emitter.setCancellable {
            job?.cancel()
        }
    }

    /**
     * Uses the callback form rather than a coroutine. Only PURCHASED entries are emitted, so
     * pending purchases are dropped from the result; no cancellable is set, so disposal does not
     * stop the query.
     */
    override fun fetchPurchasedProducts(): Observable<List<PurchaseData>> = Observable.create { emitter ->
        queryPurchaseInternalCallback(
                skuType = BillingClient.SkuType.INAPP,
                onSuccess = { purchaseList ->
                    emitter.onNext(purchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.map { it.toPurchaseData() })
                    emitter.onComplete()
                },
                onFailure = { error ->
                    emitter.onError(error)
                })
    }

    /**
     * History records have no purchase state, so every record is mapped with no filtering.
     */
    override fun fetchPurchasedHistories(): Observable<List<PurchaseData>> = Observable.create { emitter ->
        queryHistoricalPurchasesInternalCallback(
                skuType = BillingClient.SkuType.INAPP,
                onSuccess = { purchaseList ->
                    emitter.onNext(purchaseList.map { it.toPurchaseData() })
                    emitter.onComplete()
                },
                onFailure = { error ->
                    emitter.onError(error)
                })
    }

    /**
     * Same coroutine bridge as fetchProducts, wrapped in a 60 s timeout on the computation
     * scheduler; when the timeout fires it disposes the source, which cancels the job and its wait
     * on the channel.
     */
    override fun purchase(activity: Activity, productId: String): Observable<PurchaseData> {
        var job: Job? = null
        return Observable.create<PurchaseData> { emitter ->
            job = purchaseScope.launch {
                try {
                    emitter.onNext(purchaseInternal(activity, productId))
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.onError(e)
                } finally {
                    job = null
                }
            }

            emitter.setCancellable {
                job?.cancel()
            }
        }
                .timeout(60 * 1000L, TimeUnit.MILLISECONDS, Schedulers.computation())
    }

    /**
     * A false result from consumeInternal becomes an error, so this Observable emits only true.
     */
    override fun consume(purchaseToken: String): Observable<Boolean> {
        var job: Job? = null
        return Observable.create { emitter ->
            job = purchaseScope.launch {
                val result = consumeInternal(purchaseToken)
                if (result) {
                    emitter.onNext(result)
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("Consumed failed"))
                }
                job = null
            }

            emitter.setCancellable {
                job?.cancel()
            }
        }
    }

    /**
     * Each response code is turned into a thrown Exception that is caught right away, so error
     * ends up as either null (OK) or that exception. For example, USER_CANCELED yields
     * sendPurchaseUpdated(null, error), and the waiting purchaseInternal rethrows it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val error = try {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    null
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Timber.i("onPurchasesUpdated: User canceled the purchase")
                    val error = Exception("onPurchasesUpdated: User canceled the purchase")
                    throw error

                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Timber.i("onPurchasesUpdated: The user already owns this item")
                    val error = Exception("onPurchasesUpdated: The user already owns this item")
                    throw error
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    Timber.e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.")
                    val error = Exception("onPurchasesUpdated: Developer Error")
                    throw error
                }
                else -> {
                    Timber.d("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}")
                    val error = Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}")
                    throw  error
                }
            }
        } catch (e: Exception) {
            e
        }

        // Only the first purchase of an OK result is forwarded. An OK result with a null or empty
        // list sends (null, null), which sendPurchaseUpdated turns into an error.
        sendPurchaseUpdated(if (error == null) purchases?.firstOrNull() else null, error)
    }

    @Throws(Exception::class)
    private suspend fun purchaseInternal(activity: Activity, productId: String): PurchaseData {
        // 3 * 365 * 24 * 60 * 60 = 94,608,000 fits in an Int, and the final 1000L widens the
        // product to 94,608,000,000 ms.
        val purchasePeriod = 3 * 365 * 24 * 60 * 60 * 1000L  // 3 years;

        // Owned purchases are read first to choose between a new purchase and an extension.
        val purchaseList = queryPurchaseInternal(BillingClient.SkuType.INAPP)
        var type = "scooter_purchased"

        // If productId is already owned, type becomes scooter_extend. If the purchase is at least
        // 3 years old, it is consumed first so Play allows buying it again. Example: purchaseTime
        // 1,000 and now 94,608,001,000 are equal after adding the period, so it is consumed.
        purchaseList.find { it.skus.contains(productId) }?.let { purchase ->
            if (purchase.purchaseTime + purchasePeriod <= System.currentTimeMillis()) {
                val result = consumeInternal(purchase.purchaseToken)
                if (!result) {
                    throw Exception("Consume previous purchase data failed.")
                }
            }
            type = "scooter_extend"
        }

        // The flow parameters need SkuDetails; an empty detail list stops the purchase before any
        // UI is shown.
        val skuDetails = querySkuDetailsInternal(listOf(productId), BillingClient.SkuType.INAPP).firstOrNull()
                ?: throw Exception("Fetch Sku details failed")

        // The billing flow UI is started on the main dispatcher. The BillingResult of
        // launchBillingFlow is not read, so the outcome arrives only through the channel.
        withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
            )
        }

        // Waits for updates until one settles this product: any error is rethrown, updates for
        // other products are skipped, PENDING keeps waiting, PURCHASED returns data with the
        // chosen type, and any other state throws.
        do {
            val listenPurchaseUpdatedResult = onPurchaseUpdatedChannel.receive()
            listenPurchaseUpdatedResult.second?.let { throwable -> throw throwable }
            listenPurchaseUpdatedResult.first?.apply {
                if (skus.contains(productId)) {
                    when (purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            return toPurchaseData(type = type)
                        }
                        Purchase.PurchaseState.PENDING -> {
                            // keep waiting for the next update
                        }
                        else -> {
                            throw Exception("Unknown Error")
                        }
                    }
                }
            }
        } while (true)
    }

    /**
     * Suspends until the callback fires; OK resumes with the list, and any other code resumes with
     * an exception carrying the code and debug message.
     */
    private suspend fun queryPurchaseInternal(@BillingClient.SkuType skuType: String) = suspendCancellableCoroutine<List<Purchase>> { cont ->
        billingClient.queryPurchasesAsync(skuType) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {
                cont.resume(purchaseList)
            } else {
                cont.resumeWithException(Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}"))
            }
        }
    }

    /**
     * The query always uses product type INAPP, and its result is passed to onSuccess or onFailure
     * on whatever thread the billing callback uses.
     */
    private fun queryPurchaseInternalCallback(@BillingClient.SkuType skuType: String,
                                              onSuccess: (List<Purchase>) -> Unit,
                                              onFailure: (Exception) -> Unit) {
        val queryPurchasesParams = QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build()

        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {
                onSuccess(purchaseList)
            } else {
                onFailure(Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}"))
            }
        }
    }

    /**
     * A null history list on OK becomes an empty list, so callers never receive null.
     */
    private suspend fun queryHistoricalPurchasesInternal(@BillingClient.SkuType skuType: String)
            = suspendCancellableCoroutine<List<PurchaseHistoryRecord>> { cont ->
        billingClient.queryPurchaseHistoryAsync(skuType) { billingResult, purchaseHistories ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {
                cont.resume(purchaseHistories ?: emptyList())
            } else {
                cont.resumeWithException(Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}"))
            }
        }
    }

    /**
     * Callback counterpart of queryHistoricalPurchasesInternal, with the same null-to-empty and
     * error handling.
     */
    private fun queryHistoricalPurchasesInternalCallback(@BillingClient.SkuType skuType: String,
                                                         onSuccess: (List<PurchaseHistoryRecord>) -> Unit,
                                                         onFailure: (Exception) -> Unit) {
        billingClient.queryPurchaseHistoryAsync(skuType) { billingResult, purchaseHistories ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {
                onSuccess(purchaseHistories ?: emptyList())
            } else {
                onFailure(Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}"))
            }
        }
    }

    /**
     * Never throws on a failed consume: it resumes with true only for OK and with false for any
     * other code, and each caller decides what false means.
     */
    private suspend fun consumeInternal(purchaseToken: String) = suspendCancellableCoroutine<Boolean> { cont ->
        billingClient.consumeAsync(
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
        ) { billingResult, outToken ->
            cont.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    /**
     * A null detail list on OK becomes an empty list, so fetchProducts may emit an empty list and
     * purchaseInternal's firstOrNull sees null.
     */
    private suspend fun querySkuDetailsInternal(skuList: List<String>, @BillingClient.SkuType skuType: String) = suspendCancellableCoroutine<List<SkuDetails>> { cont ->
        billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(skuType)
                        .build()
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {
                cont.resume(skuDetailsList ?: emptyList())
            } else {
                cont.resumeWithException(Exception("BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}"))
            }
        }
    }

    /**
     * A (null, null) pair is replaced with an error; without it, the purchase loop would skip the
     * pair and keep waiting. The send happens in a launched coroutine because the rendezvous send
     * suspends until a purchase receives it, and the billing listener must not block.
     */
    private fun sendPurchaseUpdated(purchase: Purchase?, throwable: Throwable?) {
        val error = if (purchase == null && throwable == null) {
            val error = Throwable("Null Purchase List Returned from OK response!")
            Timber.e(error.message)
            error
        } else throwable
        purchaseScope.launch {
            onPurchaseUpdatedChannel.send(Pair(purchase, error))
        }
    }

    /**
     * enablePendingPurchases allows PENDING purchases, which the purchase loop waits through, and
     * setListener(this) routes purchase updates to onPurchasesUpdated.
     */
    private fun initBillingService(context: Context) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()

        // Start a connection to Google Billing as soon as possible.
        retryStartConnection()
    }

    /**
     * The default of 0 gives the first connection attempt no delay. The delay runs in a coroutine
     * on purchaseScope, so no thread is blocked, and each call launches its own attempt.
     */
    private fun retryStartConnection(reconnectMilliseconds: Long = 0) {
        purchaseScope.launch {
            delay(reconnectMilliseconds)
            billingClient.startConnection(this@MapPurchaseBrokerGooglePlay)
        }
    }

    /**
     * When the store payload is empty, a JSON payload is built with period 94,608,000,000 and type
     * scooter_purchased, unless the caller passes another type as purchaseInternal does for
     * extensions. Only the first SKU becomes productId.
     */
    private fun Purchase.toPurchaseData(period: Long = 3 * 365 * 24 * 60 * 60 * 1000L, type: String = "scooter_purchased") = PurchaseData().also {
        it.developerPayload = if (developerPayload.isEmpty()) JSONObject().also { obj ->
            obj.put("period", period)  // 3 years;
            obj.put("type", type)
        }.toString() else developerPayload
        it.orderId = orderId
        it.packageName = packageName
        it.purchaseState = purchaseState.toServerPurchaseState()
        it.purchaseTime = purchaseTime
        it.purchaseToken = purchaseToken
        it.signature = signature
        it.productId = skus.firstOrNull()
        it.setAcknowledged(isAcknowledged)
    }

    /**
     * History records carry fewer fields: only payload, time, token, signature and productId are
     * copied here.
     */
    private fun PurchaseHistoryRecord.toPurchaseData(period: Long = 3 * 365 * 24 * 60 * 60 * 1000L, type: String = "scooter_purchased") = PurchaseData().also {
        it.developerPayload = if (developerPayload.isEmpty()) JSONObject().also { obj ->
            obj.put("period", period)  // 3 years;
            obj.put("type", type)
        }.toString() else developerPayload
        it.purchaseTime = purchaseTime
        it.purchaseToken = purchaseToken
        it.signature = signature
        it.productId = skus.firstOrNull()
    }

    /**
     * price is the formatted price string from SkuDetails, and its currency code is copied into a
     * separate field.
     */
    private fun SkuDetails.toInAppProduct() = InAppProduct().also {
        it.setId(sku)
        it.setTitle(title)
        it.setCurrency(priceCurrencyCode)
        it.setPrice(price)
        it.setDescription(description)
    }

    /**
     * PURCHASED maps to 0, and every other state, including PENDING, maps to 1.
     */
    private fun Int.toServerPurchaseState() = when (this) {
        Purchase.PurchaseState.PURCHASED -> 0
        else -> 1
    }
}
