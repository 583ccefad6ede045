/*
 * Converts each RSSI sample to a distance and keeps up to eight distances per BLE address. It then
 * publishes the mean of the newest numOfPeriods of them, both to listeners and to
 * getCurrentDistance. notifyRssi drives every step: convert, enqueue, trim, average, store,
 * notify.
 */
package com.solvino.ccu.control.distance

import timber.log.Timber
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class DistanceManagerImpl constructor(override val distanceFromRssiFormula: DistanceFromRssiFormula) : DistanceManager(distanceFromRssiFormula) {

    /**
     * Raw distances per address, oldest first, capped at MAX_SIZE_OF_DISTANCE_QUEUE.
     */
    private val _distanceQueueMap = ConcurrentHashMap<String, LinkedList<Double>>()
    /**
     * Latest averaged distance per address, read by getCurrentDistance.
     */
    private val _distanceMap = ConcurrentHashMap<String, Double>()
    /**
     * Averaging window size; it is 2 until setNumOfPeriods changes it.
     */
    private val _numOfPeriods: AtomicInteger = AtomicInteger(MIN_SIZE_OF_DISTANCE_QUEUE)

    private fun keepDistance(bleAddress: String, distance: Double) {
        _distanceQueueMap[bleAddress]?.apply {
            offerLast(distance)

            // A ninth sample evicts the oldest, keeping eight.
            while (size > MAX_SIZE_OF_DISTANCE_QUEUE) {
                pollFirst()
            }
        } ?: run {
            // A first sample starts a new queue, so the first average is just that one distance.
            _distanceQueueMap[bleAddress] = LinkedList()
            _distanceQueueMap[bleAddress]?.offerLast(distance)
        }

        calculateDistance(bleAddress, _numOfPeriods.get())
    }

    private fun calculateDistance(bleAddress: String, numOfPeriods: Int) {
        _distanceQueueMap[bleAddress]?.apply {
            if (isNotEmpty()) {
                // Example: with queue [1.0, 2.0, 4.0] and window 2, the average is (2.0+4.0)/2 =
                // 3.0. A window larger than the queue averages every queued value.
                takeLast(numOfPeriods).let { recent ->
                    (recent.sum() / recent.size).let { avgDistance ->
                        _distanceMap[bleAddress] = avgDistance
                        notifyOnDistanceChangedListeners(bleAddress, avgDistance)
                        Timber.v("$bleAddress, average distance: $avgDistance")
                    }
                }
            } else {
                Timber.v("$bleAddress, distance queue is empty")
                _distanceMap[bleAddress] = INVALID_DISTANCE
                notifyOnDistanceChangedListeners(bleAddress, INVALID_DISTANCE)
            }
        } ?: run {
            Timber.e("$bleAddress, can't calculate distance, because distance queue is null")
        }
    }

    override fun getCurrentDistance(bleAddress: String): Double {
        // Unknown or cleared addresses report INVALID_DISTANCE, which is -1.0.
        return _distanceMap[bleAddress] ?: INVALID_DISTANCE
    }

    override fun notifyRssi(bleAddress: String, rssi: Int) {
        Timber.v("$bleAddress, notify RSSI $rssi")
        val distance = distanceFromRssiFormula.rssiToDistance(rssi)
        keepDistance(bleAddress, distance)
    }

    override fun notifyClear(bleAddress: String) {
        Timber.v("$bleAddress, notify clear")
        // Removing both entries makes the next sample start a fresh history instead of averaging
        // in old values.
        _distanceMap.remove(bleAddress)
        _distanceQueueMap.remove(bleAddress)
        notifyOnDistanceChangedListeners(bleAddress, INVALID_DISTANCE)
    }

    override fun setNumOfPeriods(num: Int) {
        _numOfPeriods.set(num)
    }

    companion object {
        const val INVALID_DISTANCE = -1.0
        const val MAX_SIZE_OF_DISTANCE_QUEUE = 8
        const val MIN_SIZE_OF_DISTANCE_QUEUE = 2
    }
}
