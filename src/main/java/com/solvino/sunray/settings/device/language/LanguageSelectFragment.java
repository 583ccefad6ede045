/*
 * Shows the scooter's supported languages as a selectable vertical list and passes the user's pick
 * to the presenter. onViewCreated sets up the RecyclerView and then asks the presenter to check
 * languages. The presenter answers through showSupportedLanguages, which creates the adapter, and
 * then setCurrentLanguage, which needs that adapter. Taps come back through onLanguageSelected and
 * go to the presenter's sendSelectedLanguage.
 */
package com.solvino.sunray.settings.device.language;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.settings.device.SelectionAdapter;

import java.util.List;

import timber.log.Timber;

@Deprecated
public class LanguageSelectFragment extends BaseMvpFragment<LanguageSelectView, LanguageSelectPresenter> implements LanguageSelectView, SelectionAdapter.LanguageSelectListener {

    private RecyclerView languageRecyclerView;
    /**
     * Null until showSupportedLanguages runs. It is replaced each time a list is delivered.
     */
    private SelectionAdapter selectionAdapter;

    @Override
    public LanguageSelectPresenter createPresenter() {
        return new LanguageSelectPresenter(requireContext());
    }

    public static LanguageSelectFragment newInstance() {
        return new LanguageSelectFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        languageRecyclerView = view.findViewById(R.id.language_recycler_view);
        // Row size does not change with content, so RecyclerView can skip relayout of the whole
        // list when items change.
        languageRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        languageRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        languageRecyclerView.addItemDecoration(dividerItemDecoration);

        // Runs after the list is configured because the presenter's callbacks attach the adapter
        // to languageRecyclerView.
        getPresenter().checkSupportLanguages();
    }

    @Override
    public void showSupportedLanguages(List<ScooterDeviceInfo.SUPPORT_LANGUAGE> supportedLanguages) {
        // Each call builds a fresh adapter, so any earlier selection is lost until
        // setCurrentLanguage runs again.
        selectionAdapter = new SelectionAdapter(supportedLanguages, this);
        languageRecyclerView.setAdapter(selectionAdapter);
    }

    @Override
    public void setCurrentLanguage(ScooterDeviceInfo.SUPPORT_LANGUAGE currentDeviceLanguage) {
        // Requires showSupportedLanguages to have run first, because selectionAdapter is otherwise
        // null.
        int languagePosition = selectionAdapter.getLanguagePosition(currentDeviceLanguage);
        selectionAdapter.setSelection(languagePosition);
        languageRecyclerView.scrollToPosition(languagePosition);
    }

    @Override
    public void onLanguageSelected(ScooterDeviceInfo.SUPPORT_LANGUAGE selectedLanguage) {
        // Logs the enum ordinal, which is separate from the value that getValue sends to the
        // device.
        Timber.d("Select " + selectedLanguage.ordinal() + ", " + selectedLanguage.name());
        getPresenter().sendSelectedLanguage(selectedLanguage);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_language_select;
    }
}
