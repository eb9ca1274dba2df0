/*
 * Robolectric tests of the skin grid. They check its full contents, the toolbar search that
 * filters it by name, and how a tap opens a skin, either through the interstitial ad or straight
 * away. Taps go through cells built by the grid's adapter, so their click listeners run as they
 * would on a device.
 */
package app;

import static app.Screens.grid;
import static app.Screens.idle;
import static app.Screens.openSkin;
import static app.Screens.shown;
import static app.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.InterstitialAd;
import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.InterstitialAdListener;
import app.screens.SkinFragment;
import app.screens.SkinGridFragment;

@RunWith(RobolectricTestRunner.class)
public class SkinGridTest {

    /**
     * Builds the cell at position from the adapter and reads the name it shows.
     */
    private static String cellName(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.cell_name)).getText().toString();
    }

    /** 200 cells, each with the name at its index. */
    @Test
    public void gridShowsEverySkinWithItsName() {
        GridView grid = grid(startMain());
        assertEquals(200, grid.getAdapter().getCount());
        for (int i = 0; i < 200; i++) {
            assertEquals(SkinFragment.skinNames[i], cellName(grid, i));
        }
    }

    /** Search narrows the grid, a result opens its own skin, and Back returns. */
    @Test
    public void searchNarrowsAndAResultOpensItsSkin() {
        MainActivity activity = startMain();
        // Expanding the search empties the title, which the next line checks.
        activity.searchMenuItem.expandActionView();
        assertEquals("", activity.titleView.getText().toString());
        SearchView searchView = (SearchView) activity.searchMenuItem.getActionView();
        // The query is upper case on purpose: filtering ignores case, so this finds the same two
        // skins that lower case would.
        searchView.setQuery("CHRISTMAS", false);
        GridView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Neighbor Christmas", cellName(grid, 0));
        assertEquals("Neighbor Christmas 2", cellName(grid, 1));
        // An empty query matches every name, so all 200 cells return.
        searchView.setQuery("", false);
        assertEquals(200, grid.getAdapter().getCount());

        searchView.setQuery("christmas 2", false);
        // The only match for christmas 2 sits at position 0 but is skin 44, so the cell's stored
        // id, not its position, has to reach the skin screen.
        SkinFragment skin = openSkin(activity, 0);
        assertEquals(44, skin.imageIndex);
        // Opening a skin collapses the search field.
        assertFalse(activity.searchMenuItem.isActionViewExpanded());

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof SkinGridFragment);
        // Back returns to a grid that holds the full list, not the last search result.
        assertEquals(200, grid(activity).getAdapter().getCount());
    }

    /** A loaded interstitial is shown and its close opens the skin; without one it opens at once. */
    @Test
    public void aTapOpensTheSkinThroughALoadedInterstitialOrStraight() {
        MainActivity activity = startMain();
        final boolean[] closed = {false};
        // Wraps the real listener so the test can record the close while keeping the listener's
        // own handling, which opens the skin.
        MainActivity.interstitialAd.setAdListener(new InterstitialAdListener(activity) {
            @Override
            public void onAdClosed() {
                closed[0] = true;
                super.onAdClosed();
            }
        });
        assertEquals(5, openSkin(activity, 5).imageIndex);
        assertTrue(closed[0]);
        // After the ad is shown and closed, it is loaded again for the next tap.
        assertTrue(MainActivity.interstitialAd.isLoaded());

        activity.onBackPressed();
        idle();
        // A new ad that was never loaded makes the tap skip the ad and open skin 7 directly.
        MainActivity.interstitialAd = new InterstitialAd(activity);
        assertEquals(7, openSkin(activity, 7).imageIndex);
        assertFalse(MainActivity.interstitialAd.isLoaded());
    }
}
