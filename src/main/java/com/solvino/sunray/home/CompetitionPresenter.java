/*
 * Gives ListPresenter the creation ids for one page. It searches the service in the "campaign"
 * category with a fixed creation type, a fixed code string, the page number and a page size of 30.
 * The constructor injects sunrayService through the application component, so the context's
 * application must be a SunrayApplication. A search result other than "OK" becomes an error
 * carrying "Search request failed.". Item::isVerified is applied to each item, and each item's id
 * is logged and emitted.
 */
package com.solvino.sunray.home;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.AppComponent;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.service.pojo.search.Item;
import com.solvino.sunray.service.pojo.search.Params;
import com.solvino.sunray.service.services.SunrayService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CompetitionPresenter extends ListPresenter<CompetitionView> {

    @Inject
    SunrayService sunrayService;

    public CompetitionPresenter(Context context) {
        super(context);

        ((AppComponent) ((SunrayApplication)context.getApplicationContext()).getAppComponent()).inject(this);
    }

    @Override
    Observable<List<String>> searchCreationIds(int page) {
        final List<String> categories = new ArrayList<String>() {{
            add("campaign");
        }};
        return sunrayService.search(categories, Params.RequestCreationType.CREATION_TYPES_V15, "2018KMDC", page, 30)
                .b(Schedulers.io())
                .c(result -> {
                    // TextUtils.equals also accepts a null result string, which counts as a
                    // failure.
                    if (TextUtils.equals(result.getResult(), "OK")) {
                        return Observable.a(result.getItems()).b();
                    }
                    return Observable.a(new Exception("Search request failed."));
                })
                .d(Item::isVerified)
                .e(item -> {
                    Timber.d("[Competition] Creation Id: %s", item.getId());
                    return item.getId();
                })
                .b();
    }
}
