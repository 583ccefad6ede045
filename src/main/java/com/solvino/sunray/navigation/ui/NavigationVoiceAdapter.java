/*
 * Shows a list of navigation voices in a RecyclerView, one row per Voice, with its display name, a
 * download or install status, and a toggle marking the voice the map SDK currently uses. The
 * constructor injects the SDK (lazily) and MapManager, and onCreateViewHolder hands both, with the
 * click listener, to each view holder. setVoices replaces the whole list on the main thread and
 * rebinds every row. Each holder reads MapManager and SDK state only when it is bound, so rows
 * change only when rebound. Row taps reach the listener together with the bound voice.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.Voice;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class NavigationVoiceAdapter extends RecyclerView.Adapter<NavigationVoiceAdapter.NavigationVoiceViewHolder> {
    /**
     * Held as a Lazy, so the SDK is first obtained when onCreateViewHolder calls get() for the
     * first row.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    @Inject
    MapManager mapManager;


    public static class NavigationVoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvStatus;
        ToggleButton tbChecked;

        private SolvinoMapSdk solvinoMapSdk = null;
        private MapManager mapManager = null;

        private Voice voice = null;

        private NavigationVoiceViewListener navigationVoiceViewListener = null;

        public NavigationVoiceViewHolder(final SolvinoMapSdk solvinoMapSdk, final MapManager mapManager, final NavigationVoiceViewListener navigationVoiceViewListener, @NonNull final View itemView) {
            super(itemView);
            this.solvinoMapSdk = solvinoMapSdk;
            this.mapManager = mapManager;
            this.navigationVoiceViewListener = navigationVoiceViewListener;

            setupView(itemView);

            itemView.setOnClickListener(this);
        }

        private void setupView(final View view) {
            tvName = view.findViewById(R.id.name);
            tvStatus = view.findViewById(R.id.status);
            tbChecked = view.findViewById(R.id.checked);
        }

        public void setVoice(final Voice voice) {
            this.voice = voice;

            if(voice != null) {
                // The localized name is preferred, then the raw name, then empty text, so a voice
                // with neither still clears text left in a reused row.
                String name = voice.getLocalizedName() != null ? voice.getLocalizedName() : voice.getName();
                tvName.setText(name != null ? name : "");

                if(solvinoMapSdk != null && mapManager != null) {
                    // Downloading is checked before unzipping, so a voice that MapManager reports
                    // as both shows the downloading text.
                    if(mapManager.isVoiceDownloading(voice.getName())) {
                        tvStatus.setText(R.string.text_downloading);
                    } else if(mapManager.isVoiceUnzipping(voice.getName())) {
                        tvStatus.setText(R.string.text_installing);
                    } else {
                        tvStatus.setText("");
                    }

                    // The toggle is on only when the SDK's voice language equals this voice's
                    // name; TextUtils.equals counts two nulls as equal.
                    tbChecked.setChecked(TextUtils.equals(solvinoMapSdk.getVoiceLanguage(), voice.getName()));
                } else {
                    tvStatus.setText("");
                    tbChecked.setChecked(false);
                }
            } else {
                // Every field is cleared because holders are reused, and a previous voice's text
                // would otherwise stay visible.
                tvName.setText("");
                tvStatus.setText("");
                tbChecked.setChecked(false);
            }
        }

        @Override
        public void onClick(final View view) {
            if(navigationVoiceViewListener != null) {
                // Only taps on the whole row are forwarded; the voice is null if the row was bound
                // from an out-of-range position.
                if (view == itemView) {
                    navigationVoiceViewListener.onVoiceClick(view, voice);
                }
            }
        }
    }

    private NavigationVoiceViewListener navigationVoiceViewListener = null;
    private List<Voice> voices = new ArrayList<>();

    public NavigationVoiceAdapter(final NavigationVoiceViewListener navigationVoiceViewListener) {
        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
        this.navigationVoiceViewListener = navigationVoiceViewListener;
    }

    @NonNull
    @Override
    public NavigationVoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_voice_item, parent, false);

        return new NavigationVoiceViewHolder(solvinoMapSdk.get(), mapManager, navigationVoiceViewListener, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NavigationVoiceViewHolder holder, int position) {
        holder.setVoice(getItem(position));
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    public Voice getItem(final int index) {
        // Returns null for an out-of-range index instead of throwing; setVoice then shows an empty
        // row.
        return ((index >= 0) && (index < voices.size())) ? voices.get(index) : null;
    }

    public void setVoices(Collection<Voice> voices) {
        // Copies the items into the adapter's own list, and null gives an empty list; when the
        // work is posted, the caller's collection is read only once the runnable runs.
        Runnable runnable = () -> {
            this.voices.clear();

            if(voices != null) {
                this.voices.addAll(voices);
            }

            notifyDataSetChanged();
        };

        // The list and its notification are changed on the main thread, at once when already on it
        // and otherwise queued to the main looper.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public interface NavigationVoiceViewListener {
        void onVoiceClick(final View view, final Voice voice);
    }
}
