/*
 * Robolectric tests of the app's shell. They cover the onboarding path into MainActivity, tab
 * switching with titles and checked items, what the rate prompt stores, and the launch counter
 * that triggers the prompt. The tests click views and then drain the main looper through
 * Screens.idle before they assert, because fragment commits are posted rather than run at once.
 */
package app;

import static app.Screens.idle;
import static app.Screens.shown;
import static app.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;
import com.sidne.swimsuitskins.vzaxkakoibava.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.screens.FavouritesFragment;
import app.screens.HtmlPageFragment;
import app.screens.SkinGridFragment;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Resource ids of the five onboarding pictures in page order. The array's length also sets how
     * many Next clicks the first test makes.
     */
    private static final int[] PAGES = {R.mipmap.splex01sa, R.mipmap.splex02sa, R.mipmap.splex03sa, R.mipmap.splex04sa, R.mipmap.splex05sa};

    /** The launcher's five pages, its button into MainActivity, and the grid there. */
    @Test
    public void startsFromLauncherThroughOnboardingIntoTheGrid() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        ViewPager pager = onboarding.findViewById(R.id.pager);
        for (int page = 0; page < PAGES.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            // The page's fragment comes from the pager's own adapter, and its image is then
            // compared by the resource it was created from.
            Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            ImageView image = fragment.getView().findViewById(R.id.ivOnboarding);
            assertEquals(PAGES[page], shadowOf(image.getDrawable()).getCreatedFromResId());
            // On the last page the click leaves instead of moving on, so the loop's fifth click is
            // the one that starts MainActivity.
            onboarding.findViewById(R.id.next).performClick();
        }
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // MainActivity is built from the same intent that onboarding started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        String title = activity.titleView.getText().toString();
        int tab = activity.navigation.getSelectedItemId();
        int skins = Screens.grid(activity).getAdapter().getCount();
        // Printed for the test log only; the assertions below decide the outcome.
        System.out.println("Screen: title \"" + title + "\", checked tab \""
                + activity.navigation.getMenu().findItem(tab).getTitle() + "\", skins in the grid: " + skins);
        assertEquals(activity.getString(R.string.app_name), title);
        assertEquals(R.id.navigation_skins, tab);
        // 200 is the same cell count that SkinGridTest expects.
        assertEquals(200, skins);
    }

    /** Each tab shows its screen, checks its tab and sets the title; the help page loads. */
    @Test
    public void eachTabShowsItsScreenAndTheHelpPageLoads() {
        MainActivity activity = startMain();
        int[] tabs = {R.id.navigation_favourites, R.id.navigation_help, R.id.navigation_skins};
        Class<?>[] screens = {FavouritesFragment.class, HtmlPageFragment.class, SkinGridFragment.class};
        int[] titles = {R.string.lubo_menu, R.string.kak_menu, R.string.app_name};
        // The tabs' menu positions, in the same order as tabs: favourites at 1, help at 2 and
        // skins at 0.
        int[] checked = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            // setSelectedItemId goes through the navigation listener, so this runs
            // onNavigationItemSelected as a tap would.
            activity.navigation.setSelectedItemId(tabs[i]);
            idle();
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(activity.getString(titles[i]), activity.titleView.getText().toString());
            assertTrue(activity.navigation.getMenu().getItem(checked[i]).isChecked());
            if (tabs[i] == R.id.navigation_help) {
                WebView webView = shown(activity).getView().findViewById(R.id.web_view);
                // The help page is loaded as data rather than from a URL, so the loaded text is
                // searched for a heading.
                assertTrue(shadowOf(webView).getLastLoadData().data.contains("How to put a skin into the game"));
            }
        }
    }

    /** The FAB's prompt; Rate stores -1 and opens the store link. */
    @Test
    public void rateStoresMinusOneAndOpensTheStore() {
        MainActivity activity = startMain();
        // The FAB lives in the shown screen's view, not in the activity's layout.
        Screens.shown(activity).getView().findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // -1 is the value at which MainActivity stops counting starts.
        assertEquals(-1, activity.getPreferences(Context.MODE_PRIVATE).getInt("counter", 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.storsilka), store.getDataString());
    }

    /** Every third start prompts by itself, and none after -1 is stored. */
    @Test
    public void everyThirdStartPromptsUntilRated() {
        // Each pass builds a new activity over the same preferences, so the counter reaches 1, 2
        // and 3 across the passes.
        for (int start = 1; start <= 3; start++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            // Only the third start may have a showing dialog. The isShowing check keeps a
            // dismissed dialog from counting.
            assertEquals(start == 3, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // On the third start the test answers Rate, which stores -1 for the loop below.
            if (start == 3) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
            // Each activity is destroyed before the next is built, so only one is alive at a time,
            // as with separate launches.
            controller.pause().stop().destroy();
        }
        // Clears the rate dialog so that the null checks below see only dialogs from the new
        // starts.
        ShadowDialog.reset();
        // With -1 stored, none of these three starts may prompt, even the one that would otherwise
        // be the sixth start.
        for (int start = 0; start < 3; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
