package com.solvino.sunray.profiles.profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.widgets.MutableFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile pages in the order they are added, each with the title its tab shows.
 */
public class ProfilePagerAdapter extends MutableFragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();

    public ProfilePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        titles.add(title);
        addFragment(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
