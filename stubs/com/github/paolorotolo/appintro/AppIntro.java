// Stand-in for AppIntro 4.x (com.github.paolorotolo:appintro, built on the support library, which
// no registry serves), on AndroidX and written from its callers: an activity that pages through
// the slides added with addSlide, in the layout that getLayoutId names (views with the ids
// view_pager, skip, next, done and bottom), and reports skip and done to its subclass.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();

    private FragmentPagerAdapter adapter;

    private ViewPager pager;

    private View skipButton;

    private View nextButton;

    private View doneButton;

    private View bottomBar;

    private boolean skipButtonEnabled = true;

    private boolean progressButtonEnabled = true;

    private boolean goBackLock = false;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Only wires the pager and the skip, next and done buttons; unlike AppIntro, no page indicator
     * is drawn.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        pager = findViewById(idOf("view_pager"));
        skipButton = findViewById(idOf("skip"));
        nextButton = findViewById(idOf("next"));
        doneButton = findViewById(idOf("done"));
        bottomBar = findViewById(idOf("bottom"));
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        doneButton.setOnClickListener(v -> onDonePressed(currentSlide()));
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setBarColor(int color) {
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(color);
        }
    }

    public void setGoBackLock(boolean lock) {
        goBackLock = lock;
    }

    public void showSkipButton(boolean show) {
        skipButtonEnabled = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateButtons();
    }

    public void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    public void onDonePressed(@Nullable Fragment currentFragment) {
    }

    @Override
    public void onBackPressed() {
        if (goBackLock) {
            return;
        }
        if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Nullable
    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        if (pager == null) {
            return;
        }
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressButtonEnabled && last ? View.VISIBLE : View.GONE);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
