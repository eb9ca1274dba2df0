/*
 * Shows a searchable grid of 200 skin images and opens a SkinFragment when one is tapped, first
 * showing a full-screen interstitial ad when one is loaded. onCreateView builds one SkinItem per
 * drawable, paired with the name at the same index in SkinFragment.skinNames, and gives the list
 * to SkinGridAdapter; query text from the SearchView goes straight to the adapter's filter. Host
 * activity, fragment manager and resources sit in static fields refreshed on each onCreateView,
 * which lets InterstitialAdListener open the skin screen through a brand-new instance after the ad
 * closes.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import app.adapters.SkinGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class SkinGridFragment extends Fragment implements SearchView.OnQueryTextListener, SkinGridAdapter.SkinClickListener {

    /**
     * 200 drawables; index i is the item's id and also the index into SkinFragment.skinNames, so
     * both arrays must keep the same order, e.g. index 100 is mixed1a.
     */
    public final int[] skinImages = new int[] {
            R.drawable.amazingneighbor,
            R.drawable.aneighbor,
            R.drawable.arkhamneighbor,
            R.drawable.batmanneighbor,
            R.drawable.blackneighbor,
            R.drawable.buzzneighbor,
            R.drawable.captainneighbor,
            R.drawable.chaoticparrotneighbor,
            R.drawable.chistmasneighbor,
            R.drawable.clownneighbor,
            R.drawable.creeperneighbor,
            R.drawable.deadpoolneighbor,
            R.drawable.flashneighbor,
            R.drawable.frozenneighbor,
            R.drawable.gametaleneighbor,
            R.drawable.greenneighbor,
            R.drawable.helloneighborgirl,
            R.drawable.hulkneighbor,
            R.drawable.ignitedneighbor,
            R.drawable.ironneighbor,
            R.drawable.kaihelloneighbor,
            R.drawable.knightkingneighbor,
            R.drawable.leoneighbor,
            R.drawable.minecraftskins,
            R.drawable.neighbor,
            R.drawable.neighbor2,
            R.drawable.neighbor3,
            R.drawable.neighbor3dfire,
            R.drawable.neighbor4,
            R.drawable.neighbor5,
            R.drawable.neighbor6,
            R.drawable.neighbor7,
            R.drawable.neighbor8,
            R.drawable.neighbor9,
            R.drawable.neighboralien,
            R.drawable.neighboramphnobi,
            R.drawable.neighboranime,
            R.drawable.neighboranonymous,
            R.drawable.neighboraphmau,
            R.drawable.neighborblack,
            R.drawable.neighborbmogirl,
            R.drawable.neighborbonnie,
            R.drawable.neighborcallofduty,
            R.drawable.neighborchristmas,
            R.drawable.neighborchristmas2,
            R.drawable.neighborcutegirl,
            R.drawable.neighbordantdm,
            R.drawable.neighbordevilonsie,
            R.drawable.neighbordoctorwho,
            R.drawable.neighboreevee,
            R.drawable.neighborendergirl,
            R.drawable.neighborfails,
            R.drawable.neighborfinn,
            R.drawable.neighborfiredemon,
            R.drawable.neighborfnaffoxy,
            R.drawable.neighborfreddy,
            R.drawable.neighborghost,
            R.drawable.neighborgirlcute,
            R.drawable.neighborguy,
            R.drawable.neighborhankanal,
            R.drawable.neighborharleyquiin,
            R.drawable.neighborhdboy,
            R.drawable.neighborjoker,
            R.drawable.neighborknight,
            R.drawable.neighbormasterchief,
            R.drawable.neighbornaruto,
            R.drawable.neighborneoncreeper,
            R.drawable.neighbornightmare,
            R.drawable.neighborpanda,
            R.drawable.neighborpandagirl,
            R.drawable.neighborpikachu,
            R.drawable.neighborpinkgirl,
            R.drawable.neighborpug,
            R.drawable.neighborpurple,
            R.drawable.neighborpvp,
            R.drawable.neighborpvppro,
            R.drawable.neighborquiin,
            R.drawable.neighborrainbow,
            R.drawable.neighborrainbowgirl,
            R.drawable.neighborsans,
            R.drawable.neighborskeletongirl,
            R.drawable.neighborskydoesminecraft,
            R.drawable.neighborssundee,
            R.drawable.neighborstarwars,
            R.drawable.neighborstevegirl,
            R.drawable.neighborsupergirl,
            R.drawable.neighbortiger,
            R.drawable.neighbortrainer,
            R.drawable.neighbortrollface,
            R.drawable.neighbortruemu,
            R.drawable.neighborturk,
            R.drawable.neighborxmen,
            R.drawable.neighborzombie,
            R.drawable.nrberckasneighbor,
            R.drawable.pikachuneighbor,
            R.drawable.protagonist,
            R.drawable.redteenneighbor,
            R.drawable.reverseneighbor,
            R.drawable.thething,
            R.drawable.vecinoneighbor,
            R.drawable.mixed1a,
            R.drawable.mixed2a,
            R.drawable.mixed3a,
            R.drawable.mixed4a,
            R.drawable.mixed5a,
            R.drawable.mixed6a,
            R.drawable.mixed7a,
            R.drawable.mixed8a,
            R.drawable.mixed9a,
            R.drawable.mixed10a,
            R.drawable.mixed11a,
            R.drawable.mixed12a,
            R.drawable.mixed13a,
            R.drawable.mixed14a,
            R.drawable.mixed15a,
            R.drawable.mixed16a,
            R.drawable.mixed17a,
            R.drawable.mixed18a,
            R.drawable.mixed19a,
            R.drawable.mixed20a,
            R.drawable.mixed21a,
            R.drawable.mixed22a,
            R.drawable.mixed23a,
            R.drawable.mixed24a,
            R.drawable.mixed25a,
            R.drawable.mixed26a,
            R.drawable.mixed27a,
            R.drawable.mixed28a,
            R.drawable.mixed29a,
            R.drawable.mixed30a,
            R.drawable.mixed31a,
            R.drawable.mixed32a,
            R.drawable.mixed33a,
            R.drawable.mixed34a,
            R.drawable.mixed35a,
            R.drawable.mixed36a,
            R.drawable.mixed37a,
            R.drawable.mixed38a,
            R.drawable.mixed39a,
            R.drawable.mixed40a,
            R.drawable.mixed41a,
            R.drawable.mixed42a,
            R.drawable.mixed43a,
            R.drawable.mixed44a,
            R.drawable.mixed45a,
            R.drawable.mixed46a,
            R.drawable.mixed47a,
            R.drawable.mixed48a,
            R.drawable.mixed49a,
            R.drawable.mixed50a,
            R.drawable.mixed51a,
            R.drawable.mixed52a,
            R.drawable.mixed53a,
            R.drawable.mixed54a,
            R.drawable.mixed55a,
            R.drawable.mixed56a,
            R.drawable.mixed57a,
            R.drawable.mixed58a,
            R.drawable.mixed59a,
            R.drawable.mixed60a,
            R.drawable.mixed61a,
            R.drawable.mixed62a,
            R.drawable.mixed63a,
            R.drawable.mixed64a,
            R.drawable.mixed65a,
            R.drawable.mixed66a,
            R.drawable.mixed67a,
            R.drawable.mixed68a,
            R.drawable.mixed69a,
            R.drawable.mixed70a,
            R.drawable.mixed71a,
            R.drawable.mixed72a,
            R.drawable.mixed73a,
            R.drawable.mixed74a,
            R.drawable.mixed75a,
            R.drawable.mixed76a,
            R.drawable.mixed77a,
            R.drawable.mixed78a,
            R.drawable.mixed79a,
            R.drawable.mixed80a,
            R.drawable.mixed81a,
            R.drawable.mixed82a,
            R.drawable.mixed83a,
            R.drawable.mixed84a,
            R.drawable.mixed85a,
            R.drawable.mixed86a,
            R.drawable.mixed87a,
            R.drawable.mixed88a,
            R.drawable.mixed89a,
            R.drawable.mixed90a,
            R.drawable.mixed91a,
            R.drawable.mixed92a,
            R.drawable.mixed93a,
            R.drawable.mixed94a,
            R.drawable.mixed95a,
            R.drawable.mixed96a,
            R.drawable.mixed97a,
            R.drawable.mixed98a,
            R.drawable.mixed99a,
            R.drawable.mixed100a,
    };

    public View rootView;
    /**
     * Overwritten by each onCreateView, so they always refer to the newest grid's host, and an
     * instance that never created a view can still use them.
     */
    public static MainActivity activity;
    public static FragmentManager fragmentManager;
    public static Resources resources;
    /**
     * Shared by all instances and passed unchanged as the arguments of each SkinFragment that
     * showShareScreen opens.
     */
    public static Bundle savedBundle;
    /**
     * Search entry taken from the options menu; replaced each time onCreateOptionsMenu runs.
     */
    public MenuItem searchMenuItem;
    /**
     * List handed to the adapter, one entry per drawable in skinImages order.
     */
    public List<SkinGridAdapter.SkinItem> items;
    public SkinGridAdapter gridAdapter;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kusok_odin, container, false);
        // The cast assumes the host is MainActivity; the static fields set here are what
        // showShareScreen later relies on.
        activity = (MainActivity) getActivity();
        fragmentManager = getFragmentManager();
        resources = getResources();
        activity.titleView.setText(resources.getString(R.string.app_name));
        // Starts an interstitial load if none is ready, so that a later tap in onSkinClick can
        // show one; the interstitial itself is shared through MainActivity.
        if (!MainActivity.interstitialAd.isLoaded()) {
            activity.loadInterstitialAd();
        }

        adView = rootView.findViewById(R.id.adView);

        View fab = rootView.findViewById(R.id.fab);
        // The floating button only forwards to the activity's onFabClick.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onFabClick();
            }
        });

        // This banner uses a plain request with no network extras.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());

        items = new ArrayList<>();
        // skinNames must have at least skinImages.length entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < skinImages.length; ++i) {
            items.add(new SkinGridAdapter.SkinItem(i, skinImages[i], SkinFragment.skinNames[i]));
        }
        // The fragment itself is the click listener, so taps land in onSkinClick.
        gridAdapter = new SkinGridAdapter(getActivity(), items, this);
        GridView grid = rootView.findViewById(R.id.gridview);
        grid.setAdapter(gridAdapter);

        return rootView;
    }

    /**
     * Called only because onCreate enabled the options menu; it expects the menu's first item to
     * carry an androidx SearchView as its action view, else the cast throws.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        searchMenuItem = menu.getItem(0);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search field empties the title text in MainActivity.
                activity.titleView.setText("");
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the SearchView's default close behaviour of clearing the
                // query and collapsing.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the super call, marks the first bottom-navigation item as the current screen; this
        // runs after onCreateView, so activity is already set.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).navigation.getMenu().getItem(0).setChecked(true);
        activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, including an empty string when the query is cleared;
        // returning true marks the change as handled.
        gridAdapter.filter(newText);
        return true;
    }

    /**
     * Opens the tapped skin, through the interstitial when one is loaded: its close opens the skin.
     */
    @Override
    public void onSkinClick(SkinGridAdapter.SkinItem item) {
        // When an ad is ready, showShareScreen runs later from InterstitialAdListener.onAdClosed
        // rather than here; otherwise it runs at once.
        if (MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        } else {
            showShareScreen();
        }
    }

    /**
     * Replaces the content of R.id.frame with a new SkinFragment and adds the change to the back
     * stack under the app name, so Back returns to the grid. It reads only static fields, so it
     * works on any instance once some SkinGridFragment has created its view;
     * activity.prepareSkinScreen runs before the transaction.
     */
    public void showShareScreen() {
        SkinFragment fragment = new SkinFragment();
        fragment.setArguments(savedBundle);
        activity.prepareSkinScreen();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(resources.getString(R.string.app_name));
        ft.replace(R.id.frame, fragment);
        // commit is asynchronous and throws IllegalStateException if the activity has already
        // saved its state.
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the SearchView gets no listeners.
        setHasOptionsMenu(true);
    }

}
