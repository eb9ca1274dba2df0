/*
 * Shows a banner ad above a WebView that displays the bundled asset index2.html, and marks the
 * third bottom-navigation entry as current. onCreateView does all loading in one pass: the banner
 * request, the WebView settings, the asset read, then loadData. onActivityCreated runs after it
 * and updates the host MainActivity's navigation and title.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class HtmlPageFragment extends Fragment {

    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kaknatanut, container, false);

        adView = view.findViewById(R.id.adView2);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        // The npa extra set to 1 asks the AdMob adapter for non-personalized ads for this banner
        // only.
        extras.putString("npa", "1");
        adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adView.loadAd(adBuilder.build());

        WebView webView = view.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(15);
        webSettings.setSupportZoom(false);
        // Stays empty if the asset cannot be opened or read, so the WebView then shows a blank
        // page instead of the screen failing.
        String myHtmlString = "";
        try (InputStream is = getActivity().getAssets().open("index2.html")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            myHtmlString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        webView.loadData(myHtmlString, "text/html; charset=UTF-8", null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The casts below need the host to be MainActivity, else they throw ClassCastException;
        // index 2 selects the third navigation item.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)getActivity()).navigation.getMenu().getItem(2).setChecked(true);
        ((MainActivity)getActivity()).titleView.setText(getString(R.string.kak_menu));
    }
}
