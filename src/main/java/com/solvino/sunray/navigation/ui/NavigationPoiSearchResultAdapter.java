/*
 * Shows full-text search results in a RecyclerView, each row rendering the result's address as
 * HTML with the parts that match the search keyword in bold black and the rest in gray, plus a
 * formatted distance. setResults replaces the list and builds a regex from the keyword, while
 * addResults appends and keeps the current regex. Both copy their input under the adapter lock and
 * apply it to the shared list and pattern in a task on the main thread, followed by
 * notifyDataSetChanged. Binding reads the item and pattern under the same lock, and a row click
 * sends a GenericPOI built from the result's address and location to the listener.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapFtsResultData;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NavigationPoiSearchResultAdapter extends RecyclerView.Adapter<NavigationPoiSearchResultAdapter.NavigationPoiSearchResultViewHolder> {

    private NavigationPoiSearchResultViewListener navigationPoiSearchResultViewListener = null;

    public NavigationPoiSearchResultAdapter(NavigationPoiSearchResultViewListener navigationPoiSearchResultViewListener) {
        // Every access to the listener, results and pattern holds this same adapter lock.
        synchronized (NavigationPoiSearchResultAdapter.this) {
            this.navigationPoiSearchResultViewListener = navigationPoiSearchResultViewListener;
        }
    }

    @Override
    public NavigationPoiSearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_search_result_item, parent, false);
        synchronized (NavigationPoiSearchResultAdapter.this) {
            return new NavigationPoiSearchResultViewHolder(navigationPoiSearchResultViewListener, view);
        }
    }

    @Override
    public void onBindViewHolder(NavigationPoiSearchResultViewHolder holder, int position) {
        synchronized (NavigationPoiSearchResultAdapter.this) {
            // Pattern and item are read under one lock, and setResults swaps both in one locked
            // block, so a row sees a list and pattern that were set together.
            holder.setPoi(pattern, getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        synchronized (NavigationPoiSearchResultAdapter.this) {
            return results.size();
        }
    }

    public SolvinoMapFtsResultData getItem(int index) {
        synchronized (NavigationPoiSearchResultAdapter.this) {
            // Out-of-range indexes give null, which setPoi renders as empty text.
            return (index >= 0 && index < results.size()) ? results.get(index) : null;
        }
    }

    /**
     * Changed only by the tasks from setResults and addResults, which run on the main thread under
     * the lock.
     */
    private List<SolvinoMapFtsResultData> results = new ArrayList<SolvinoMapFtsResultData>();

    /**
     * Null turns highlighting off; addResults keeps the current pattern for the appended rows.
     */
    private Pattern pattern = null;

    /**
     * Replaces the results and rebuilds the pattern. Null results clear the list, and a null
     * keyword turns highlighting off. The list and pattern change, and notifyDataSetChanged runs,
     * on the main thread, posted there when called from another thread.
     */
    public void setResults(List<SolvinoMapFtsResultData> results, String keyword) {
        synchronized (NavigationPoiSearchResultAdapter.this) {
            // Copied now so the posted task doesn't see later changes to the caller's list.
            final List<SolvinoMapFtsResultData> newResults = new ArrayList<SolvinoMapFtsResultData>();
            if (results != null) {
                newResults.addAll(results);
            }

            // Matches any of the whitespace-separated keyword parts, used to highlight them in addresses
            Pattern newPattern = null;
            if (keyword != null) {
                // For keyword " main  st" the split gives "", "main" and "st"; the empty token is
                // skipped and Pattern.quote escapes each part, giving an alternation of quoted
                // main and st that matches case-sensitively.
                String[] tokens = keyword.split("\\s+");
                if (tokens != null && tokens.length > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (String token : tokens) {
                        if (!token.isEmpty()) {
                            sb.append(((sb.length() > 0) ? "|" : "") + Pattern.quote(token));
                        }
                    }

                    // An empty or whitespace-only keyword leaves sb empty, so newPattern stays
                    // null.
                    if (sb.length() > 0) {
                        newPattern = Pattern.compile(sb.toString());
                    }
                }
            }
            // Effectively final copy so the lambda can capture it.
            final Pattern builtPattern = newPattern;

            Runnable task = () -> {
                // List and pattern change together under the lock; notifyDataSetChanged runs after
                // the lock is released.
                synchronized (NavigationPoiSearchResultAdapter.this) {
                    NavigationPoiSearchResultAdapter.this.results.clear();
                    NavigationPoiSearchResultAdapter.this.results.addAll(newResults);
                    pattern = builtPattern;
                }
                notifyDataSetChanged();
            };

            // Posted tasks run later, so a setResults posted from a worker thread followed by an
            // addResults called on the main thread applies the append first, and the replacement
            // then wipes it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }
    }

    public void addResults(List<SolvinoMapFtsResultData> results) {
        synchronized (NavigationPoiSearchResultAdapter.this) {
            // Null adds nothing and skips notifyDataSetChanged.
            if (results != null) {
                final List<SolvinoMapFtsResultData> newResults = new ArrayList<SolvinoMapFtsResultData>(results);

                Runnable task = () -> {
                    synchronized (NavigationPoiSearchResultAdapter.this) {
                        NavigationPoiSearchResultAdapter.this.results.addAll(newResults);
                    }
                    notifyDataSetChanged();
                };

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(task);
                }
            }
        }
    }

    public static class NavigationPoiSearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Last bound result, turned into a GenericPOI on click; null when the row was bound to a
         * missing item.
         */
        private SolvinoMapFtsResultData poi = null;
        private NavigationPoiSearchResultViewListener navigationPoiSearchResultViewListener = null;

        TextView tvAddress;
        TextView tvDistance;

        public NavigationPoiSearchResultViewHolder(NavigationPoiSearchResultViewListener navigationPoiSearchResultViewListener, View itemView) {
            super(itemView);
            this.navigationPoiSearchResultViewListener = navigationPoiSearchResultViewListener;

            setupView(itemView);

            itemView.setOnClickListener(this);
        }

        private void setupView(View view) {
            tvAddress = view.findViewById(R.id.address);
            tvDistance = view.findViewById(R.id.distance);
        }

        public void setPoi(Pattern pattern, SolvinoMapFtsResultData poi) {
            this.poi = poi;
            if (poi != null) {
                StringBuffer sb = new StringBuffer();

                if (poi.getAddress() != null) {
                    int start = 0;
                    String addr = poi.getAddress();
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(addr);
                        // Gray text before each match, bold black for the match itself. With
                        // address "12 Main St" and a pattern for Main and St: gray "12 ", bold
                        // "Main", gray " ", bold "St", and start ends at 10, the full length, so
                        // no tail follows.
                        while (matcher.find()) {
                            if (matcher.start() > start) {
                                sb.append("<font color=\"#999999\">");
                                // htmlEncode keeps characters such as < and & in the address from
                                // being read as markup by Html.fromHtml.
                                sb.append(TextUtils.htmlEncode(addr.substring(start, matcher.start())));
                                sb.append("</font>");
                            }

                            sb.append("<b><font color=\"#000000\">");
                            sb.append(TextUtils.htmlEncode(addr.substring(matcher.start(), matcher.end())));
                            sb.append("</font></b>");

                            start = matcher.end();
                        }
                    }
                    // Remaining text after the last match, or the whole address in gray when there
                    // is no pattern or no match; a null address gives empty text.
                    if (start < addr.length()) {
                        sb.append("<font color=\"#999999\">");
                        sb.append(TextUtils.htmlEncode(addr.substring(start)));
                        sb.append("</font>");
                    }
                }

                // The flag-taking fromHtml exists from API 24 (N); older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvAddress.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tvAddress.setText(Html.fromHtml(sb.toString()));
                }
                // Shown as "value unit" only when the distance data, its value and its unit are
                // all non-null; otherwise the text is blank.
                tvDistance.setText((poi.getFormatDistanceData() != null && poi.getFormatDistanceData().getValue() != null && poi.getFormatDistanceData().getUnit() != null) ? (poi.getFormatDistanceData().getValue() + " " + poi.getFormatDistanceData().getUnit()) : "");
            } else {
                tvAddress.setText("");
                tvDistance.setText("");
            }
        }

        @Override
        public void onClick(View view) {
            if (this.navigationPoiSearchResultViewListener != null) {
                if (view == itemView) {
                    // Rows with no bound result report null instead of a POI.
                    this.navigationPoiSearchResultViewListener.onPoiSearchResultClick(view, poi != null ? new GenericPOI(poi.getAddress(), poi.getLocation()) : null);
                }
            }
        }


    }

    public interface NavigationPoiSearchResultViewListener {
        void onPoiSearchResultClick(final View view, final GenericPOI poi);

    }

}
