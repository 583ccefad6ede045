/*
 * Splits a ride's positions, or positions made from the spots when there is no ride, into sections
 * that run from one separator position to the next. Each section is a list of coordinates whose
 * two ends are flagged. The constructor takes the spots, and init() builds and checks the input
 * and marks the data ready. getSectionCount, which init calls while logging, compares the track's
 * ends with the spots, picks a JourneyDrawingType and unmarks off-spot ends. sectionalize then
 * cuts at the spot markers plus any end separators that type calls for, stores the sections, and
 * can run only once per instance.
 */
package com.solvino.sunray.anim

import com.google.android.gms.maps.model.LatLng
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.tracker.Position
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.LatLngUtil
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class SectionalizeHelpImpl(spots: List<Spot>, ride: Ride?) : SectionalizeHelper<Position, List<Pair<LatLng, Boolean>>> {

    /**
     * Says how the track's ends relate to the spots: EXACTLY when both ends are spots, and the
     * APPEND variants when the first, last or both ends are not spots and need an extra separator.
     * It stays UNDEFINED until getSectionCount runs.
     */
    enum class JourneyDrawingType {
        UNDEFINED,
        EXACTLY,
        APPEND_FIRST_SECTION,
        APPEND_LAST_SECTION,
        APPEND_BOTH_END,
    }

    private var _spotCount = 0
    private var spotCount = _spotCount
    /**
     * Returns 0 before init, and afterwards the number of spots. The count is cached in
     * _spotCount, which getSectionCount reads, so this must run first for that count to be
     * current; init calls it in that order.
     */
    override fun getSpotCount() =
        if (!(_dataReady.get())) {
            _spotCount = 0
            _spotCount
        } else {
            _spotsAsLatLng.run {
                _spotCount = size
                _spotCount
            }
        }

    override fun setSpotCount(spotCount: Int) {
        this.spotCount = spotCount
    }

    private var _sectionCount = 0
    private var sectionCount = _sectionCount
    /**
     * Besides counting, this sets _journeyDrawingType and marks an off-spot first or last position
     * with isSpot false, and sectionalize depends on both. Example: with 4 spots and a track that
     * starts off-spot but ends on a spot, the type is APPEND_FIRST_SECTION and the count is 4,
     * because one extra section leads up to the first marker.
     */
    override fun getSectionCount() =
            if (!_dataReady.get()) 0
            else {
                if (_dataReady.get()) {
                    // An end counts as a spot when it equals any spot, not necessarily the first
                    // or last one.
                    LatLngUtil.getLatLng(_inputData.first().latitude, _inputData.first().longitude).let { start ->
                        LatLngUtil.getLatLng(_inputData.last().latitude, _inputData.last().longitude).let { end ->
                            _spotCount.let { spotCount ->
                                (_spotsAsLatLng.any { _latLng -> LatLngUtil.areBothLatLngTheSame(_latLng, start) }).let { isSameAsFirst ->
                                    (_spotsAsLatLng.any { _latLng -> LatLngUtil.areBothLatLngTheSame(_latLng, end) }).let { isSameAsLast ->
                                        when {
                                            (isSameAsFirst && isSameAsLast) -> {
                                                // Both ends are spots, so n spots bound n - 1
                                                // sections.
                                                _journeyDrawingType = JourneyDrawingType.EXACTLY
                                                spotCount - 1
                                            }

                                            (!isSameAsFirst && isSameAsLast) -> {
                                                // Setting isSpot to false keeps the off-spot start
                                                // out of the marker indices; sectionalize adds index
                                                // 0 for it instead.
                                                _inputData.first().properties.put("isSpot", false)
                                                _journeyDrawingType = JourneyDrawingType.APPEND_FIRST_SECTION
                                                spotCount
                                            }

                                            (isSameAsFirst && !isSameAsLast) -> {
                                                _inputData.last().properties.put("isSpot", false)
                                                _journeyDrawingType = JourneyDrawingType.APPEND_LAST_SECTION
                                                spotCount
                                            }

                                            (!isSameAsFirst && !isSameAsLast) -> {
                                                _inputData.first().properties.put("isSpot", false)
                                                _inputData.last().properties.put("isSpot", false)
                                                _journeyDrawingType = JourneyDrawingType.APPEND_BOTH_END
                                                spotCount + 1
                                            }

                                            else -> spotCount - 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    -1
                }
            }

    override fun setSectionCount(sectionCount: Int) {
        this.sectionCount = sectionCount
    }

    /**
     * Positions to be cut. They are replaced by init() and setInputData, and getSectionCount edits
     * the properties of the first and last entries.
     */
    private var _inputData = mutableListOf<Position>()
    private var inputData: List<Position> = _inputData
    override fun getInputData(): List<Position> {
        return _inputData
    }

    override fun setInputData(inputData: List<Position>) {
        this._inputData = inputData.toMutableList()
    }

    /**
     * Sections accumulate here. getOutputData wraps this same list, so it is empty until
     * sectionalize has run.
     */
    private var _outputData = mutableListOf<List<Pair<LatLng, Boolean>>>()
    private var outputData: Observable<List<List<Pair<LatLng, Boolean>>>> = Observable.just(_outputData)
    override fun getOutputData(): Observable<List<List<Pair<LatLng, Boolean>>>> {
        return Observable.just(_outputData)
    }

    override fun setOutputData(outputData: Observable<List<List<Pair<LatLng, Boolean>>>>) {
        this.outputData = outputData
    }

    fun setJourneyDrawingType(value: JourneyDrawingType) {
        this.journeyDrawingType = value
    }

    private var _journeyDrawingType: JourneyDrawingType = JourneyDrawingType.UNDEFINED
    private var journeyDrawingType: JourneyDrawingType = _journeyDrawingType
    fun getJourneyDrawingType() = _journeyDrawingType

    private var _ride: Ride? = null
    private var _spots: List<Spot> = listOf()
    private var _spotsAsLatLng: List<LatLng> = listOf()
    private var _isSectionalized = AtomicBoolean(false)
    private var isSectionalized = _isSectionalized

    /**
     * Set by init(). It is also the lock that sectionalize holds, so only one call cuts the data
     * at a time.
     */
    private val _dataReady = AtomicBoolean(false)
    override fun isSectionalized(): AtomicBoolean {
        return _isSectionalized
    }

    override fun setSectionalized(isSectionalized: AtomicBoolean) {
        this.isSectionalized = isSectionalized
    }

    override fun sectionalize(): Observable<List<List<Pair<LatLng, Boolean>>>> {
        synchronized(_dataReady) {
            if (!(_dataReady.get()) or _inputData.isEmpty()) {
                Timber.e("Data not ready yet!")
                throw RuntimeException("Should call init() before call sectionalize method")
            } else if (_isSectionalized.get()) {
                Timber.e("Data already sectionalized!")
                throw RuntimeException("Data already sectionalized! Clear existing SectionalizeHelper instance and recreate it if you intend to call sectionalize on the un-sectionalized data")
            } else {
                // Collects the indices of positions whose isSpot property is true. A value there
                // that is not a Boolean makes the cast throw.
                mutableListOf<Int>().apply {
                    _inputData.forEachIndexed { index, position ->
                        if (position.properties.keys.contains("isSpot")
                                && position.properties["isSpot"] as Boolean) {
                            add(index)
                        }
                    }
                }.let { indices ->
                    when (_journeyDrawingType) {
                        JourneyDrawingType.EXACTLY -> {
                            Timber.d("Do nothing.")
                        }

                        JourneyDrawingType.APPEND_FIRST_SECTION -> {
                            indices.add(0, 0)
                            Timber.d("=====> It's APPEND_FIRST_SECTION, so add 0 at position 0 as separator")
                        }

                        JourneyDrawingType.APPEND_LAST_SECTION -> {
                            indices.add(_inputData.lastIndex)
                            Timber.d("=====> It's APPEND_LAST_SECTION, so add _inputData.lastIndex at the end as separator")
                        }

                        JourneyDrawingType.APPEND_BOTH_END -> {
                            indices.add(0, 0)
                            indices.add(_inputData.lastIndex)
                            Timber.d("=====> It's APPEND_BOTH_END, so add add 0 at position 0 as separator and _inputData.lastIndex at the end as separator")
                        }

                        JourneyDrawingType.UNDEFINED -> {
                            Timber.e("JourneyDrawingType should not be UNDEFINED")
                            throw RuntimeException("JourneyDrawingType should not be UNDEFINED")
                        }
                    }

                    Timber.d("Got ${indices.size} separators.")
                    // Each pair of neighbouring separators gives one inclusive slice, so adjacent
                    // sections share their boundary position; [0, 4, 11] yields slices 0..4 and
                    // 4..11. Reaching the last separator flags the helper as sectionalized and
                    // returns the output.
                    indices.forEachIndexed { index, _ ->
                        if (index == indices.lastIndex) {
                            Timber.d("=====> features should have been sectionalized into ${_outputData.size} sections!")
                            isSectionalized().compareAndSet(false, true)
                            return Observable.just(_outputData)
                        }
                        val indexStart = indices[index]
                        val indexEnd = indices[index + 1]

                        _inputData.toMutableList()
                                .slice(indexStart..indexEnd)
                                .let { section ->
                                    // Both ends of a section are marked true
                                    section.mapIndexed { index, position ->
                                        Pair(LatLngUtil.getLatLng(position.latitude, position.longitude),
                                                index == 0 || index == section.lastIndex)
                                    }
                                }.let { _latLngs ->
                                    _outputData.add(_latLngs)
                                }
                    }
                }
            }
        }
        // Reached only when no separator was found, so the loop never ran. The result is a new
        // empty list, and the sectionalized flag stays false.
        return Observable.just(mutableListOf())
    }

    /**
     * Spots are required at construction and converted to LatLng once; the ride may be null.
     */
    init {
        spots.run {
            if (isEmpty()) throw IllegalArgumentException("Spots can't be empty!")
            else {
                _spots = this
                _spotsAsLatLng = _spots.map { spot -> LatLngUtil.getLatLngFrom(spot) }
            }
        }
        this._ride = ride
    }

    /**
     * Must be called before sectionalize. Without a ride or its positions, one position is made
     * per spot, each marked isSpot true.
     */
    fun init() {
        run {
            _ride?.positions ?: mutableListOf<Position>().apply {
                _spotsAsLatLng.forEachIndexed { index, spot ->
                    add(index, LatLngUtil.getPositionFromLatLng(index, spot, mutableMapOf("isSpot" to true)))
                }
            }.toMutableList()
        }.run {
            _inputData = this
            // If any position carries the isSpot key, at least one must be true, since those
            // markers are where sectionalize cuts.
            this.any { position -> position.properties.containsKey("isSpot") }.let {
                if (it) {
                    _inputData.none { position -> position.properties["isSpot"] == true }.let { thereIsNoSpotMarker ->
                        if (thereIsNoSpotMarker) throw RuntimeException("Positions should have at least some position marked as Spot!")
                    }
                }
            }
        }

        // The counts are logged after the flag is set because both getters return 0 until then.
        // Building the section-count message also sets the drawing type.
        _dataReady.compareAndSet(false, true)
        Timber.d("=====> Got ${_inputData.size} features")
        Timber.d("=====> SpotCount: ${getSpotCount()}")
        Timber.d("=====> SectionCount: ${getSectionCount()}")
        Timber.d("=====> JourneyDrawingType: $_journeyDrawingType")
    }

}
