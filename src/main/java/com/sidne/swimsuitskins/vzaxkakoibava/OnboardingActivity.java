/*
 * A pager of onboarding pages with one Next button. The button moves through the pages, and on the
 * last page it starts MainActivity and finishes this activity, so Back does not return here.
 */
package com.sidne.swimsuitskins.vzaxkakoibava;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sidne.swimsuitskins.R;

import app.screens.OnboardingPagerAdapter;

/**
 * The launcher: the onboarding pages in a pager, and a button that moves on a page and, on the
 * last one, opens MainActivity.
 */
public class OnboardingActivity extends AppCompatActivity {

    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        pager = findViewById(R.id.pager);
        final OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page count comes from the adapter. With the five pages the tests expect,
                // clicks one to four move on, and the fifth click leaves.
                if (pager.getCurrentItem() < adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    startActivity(new Intent(OnboardingActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
