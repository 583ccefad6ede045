/*
 * Keeps the search screen's filter state as an Integer-to-Boolean map keyed by SearchFilterEnum
 * values, plus a cached copy; the sync methods copy between them to commit or roll back edits.
 * Attaching a view posts Otto bus registration to the main looper, and detaching cancels that post
 * or unregisters. While registered, network events drive a no-internet dialog shown once per
 * disconnect. getFilterContent turns the selected categories into a comma-separated label string.
 */
package com.solvino.sunray.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.NetworkEvent;
import com.solvino.sunray.mvp.BasePresenter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchPresenter extends BasePresenter<SearchView> {
    @Inject
    Bus eventBus;

    /**
     * Working state: keys 1 to 4 are category flags and 5 and 6 the sort flags, which
     * setSortedByMap changes only when exactly one is true. It starts with every category selected
     * and time sorting on.
     */
    private HashMap<Integer, Boolean> filterMap = new HashMap<Integer, Boolean>() {{
        put(SearchFilterEnum.SearchClock, true);
        put(SearchFilterEnum.SearchWeather, true);
        put(SearchFilterEnum.SearchSpeed, true);
        put(SearchFilterEnum.SearchCompass, true);
        put(SearchFilterEnum.SortedByTime, true);
        put(SearchFilterEnum.SortedByPopularity, false);
    }};

    /**
     * Committed snapshot with the same six keys. Because both maps share one key set, putAll in
     * either sync method overwrites every entry.
     */
    private HashMap<Integer, Boolean> cacheFilterMap = new HashMap<Integer, Boolean>() {{
        put(SearchFilterEnum.SearchClock, true);
        put(SearchFilterEnum.SearchWeather, true);
        put(SearchFilterEnum.SearchSpeed, true);
        put(SearchFilterEnum.SearchCompass, true);
        put(SearchFilterEnum.SortedByTime, true);
        put(SearchFilterEnum.SortedByPopularity, false);
    }};

    /**
     * compareAndSet on this flag lets only the first disconnect show the dialog until a connect
     * clears it.
     */
    private AtomicBoolean noInternetConnectionDialogShown = new AtomicBoolean(false);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so detachView can drop a registration that was posted but hasn't run yet.
     */
    private Runnable registerRunnable;
    /**
     * Set only once registration has run, so detachView never unregisters an object Otto doesn't
     * know, which Otto rejects.
     */
    private boolean registered;

    public SearchPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(SearchView view) {
        super.attachView(view);
        //Register EventBus on the main thread
        Runnable r = () -> {
            eventBus.register(SearchPresenter.this);
            registered = true;
        };
        registerRunnable = r;
        mainHandler.post(r);
    }

    @Override
    public void detachView(boolean retainInstance) {
        //Unregister EventBus
        if (registerRunnable != null) {
            mainHandler.removeCallbacks(registerRunnable);
        }
        if (registered) {
            eventBus.unregister(this);
            registered = false;
        }
        super.detachView(retainInstance);
    }


    /**
     * Otto calls this for each posted NetworkEvent while the presenter is registered; the state
     * check itself is re-posted to the main looper.
     */
    @Subscribe
    public void networkEventReceived(NetworkEvent networkEvent) {
        if (networkEvent == null) return; //Do nothing when the event is null

        //Handle the event on the main thread
        Runnable r = () -> {
            // STATE_DISCONNECTED shows the dialog only on the first such event. Later ones do nothing
            // until a STATE_CONNECTED event clears the flag. Other states are ignored.
            if (networkEvent.getState() == NetworkEvent.STATE_DISCONNECTED) {
                if (noInternetConnectionDialogShown.compareAndSet(false, true)) {
                    getView().showNoInternetConnectionDialog();
                }
            } else if (networkEvent.getState() == NetworkEvent.STATE_CONNECTED) {
                // The returned value is ignored; this only resets the flag so the next disconnect
                // shows the dialog again.
                noInternetConnectionDialogShown.getAndSet(false);
            }
        };
        new Handler(Looper.getMainLooper()).post(r);

    }

    /**
     * Accepts the map only if all four category keys are present, otherwise it changes nothing.
     * Only category values are copied, so sort flags are kept. The log loop walks every entry, but
     * the sort keys 5 and 6 match no case.
     */
    public void setCategoryMap(HashMap<Integer, Boolean> filterMap) {
        if (filterMap != null && filterMap.containsKey(SearchFilterEnum.SearchClock) && filterMap.containsKey(SearchFilterEnum.SearchWeather) &&
            filterMap.containsKey(SearchFilterEnum.SearchSpeed) && filterMap.containsKey(SearchFilterEnum.SearchCompass)) {

            this.filterMap.put(SearchFilterEnum.SearchClock, filterMap.get(SearchFilterEnum.SearchClock));
            this.filterMap.put(SearchFilterEnum.SearchWeather, filterMap.get(SearchFilterEnum.SearchWeather));
            this.filterMap.put(SearchFilterEnum.SearchSpeed, filterMap.get(SearchFilterEnum.SearchSpeed));
            this.filterMap.put(SearchFilterEnum.SearchCompass, filterMap.get(SearchFilterEnum.SearchCompass));

            for (Map.Entry<Integer, Boolean> filterData : this.filterMap.entrySet()) {
                switch (filterData.getKey()) {
                    case SearchFilterEnum.SearchClock:
                        Timber.d("Clock %1$s",
                                !filterData.getValue() ? "not selected" : "selected");
                        break;
                    case SearchFilterEnum.SearchWeather:
                        Timber.d("Weather %1$s",
                                !filterData.getValue() ? "not selected" : "selected");
                        break;
                    case SearchFilterEnum.SearchSpeed:
                        Timber.d("Speed %1$s",
                                !filterData.getValue() ? "not selected" : "selected");
                        break;
                    case SearchFilterEnum.SearchCompass:
                        Timber.d("Compass %1$s",
                                !filterData.getValue() ? "not selected" : "selected");
                        break;
                }
            }
        }
    }

    /**
     * Applies sort flags only when both keys are present and their values differ. For example, {5:
     * false, 6: true} is stored and logs Popularity, while {5: true, 6: true} is ignored.
     */
    public void setSortedByMap(HashMap<Integer, Boolean> filterMap) {
        if (filterMap != null && filterMap.containsKey(SearchFilterEnum.SortedByTime) && filterMap.containsKey(SearchFilterEnum.SortedByPopularity) &&
            filterMap.get(SearchFilterEnum.SortedByTime) != filterMap.get(SearchFilterEnum.SortedByPopularity)) {
            this.filterMap.put(SearchFilterEnum.SortedByTime, filterMap.get(SearchFilterEnum.SortedByTime));
            this.filterMap.put(SearchFilterEnum.SortedByPopularity, filterMap.get(SearchFilterEnum.SortedByPopularity));
            Timber.d("Sorted by %1$s",
                    filterMap.get(SearchFilterEnum.SortedByTime) && !filterMap.get(SearchFilterEnum.SortedByPopularity) ? "Time" : "Popularity");
        }
    }

    /**
     * Returns the live map, so callers that change it change the presenter's state directly.
     */
    public HashMap<Integer, Boolean> getFilterMap() {
        return filterMap;
    }

    /**
     * Appends the label of each selected category key (1 to 4) plus ", " in the map's iteration
     * order, then drops the last two characters. With two categories selected, the buffer "A, B, "
     * becomes "A, B".
     */
    public String getFilterContent() {
        String filteredContent = "";
        for (Map.Entry<Integer, Boolean> entry : filterMap.entrySet()) {
            if (entry.getKey() >= SearchFilterEnum.SearchClock && entry.getKey() <= SearchFilterEnum.SearchCompass && entry.getValue()) {
                filteredContent += (
                        entry.getKey() == SearchFilterEnum.SearchClock ? getContext().getString(R.string.text_clock) :
                                entry.getKey() == SearchFilterEnum.SearchWeather ? getContext().getString(R.string.text_weather) :
                                        entry.getKey() == SearchFilterEnum.SearchSpeed ? getContext().getString(R.string.text_speed) :
                                                entry.getKey() == SearchFilterEnum.SearchCompass ? getContext().getString(R.string.text_compass) : "") + ", ";
            }
        }
        // No category selected: nothing to trim
        if (filteredContent.isEmpty()) {
            return filteredContent;
        }
        return filteredContent.substring(0, filteredContent.length() - 2).trim();
    }

    /**
     * Commits the working filters as the new restore point.
     */
    public void syncUpdatedMapIntoCachedMap() {
        cacheFilterMap.putAll(filterMap);
    }
    /**
     * Rolls the working filters back to the last committed state.
     */
    public void syncCachedMapIntoFilterMap() { filterMap.putAll(cacheFilterMap); }
    public HashMap<Integer, Boolean> getCachedFilterMap() { return cacheFilterMap; }
}
