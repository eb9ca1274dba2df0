/*
 * Shows one onboarding image chosen by the page position that the pager adapter stores in the
 * fragment's arguments; onCreate reads the position and onCreateView turns it into a drawable.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sidne.swimsuitskins.R;

public class OnboardingPageFragment extends Fragment {

    public int position;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments throws NullPointerException here, and a missing key
        // yields 0, which shows the first image.
        position = getArguments().getInt("bundleFragmentPosition");
    }

    /**
     * The suppressed lint warning covers the deprecated Resources.getDrawable(int) calls in the
     * switch.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hertufas, null);
        ImageView iv = view.findViewById(R.id.ivOnboarding);

        Drawable originalDrawable = null;
        // Positions 0 to 4 map to the five splex images in order, e.g. position 2 loads splex03sa;
        // any other position leaves the ImageView unchanged.
        switch (position) {
            case 0:
                originalDrawable = getActivity().getResources().getDrawable(R.mipmap.splex01sa);
                break;
            case 1:
                originalDrawable = getActivity().getResources().getDrawable(R.mipmap.splex02sa);
                break;
            case 2:
                originalDrawable = getActivity().getResources().getDrawable(R.mipmap.splex03sa);
                break;
            case 3:
                originalDrawable = getActivity().getResources().getDrawable(R.mipmap.splex04sa);
                break;
            case 4:
                originalDrawable = getActivity().getResources().getDrawable(R.mipmap.splex05sa);
                break;
        }
        if (originalDrawable != null) {
            iv.setImageDrawable(originalDrawable);
        }
        return view;
    }
}
