/*
 * Single-choice RecyclerView adapter working in one of two modes fixed by the constructor: a list
 * of languages, or the standby times a given device type and firmware version support. Both modes
 * inflate the same row layout; selectionType picks the holder class and item count, and
 * onBindViewHolder dispatches on the holder's class. Language selection is tracked by position and
 * standby selection by value. A row click updates that state, calls the mode's listener and
 * rebinds every row, so only the selected row shows a checked, visible toggle; setSelection and
 * setStandbyTime set the selection from outside.
 */
package com.solvino.sunray.settings.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE;
import com.solvino.sunray.data.device.SunrayVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_LANGUAGE_SELECTION = 1;
    public static final int VIEW_TYPE_BT_STANDBY_TIME_SELECTION = 2;
    /**
     * Set once by the constructor; decides holder class and item count for the adapter's lifetime.
     */
    private int selectionType = VIEW_TYPE_LANGUAGE_SELECTION;
    /**
     * Filled only in language mode; stays null in standby mode.
     */
    private List<SUPPORT_LANGUAGE> data;
    /**
     * Filled only in standby mode; the Arrays.asList result is fixed-size.
     */
    private List<PreferenceSettings.SHUT_DOWN_TIME> standbyTimes;
    /**
     * -1 matches no row, so no language toggle is shown until a selection is made.
     */
    private int lastSelectedPosition = -1;
    /**
     * Highlighted value until setStandbyTime or a row click replaces it; if it is not in
     * standbyTimes, no row shows a toggle.
     */
    private PreferenceSettings.SHUT_DOWN_TIME lastSelectedStandbyTime = PreferenceSettings.SHUT_DOWN_TIME.AFTER_KEY_OFF_1_DAY;
    private LanguageSelectListener languageSelectListener;
    private BtStandbyTimeSelectListener btStandbyTimeSelectListener;

    /**
     * Copies the caller's list, so later changes to it do not reach the adapter; a null list makes
     * addAll throw NullPointerException.
     */
    public SelectionAdapter(List<SUPPORT_LANGUAGE> data, LanguageSelectListener listener) {
        selectionType = VIEW_TYPE_LANGUAGE_SELECTION;
        this.languageSelectListener = listener;
        this.data = new ArrayList<>();
        this.data.addAll(data);
    }

    /**
     * A null version gives an empty list and zero rows; otherwise the rows are exactly the values
     * getSupportValues returns for this device type and major/minor version.
     */
    public SelectionAdapter(BtStandbyTimeSelectListener listener, ISunrayBTConnectionManager.DEVICE_TYPE deviceType,
                            SunrayVersion version) {
        selectionType = VIEW_TYPE_BT_STANDBY_TIME_SELECTION;
        this.btStandbyTimeSelectListener = listener;
        if (version == null) {
            standbyTimes = new ArrayList<>();
        } else {
            standbyTimes = Arrays.asList(PreferenceSettings.SHUT_DOWN_TIME.getSupportValues(deviceType,
                    version.majorVersion, version.minorVersion));
        }
    }

    /**
     * Expects an index into the language list; notifyDataSetChanged rebinds every row so the
     * previously selected row's toggle is hidden again.
     */
    public void setSelection(int position) {
        lastSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setStandbyTime(PreferenceSettings.SHUT_DOWN_TIME standbyTime) {
        lastSelectedStandbyTime = standbyTime;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else cannot be reached through the two constructors; it falls back to the
        // language holder.
        if (selectionType == VIEW_TYPE_LANGUAGE_SELECTION) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selection, parent, false);
            return new LanguageViewHolder(root);
        } else if (selectionType == VIEW_TYPE_BT_STANDBY_TIME_SELECTION) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selection, parent, false);
            return new BtStandbyTimeViewHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selection, parent, false);
            return new LanguageViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than viewType, because every row reports the
        // same view type.
        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            languageViewHolder.language.setText(getLanguageString(data.get(position)));
            languageViewHolder.toggleButton.setChecked(position == lastSelectedPosition);
            languageViewHolder.toggleButton.setVisibility(position == lastSelectedPosition ? View.VISIBLE : View.INVISIBLE);
        } else if (holder instanceof BtStandbyTimeViewHolder) {
            // Other values use getValue() both to pick the plural form and as the count shown in
            // the text.
            if (standbyTimes.get(position) == PreferenceSettings.SHUT_DOWN_TIME.SHUTDOWN_IMMEDIATELY) {
                ((BtStandbyTimeViewHolder) holder).standbyTimeTitle.setText(SunrayApplication.getAppContext().getString(R.string.text_shutdown_quick));
            } else {
                ((BtStandbyTimeViewHolder) holder).standbyTimeTitle.setText(SunrayApplication.getAppContext()
                        .getResources().getQuantityString(R.plurals.day, standbyTimes.get(position).getValue(),
                                standbyTimes.get(position).getValue()));
            }
            ((BtStandbyTimeViewHolder) holder).toggleButton.setChecked(standbyTimes.get(position) == lastSelectedStandbyTime);
            ((BtStandbyTimeViewHolder) holder).toggleButton.setVisibility(standbyTimes.get(position) == lastSelectedStandbyTime
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the default type for every row; the mode is carried by selectionType, not by view
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Only the language list is null-checked; the standby constructor always assigns
        // standbyTimes.
        if (selectionType == VIEW_TYPE_LANGUAGE_SELECTION) {
            return data != null ? (data.size()) : 0;
        } else if (selectionType == VIEW_TYPE_BT_STANDBY_TIME_SELECTION) {
            return standbyTimes.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the index of the first match, or 0 when the language is absent, so a missing
     * language selects the first row, e.g. [ENGLISH, GERMAN] gives 1 for GERMAN and 0 for FRENCH.
     */
    public int getLanguagePosition(SUPPORT_LANGUAGE currentDeviceLanguage) {
        for (SUPPORT_LANGUAGE language : data) {
            if (language == currentDeviceLanguage) {
                return data.indexOf(language);
            }
        }
        return 0;
    }

    /**
     * Turns a language constant into its display string; ENGLISH and any constant not listed both
     * give the English label.
     */
    private String getLanguageString(SUPPORT_LANGUAGE language) {
        switch (language) {
            case ENGLISH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_english);
            }
            case CHINESE_TRADITIONAL: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_zh_traditional);
            }
            case CHINESE_SIMPLY: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_zh_simplified);
            }
            case GERMAN: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_german);
            }
            case SPANISH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_spanish);
            }
            case FRENCH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_french);
            }
            case ITALIAN: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_italian);
            }
            case GREEK: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_greek);
            }
            case JAPANESE: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_japanese);
            }
            case PORTUGUESE: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_portuguese);
            }
            case DUTCH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_dutch);
            }
            case KOREAN: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_korean);
            }
            case VIETNAMESE: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_vietnamese);
            }
            case TURKISH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_turkish);
            }
            case POLISH: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_polish);
            }
            case HEBREW: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_hebrew);
            }
            case INDONESIA:
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_indonesia);
            default: {
                return SunrayApplication.getAppContext().getString(R.string.sunray_lang_english);
            }
        }
    }

    /**
     * Called from a language row click with the language just selected.
     */
    public interface LanguageSelectListener {
        void onLanguageSelected(SUPPORT_LANGUAGE language);
    }

    /**
     * Called from a standby row click with the value just selected.
     */
    public interface BtStandbyTimeSelectListener {
        void onStandbyTimeSelected(PreferenceSettings.SHUT_DOWN_TIME standbyTime);
    }

    /**
     * Inner, non-static class so the click handler can read and update the adapter's selection
     * fields and listener.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        protected TextView language;
        protected ToggleButton toggleButton;
        protected View languageLayout;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
            languageLayout.setOnClickListener((View v) -> {
                // NO_POSITION means the row is no longer bound to an adapter position, e.g. during
                // removal; indexing data with -1 would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selection is stored before the listener runs, so a listener that reads the
                // adapter already sees the new row.
                lastSelectedPosition = getAdapterPosition();
                languageSelectListener.onLanguageSelected(data.get(lastSelectedPosition));
                notifyDataSetChanged();
            });
        }

        /**
         * Both holders look up the same three ids because both modes inflate adapter_selection.
         */
        private void setupView(View itemView) {
            languageLayout = itemView.findViewById(R.id.selection_container);
            language = itemView.findViewById(R.id.selection_title);
            toggleButton = itemView.findViewById(R.id.selection_toggle);

        }
    }
    /**
     * Row holder for standby mode; it works like LanguageViewHolder but records the selected value
     * instead of its position.
     */
    public class BtStandbyTimeViewHolder extends RecyclerView.ViewHolder {
        protected TextView standbyTimeTitle;
        protected ToggleButton toggleButton;
        protected View standbyTimeLayout;

        public BtStandbyTimeViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
            standbyTimeLayout.setOnClickListener((View v) -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stores the value rather than the position, matching how onBindViewHolder
                // compares rows against lastSelectedStandbyTime.
                lastSelectedStandbyTime = standbyTimes.get(getAdapterPosition());
                btStandbyTimeSelectListener.onStandbyTimeSelected(lastSelectedStandbyTime);
                notifyDataSetChanged();
            });
        }

        private void setupView(View itemView) {
            standbyTimeLayout = itemView.findViewById(R.id.selection_container);
            standbyTimeTitle = itemView.findViewById(R.id.selection_title);
            toggleButton = itemView.findViewById(R.id.selection_toggle);

        }
    }
}
