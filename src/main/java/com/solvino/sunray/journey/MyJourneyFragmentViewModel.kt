/*
 * Serves one fragment a paged list of journeys of one of three kinds, chosen from bundle arguments
 * by resolveArguments. Each page request goes from the GalleryItemSource to fetchJourneys, which
 * picks an API call by listType. The load result sits in pagingResult, and the paged list and
 * refresh and network state LiveData are derived from it by switchMap. Page loads and live update
 * events both feed journeyCount, and events add, remove or replace pager items. Changes to the
 * pager and the count are synchronized on the view model.
 */
package com.solvino.sunray.journey

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.solvino.sunray.data.api.ApiSubscription.MyJourneyUpdateEvent
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.GalleryItemSource
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult
import io.reactivex.Observable
import kotlin.Pair

class MyJourneyFragmentViewModel : BaseViewModel() {

    /**
     * Every page request is delegated to fetchJourneys, passing the pager's String offset along as
     * lastJourneyId.
     */
    private val journeyPager: GalleryItemSource<String, Journey> = GalleryItemSource(JourneyPagingConfig()) {
        fetchJourneys(it)
    }

    /**
     * When a new PagingResult is posted here, the three derived LiveData below switch over to its
     * streams.
     */
    private val pagingResult: MutableLiveData<PagingResult<Journey>>
    val pagedList: LiveData<PagedList<Journey>>
    val refreshState: LiveData<NetworkState?>
    val networkState: LiveData<NetworkState?>
    val listEmpty = MutableLiveData<Boolean>()
    val listType = MutableLiveData<MyJourneyFragment.ListType>()
    val journeyCount = MutableLiveData<Int>()

    // The last count handed to journeyCount, which may not have been dispatched yet.
    private var latestCount: Int? = 0

    /**
     * These compare the current listType value, so all three are false until resolveArguments sets
     * it.
     */
    fun isCollected() = listType.value == MyJourneyFragment.ListType.COLLECTED
    fun isMine() = listType.value == MyJourneyFragment.ListType.MINE
    fun isUserProfile() = listType.value == MyJourneyFragment.ListType.USER_PROFILE

    /**
     * Written only by resolveArguments, and only for USER_PROFILE lists.
     */
    var userId: String? = null
        private set

    init {
        // Starts the count at 0 before any load reports a total.
        journeyCount.postValue(0)

        pagingResult = MutableLiveData()
        pagedList = Transformations.switchMap(pagingResult, PagedListMapper())
        refreshState = Transformations.switchMap(pagingResult, PagingStateMapper.refreshStateMapper)
        networkState = Transformations.switchMap(pagingResult, PagingStateMapper.networkStateMapper)

        // initial load
        pagingResult.postValue(journeyPager.load())
    }

    /**
     * This takes the same lock as onJourneyUpdate, so a clear cannot interleave with an add,
     * delete or replace.
     */
    fun reset() {
        synchronized(this) {
            journeyPager.clear()
            postCount(0)
        }
    }

    /**
     * For USER_PROFILE lists or an unset type this returns null, so callers must handle the
     * absence of a subscription.
     */
    fun subscribeUpdates() = when {
        isMine() -> {
            apiSubscription.subscribeMyJourneyUpdateEvent()
        }
        
        isCollected() -> {
            apiSubscription.subscribeCollectJourneyUpdateEvent()
        }
        
        else -> null
    }

    fun resolveArguments(bundle: Bundle?) {
        bundle?.let {
            // A missing key or a value of the wrong type falls through the safe cast to MINE.
            listType.value = bundle.getParcelable<Parcelable>("extra_my_journey_type") as? MyJourneyFragment.ListType ?: MyJourneyFragment.ListType.MINE
            if (isUserProfile()) {
                userId = bundle.getString("extra_user_id")
            }
        }
    }

    private fun loadMyJourneys(offset: String?): Observable<List<Journey>> {
        // Each page posts the pair's first value as the total count and emits only the second, the
        // journeys.
        return apiDataRepository.getMyJourneys(lastJourneyId = offset).map {
            postCount(it.first)
            it.second
        }
    }

    private fun loadCollectedJourneys(offset: String?): Observable<List<Journey>> {
        // The user id comes from userManager here, not from the userId field.
        return apiDataRepository.getMyCollectedJourneys(userManager.getUserId(), lastJourneyId = offset).map {
            postCount(it.first)
            it.second
        }
    }

    /**
     * An unset listType, or a profile list without a userId, yields a single empty list.
     */
    fun fetchJourneys(offset: String?): Observable<List<Journey>> {
        return when {
            isMine() -> loadMyJourneys(offset)
            
            isCollected() -> loadCollectedJourneys(offset)
            
            isUserProfile() -> {
                userId?.let { userId ->
                    apiDataRepository.getUserProfileJourneys(userId, lastJourneyId = offset).map(JourneyPairMapper(this@MyJourneyFragmentViewModel, offset))

                } ?:  Observable.just(emptyList())
            }
            
            else -> Observable.just(emptyList())
        }
    }

    fun updateEmptyState() {
        listEmpty.postValue(journeyPager.items().isEmpty())
    }

    /**
     * The lock keeps latestCount equal to the value last posted, whether the call comes from a
     * page load or an update event.
     */
    private fun postCount(count: Int?) {
        synchronized(this) {
            latestCount = count
            journeyCount.postValue(count)
        }
    }

    fun onJourneyUpdate(event: Pair<MyJourneyUpdateEvent, Journey>) {
        synchronized(this) {
            val updateType = event.first
            val journey = event.second

            when (updateType) {
                MyJourneyUpdateEvent.EVENT_ADD -> {
                    journeyPager.add(journey)
                    // For example, latestCount 5 becomes 6, while a null latestCount becomes 0
                    // rather than 1.
                    postCount(Math.max(0, latestCount?.plus(1) ?: 0))
                }
                
                MyJourneyUpdateEvent.EVENT_DELETE -> {
                    // Journeys are matched by id from the end of the list, and an unknown id
                    // changes neither the list nor the count.
                    journeyPager.items().lastOrNull { TextUtils.equals(it.id, journey.id) }?.let {
                        journeyPager.remove(it)
                        // For example, a count of 0 would go to -1 and is clamped to 0.
                        postCount(Math.max(0, latestCount?.minus(1) ?: 0))
                    }
                }
                
                MyJourneyUpdateEvent.EVENT_UPDATE -> {
                    val items = journeyPager.items()
                    // The list is scanned backward, and after previous() returns the item at i,
                    // nextIndex() equals i. In a list of 3 where only the last item matches, the
                    // index is 2.
                    val indexOfJourney = items.listIterator(items.size).run {
                        var index = -1
                        while(hasPrevious()) {
                            val item = previous()
                            if (TextUtils.equals(item.id, journey.id)) {
                                index = nextIndex()
                                break
                            }
                        }
                        index
                    }

                    if (indexOfJourney < 0) {
                        // When no match is found this returns out of the whole method, so
                        // listEmpty is not re-posted.
                        return
                    }

                    journeyPager.replace(indexOfJourney, journey)
                }
            }

            // This runs after an add, after a delete, and after an update that found its journey.
            listEmpty.postValue(journeyPager.items().isEmpty())
        }
    }
}
