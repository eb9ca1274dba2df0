/*
 * Supplies the five onboarding pages, building a new OnboardingPageFragment for each requested
 * position with that position in its arguments.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    public OnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the five cases in OnboardingPageFragment's switch; a page past index 4 would
        // show no image.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("bundleFragmentPosition", position);
        fragment.setArguments(arguments);
        return fragment;
    }
}
