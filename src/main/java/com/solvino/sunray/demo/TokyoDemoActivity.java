/*
 * Plays a demo and shows the PNG files found in the demo directory's Tokyo folder as pager pages,
 * sorted by file name. The activity is registered on the Otto bus only while resumed. onResume
 * posts a start event that carries the repeat setting. onDemoEvent then updates the title or jumps
 * back to the first page, depending on the events it receives. Injection in onCreate must come
 * first, because onResume and the page click listeners read eventBus and appSettings.
 */
package com.solvino.sunray.demo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.databinding.DemoActivityBinding;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The demo flavor's navigation: the prebuilt Tokyo route plays on the dashboard. The pages show
 * the route's images; a tap on a page resumes a paused demo. The title follows the preparing.
 */
public class TokyoDemoActivity extends AppCompatActivity {

    /**
     * Name of the subfolder under RouteInfoSource.DEMO_DIRECTORY that holds the pages' images.
     */
    private static final String DEMO_ROUTE = "Tokyo";

    @Inject
    Bus eventBus;
    @Inject
    AppSettings appSettings;

    private DemoActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        // Runs after injection, so the adapter's click listeners find eventBus set when a page is
        // tapped.
        binding = DemoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The image list is read once here; files added later show up only when the activity is
        // created again.
        binding.viewpager.setAdapter(new DemoPagerAdapter(demoImages()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before posting, so events posted in reply reach onDemoEvent. The start event
        // itself also arrives here and falls into the default branch.
        eventBus.register(this);
        DemoEvent start = new DemoEvent(DemoEvent.STATE_START);
        // Read on every resume, so a changed repeat setting applies the next time the activity
        // comes to the front.
        start.shouldRepeat = appSettings.getShouldRepeat();
        eventBus.post(start);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no event changes the title or the pager while the
        // activity is in the background.
        eventBus.unregister(this);
        super.onPause();
    }

    private static List<File> demoImages() {
        // listFiles returns null when the folder is missing or unreadable. The filter matches the
        // exact suffix .png, so a file ending in .PNG is left out.
        File[] files = new File(RouteInfoSource.DEMO_DIRECTORY, DEMO_ROUTE).listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) {
            return Collections.emptyList();
        }
        // File sorts by path name, character by character: 01.png, 02.png, 10.png keep that order,
        // but 2.png would come after 10.png.
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    @Subscribe
    public void onDemoEvent(DemoEvent event) {
        switch (event.state) {
            case DemoEvent.STATE_PREPARING:
                // The event's percentage fills the format argument of text_preparing_demo.
                setTitle(getString(R.string.text_preparing_demo, event.preparePercentage));
                break;
            case DemoEvent.STATE_PREPARED:
                setTitle(R.string.text_demo_ready);
                break;
            case DemoEvent.STATE_RESTART:
                Timber.d("Demo restarts");
                // Returns the pager to the first image.
                binding.viewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ImageView per position when the pager asks for it. The view itself serves as the
     * page's key, which is why isViewFromObject compares by identity.
     */
    private class DemoPagerAdapter extends PagerAdapter {
        private final List<File> images;

        DemoPagerAdapter(List<File> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            // Decodes the whole file on the main thread each time a page is created. decodeFile
            // returns null for an unreadable file, which leaves the page blank.
            page.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getAbsolutePath()));
            // Every page, whatever its position, posts the same resume event when tapped.
            page.setOnClickListener(v -> eventBus.post(new DemoEvent(DemoEvent.STATE_RESUME)));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }
    }
}
