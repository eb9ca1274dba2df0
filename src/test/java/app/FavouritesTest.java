/*
 * Robolectric tests of the favourites screen. Skins are favourited through the skin screen's
 * button, and the list is then compared with the Favourites table. Deletion is refused and
 * confirmed through its dialog, and a row is tapped to open its skin. The helpers open the table
 * directly through FavouritesDatabaseHelper, so stored rows can be counted apart from what the
 * list shows.
 */
package app;

import static app.Screens.idle;
import static app.Screens.openSkin;
import static app.Screens.shown;
import static app.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.FavouritesDatabaseHelper;
import app.screens.FavouritesFragment;
import app.screens.SkinFragment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Opens the grid cell at skin, taps the favourite button taps times, and goes Back to the
     * grid. Each tap stores one row.
     */
    private static void favourite(MainActivity activity, int skin, int taps) {
        SkinFragment fragment = openSkin(activity, skin);
        for (int i = 0; i < taps; i++) {
            fragment.getView().findViewById(R.id.fav).performClick();
        }
        activity.onBackPressed();
        idle();
    }

    private static ListView openFavourites(MainActivity activity) {
        activity.navigation.setSelectedItemId(R.id.navigation_favourites);
        idle();
        return shown(activity).getView().findViewById(R.id.fav_list);
    }

    /**
     * Builds a fresh row from the adapter, so its delete listener is bound to this position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Taps the row's delete control, answers the dialog that appears with the given button, and
     * lets the posted work run.
     */
    private static void answerDelete(ListView list, int position, int button) {
        row(list, position).findViewById(R.id.row_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Counts the table's rows for one skin index, opening and closing its own connection each
     * time.
     */
    private static long storedRows(MainActivity activity, int skin) {
        SQLiteDatabase db = new FavouritesDatabaseHelper(activity).getReadableDatabase();
        long rows = DatabaseUtils.queryNumEntries(db, "Favourites", "imageindex=?", new String[]{String.valueOf(skin)});
        db.close();
        return rows;
    }

    /** Each stored skin once with its picture and title; delete asks; a row opens its skin. */
    @Test
    public void listsEachFavouriteOnceAndDeletesOnConfirm() {
        MainActivity activity = startMain();
        favourite(activity, 3, 1);
        // Skin 7 gets two rows but one list entry, because the list shows each stored skin once.
        favourite(activity, 7, 2);
        ListView list = openFavourites(activity);
        assertEquals(2, list.getAdapter().getCount());
        int[] skins = {3, 7};
        int[] pictures = {R.drawable.batmanneighbor, R.drawable.chaoticparrotneighbor};
        for (int i = 0; i < skins.length; i++) {
            assertEquals(SkinFragment.skinNames[skins[i]], ((TextView) row(list, i).findViewById(R.id.row_title)).getText().toString());
            ImageView picture = row(list, i).findViewById(R.id.row_image);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }

        // Refusing the delete leaves both the list entry and skin 3's row in place.
        answerDelete(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, storedRows(activity, 3));
        // Confirming removes skin 3 from the list and removes all of its rows, while skin 7 keeps
        // both of its rows.
        answerDelete(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, storedRows(activity, 3));
        assertEquals(2, storedRows(activity, 7));

        // After the delete, position 0 holds skin 7, and tapping it opens that skin's screen.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        assertEquals(7, ((SkinFragment) shown(activity)).imageIndex);
        activity.onBackPressed();
        idle();
        // Back returns to favourites, so opening a skin from the list is put on the back stack.
        assertTrue(shown(activity) instanceof FavouritesFragment);
    }

    /** With nothing stored, the nichegolubo message and an empty list. */
    @Test
    public void noFavouritesShowsTheMessage() {
        MainActivity activity = startMain();
        ListView list = openFavourites(activity);
        // With nothing stored, the message arrives as a toast.
        assertEquals(activity.getString(R.string.nichegolubo), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }
}
