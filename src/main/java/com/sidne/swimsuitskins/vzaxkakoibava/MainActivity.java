/*
 * Sets up the toolbar, the bottom navigation and the frame, and switches screens by replacing
 * whatever fragment sits in the frame. One interstitial ad is kept in a static field so other
 * classes can reach it, and this activity is handed to its listener. Each start also counts
 * launches in the activity's preferences and may show the rate prompt.
 */
package com.sidne.swimsuitskins.vzaxkakoibava;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sidne.swimsuitskins.R;

import app.screens.FavouritesFragment;
import app.screens.HtmlPageFragment;
import app.screens.InterstitialAdListener;
import app.screens.RateDialogListener;
import app.screens.SkinGridFragment;

/**
 * The app's shell: a toolbar with the screen's title and the search field, the frame that holds
 * the screens, and the bottom navigation with the skins, favourites and help tabs.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it belongs to whichever MainActivity was created last, and outside code can
     * replace it, as the tests do.
     */
    public static InterstitialAd interstitialAd;
    public TextView titleView;
    public BottomNavigationView navigation;
    public MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden, and titleView carries the screen's title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.titleView);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // The ad is created and its listener set before the first load, so the listener sees the
        // outcome of this load.
        loadInterstitialAd();

        // Only on a fresh start: after a recreation the fragment manager restores the frame's
        // fragment, and adding a grid here would replace it.
        if (savedInstanceState == null) {
            showScreen(new SkinGridFragment());
        }
        // Every third start asks to rate, until the user has chosen to rate (counter -1).
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        // Worked through: the stored 0 becomes 1, 2 and then 3 on the third start, which prompts;
        // 4 and 5 do not prompt, and 6 does. Once -1 is stored, nothing is counted or prompted
        // again.
        int counter = preferences.getInt("counter", 0);
        if (counter != -1) {
            counter++;
            preferences.edit().putInt("counter", counter).apply();
            if (counter % 3 == 0) {
                onFabClick();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Takes the first item of toolbar_menu as the search item. prepareSkinScreen checks this
        // field for null, because the menu may not be built yet.
        searchMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_favourites:
                showScreen(new FavouritesFragment());
                return true;
            case R.id.navigation_help:
                showScreen(new HtmlPageFragment());
                return true;
            // Any other id, the skins tab included, falls back to the grid. Each selection builds
            // a new fragment rather than reusing the old one.
            default:
                showScreen(new SkinGridFragment());
                return true;
        }
    }

    public void showScreen(Fragment fragment) {
        // The replace is not added to the back stack, so switching tabs leaves nothing for Back to
        // return to.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Closes the search field, so the skin screen does not open under the query box.
     */
    public void prepareSkinScreen() {
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Asks the user to rate the app.
     */
    public void onFabClick() {
        // Later has no listener and only dismisses the dialog. The counter stays as it is, so the
        // prompt comes again on a later multiple of three.
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new RateDialogListener(this))
                .setNegativeButton(R.string.text_button_later, null)
                .create()
                .show();
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
