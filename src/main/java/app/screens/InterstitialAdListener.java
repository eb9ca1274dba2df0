/*
 * Logs interstitial ad events for MainActivity; on close it opens the skin screen, then starts
 * loading the next interstitial.
 */
package app.screens;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

public class InterstitialAdListener extends AdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Log.i("Ads", "onAdClosed");
        // Works on a fresh instance because showShareScreen uses only static fields set by an
        // earlier SkinGridFragment view.
        new SkinGridFragment().showShareScreen();
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log.i("Ads", "onAdFailedToLoad");
    }

    @Override
    public void onAdLoaded() {
        Log.i("Ads", "onAdLoaded");
    }
}
