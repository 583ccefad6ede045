/*
 * Shows the preset fonts as a five-column grid of sample text, with each cell drawn in its own
 * Typeface, and lets the user pick one for the current widget. After the view is created, the
 * presenter loads the Typefaces and hands them back through showFonts, which builds the adapter. A
 * cell tap goes back to the presenter as a grid position, and the presenter calls selectFont with
 * the widget's font name so the adapter can highlight the matching cell. Grid position, Typeface
 * list index and index in the font name resource array are treated as the same number throughout.
 */
package com.solvino.sunray.editor.controls.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

import java.util.Arrays;
import java.util.List;

public class FontPickerFragment
        extends ControlFragment<FontPickerView, FontPickerPresenter>
        implements FontPickerView {

    /**
     * Cells per grid row; ten cells fill two rows of five.
     */
    private static final int COLUMNS = 5;
    private TextView title;
    private RecyclerView fontRecyclerView;

    /**
     * Created in showFonts, so selectFont needs showFonts to have run first.
     */
    private FontAdapter fontAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.title);
        fontRecyclerView = view.findViewById(R.id.list);
        // Fonts are loaded only when arguments were passed; without them the title is never set
        // and the grid gets no adapter.
        if (getArguments() != null) {
            String argTitle = getArguments().getString("arg_control_name");
            title.setText(argTitle);
            getPresenter().loadFonts();
        }
    }

    @Override
    public void showFonts(List<Typeface> fonts) {
        // A new adapter is built on each call, replacing any earlier one along with its selected
        // name.
        fontAdapter = new FontAdapter(getActivity(), fonts);
        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        fontRecyclerView.setHasFixedSize(true);

        // The tapped position indexes the presenter's name array directly. This matches because
        // loadFonts builds the Typeface list in that array's order, so tapping cell 3 sends the
        // fourth name.
        fontAdapter.setFontClickListener(
                position -> getPresenter().changeFont(getPresenter().getFontNameList()[position]));
    }

    @Override
    public void selectFont(String fontName) {
        fontAdapter.selectFont(fontName);
        // Every cell is rebound so the old highlight is cleared and the new one drawn.
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public FontPickerPresenter createPresenter() {
        FontPickerPresenter presenter = new FontPickerPresenter(requireContext());
        bindPresenter(presenter);

        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_control_picker;
    }


    /**
     * Binds Typefaces to grid cells and keeps the selection as a font name, turning it back into a
     * position on each bind.
     */
    private static class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

        private static final int PRESET_FONT_AMOUNT = 10;
        private final Context context;
        private final List<Typeface> fonts;
        private FontClickListener fontClickListener;
        /**
         * Null until selectFont is called, which leaves no cell highlighted.
         */
        private String selectedFontName;

        public FontAdapter(Context context, List<Typeface> fonts) {
            this.context = context;
            this.fonts = fonts;
        }

        public void setFontClickListener(FontClickListener listener) {
            this.fontClickListener = listener;
        }

        public void selectFont(String fontName) {
            this.selectedFontName = fontName;
        }

        @Override
        public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_font_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FontHolder holder, int position) {
            Typeface typeface = fonts.get(position);
            holder.fontText.setTypeface(typeface);

            // When no listener has been set, a recycled holder keeps whatever listener it already
            // had.
            if (fontClickListener != null) {
                holder.setFontClickListener(fontClickListener);
            }

            // Every bind sets one of the two backgrounds, so a recycled holder never keeps an
            // earlier highlight.
            holder.fontContainer.setBackgroundResource(isSameFont(position) ? R.drawable.font_background_pressed : R.drawable.font_background);
        }

        private boolean isSameFont(int position) {
            // Reads the name array from resources on every bind. indexOf gives -1 for a null or
            // unknown name, so no position matches; a name at index 2 highlights cell 2.
            return position == Arrays.asList(context.getResources().getStringArray(R.array.font_name_list)).indexOf(selectedFontName);
        }

        @Override
        public int getItemCount() {
            // The count is fixed at ten rather than taken from fonts, so binding reads fonts at
            // positions 0 to 9.
            return PRESET_FONT_AMOUNT;
        }

        public static class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ConstraintLayout fontContainer;
            private final AppCompatTextView fontText;
            private FontClickListener fontClickListener;

            public FontHolder(View itemView) {
                super(itemView);
                fontContainer = itemView.findViewById(R.id.font_container);
                fontText = itemView.findViewById(R.id.font_text);
                fontContainer.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION is skipped so a tap on a holder that is being removed or not yet
                // laid out sends no index.
                if (fontClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    fontClickListener.onFontClicked(getAdapterPosition());
                }
            }

            public void setFontClickListener(FontClickListener fontClickListener) {
                this.fontClickListener = fontClickListener;
            }
        }

    }


    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface FontClickListener {
        void onFontClicked(int position);
    }
}
