/*
 * Robolectric tests of the skin screen opened from the grid. They cover the name and preview,
 * saving the skin's image to external storage, the countdown to the share prompt, favouriting,
 * sharing, the promo carousel and the storage permission request. Images are checked by reading
 * them back with ImageIO and comparing one pixel with the source PNG under src/main/res. That
 * relative path requires the tests to run from the module directory.
 */
package app;

import static app.Screens.idle;
import static app.Screens.openSkin;
import static app.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.database.FavouritesDatabaseHelper;
import app.screens.SkinFragment;

@RunWith(RobolectricTestRunner.class)
public class SkinScreenTest {

    /**
     * Lists the save folder under external storage. listFiles returns null when the folder is
     * missing or is a plain file, so an empty array then means nothing was saved.
     */
    private static File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "A5 Skins ").listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Reads a PNG, requires it to be 64 by 64, and returns its top-left pixel as one ARGB int for
     * comparison.
     */
    private static int pixel(File png) throws IOException {
        BufferedImage image = ImageIO.read(png);
        assertEquals(64, image.getWidth());
        assertEquals(64, image.getHeight());
        return image.getRGB(0, 0);
    }

    /** The opened skin's name and its Glide preview. */
    @Test
    public void showsTheSkinsNameAndPreview() throws InterruptedException, IOException {
        // Skin 12 is the grid cell expected to read Flash Neighbor.
        SkinFragment skin = openSkin(startMain(), 12);
        View view = skin.getView();
        assertEquals("Flash Neighbor", ((TextView) view.findViewById(R.id.skinname)).getText().toString());
        ImageView preview = view.findViewById(R.id.imageView);
        // Glide loads the preview off the main thread, so the test polls: up to 200 tries of 10 ms
        // each, draining the main looper every time, for at most about two seconds.
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The preview is compared by a pixel rather than by resource id, because the bitmap that
        // Glide sets carries no id.
        int colour = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
        assertEquals(pixel(new File("src/main/res/drawable-nodpi/flashneighbor.png")), colour);
    }

    /** A save writes that skin's own full image, 64x64, and says so; a failed write says nothing. */
    @Test
    public void savesTheSkinsOwnFullImage() throws IOException {
        SkinFragment skin = openSkin(startMain(), 24);
        File folder = new File(Environment.getExternalStorageDirectory(), "A5 Skins ");
        // A plain file in the folder's place makes the save fail, and no toast may then appear.
        assertTrue(folder.createNewFile());
        skin.getView().findViewById(R.id.download).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // With the file gone, the same click succeeds and shows the obyavkask string.
        assertTrue(folder.delete());
        skin.getView().findViewById(R.id.download).performClick();
        assertEquals(skin.getString(R.string.obyavkask), ShadowToast.getTextOfLatestToast());
        File[] saved = savedFiles();
        // Only the second click wrote anything, so exactly one file exists.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Neighbor") && saved[0].getName().endsWith(".png"));
        int colour = pixel(saved[0]);
        // The saved pixel matches neighbora and differs from neighbor2a, so the file is skin 24's
        // own full image and not another skin's.
        assertEquals(pixel(new File("src/main/res/drawable-nodpi/neighbora.png")), colour);
        assertNotEquals(pixel(new File("src/main/res/drawable-nodpi/neighbor2a.png")), colour);
    }

    /** Saves count down to the share prompt; Later and Share store their counts. */
    @Test
    public void savesCountDownToTheSharePrompt() {
        SkinFragment skin = openSkin(startMain(), 3);
        SharedPreferences preferences = skin.getActivity().getPreferences(Context.MODE_PRIVATE);
        View download = skin.getView().findViewById(R.id.download);
        // Later is answered in the first round and Share in the second, after the same three saves
        // in each.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
        for (int button : buttons) {
            download.performClick();
            download.performClick();
            // In both rounds the stored count reads 1 after two saves, and no dialog has appeared
            // yet. The third save brings the prompt.
            assertEquals(1, preferences.getInt("key_download_click_count", 0));
            assertNull(ShadowDialog.getLatestDialog());
            download.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            idle();
            // Cleared so that the next round's null check sees only new dialogs.
            ShadowDialog.reset();
        }
        // After Share the stored count is 10. Share also starts a send intent whose text is the
        // storsilka link.
        assertEquals(10, preferences.getInt("key_download_click_count", 0));
        Intent send = shadowOf(skin.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(skin.getString(R.string.storsilka), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Favourite adds a row and says so; share gives a chooser with the store link. */
    @Test
    public void favouriteStoresTheSkinAndShareOpensAChooser() {
        SkinFragment skin = openSkin(startMain(), 9);
        skin.getView().findViewById(R.id.fav).performClick();
        assertEquals(skin.getString(R.string.dobavkalubo), ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = new FavouritesDatabaseHelper(skin.getActivity()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT imageindex FROM Favourites", null);
        // One favourite tap stores exactly one row, and that row holds the skin's index, 9.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(9, cursor.getInt(0));
        cursor.close();
        db.close();

        skin.getView().findViewById(R.id.shar).performClick();
        Intent chooser = shadowOf(skin.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text inside the chooser ends with the app's id as the link's query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.sidne.swimsuitskins"));
    }

    /** The arrows wrap both ways and move the filled dot; the download icon enqueues the promo. */
    @Test
    public void promoArrowsWrapAndDownloadEnqueuesTheCurrentPromo() {
        SkinFragment skin = openSkin(startMain(), 0);
        View view = skin.getView();
        int[] indicators = {R.id.indicator_1, R.id.indicator_2, R.id.indicator_3, R.id.indicator_4, R.id.indicator_5};
        int[] pictures = {R.mipmap.reklprip1d, R.mipmap.reklprip2d, R.mipmap.reklprip3d, R.mipmap.reklprip4d, R.mipmap.reklprip5d};
        int[] steps = {R.id.iv_left, R.id.iv_right, R.id.iv_right};
        // From promo 0, left wraps to 4, then right wraps back to 0 and moves on to 1; expected
        // holds those indexes.
        int[] expected = {4, 0, 1};
        for (int s = 0; s < steps.length; s++) {
            view.findViewById(steps[s]).performClick();
            assertEquals(expected[s], skin.currentPromo.index);
            ImageView promo = view.findViewById(R.id.iv_promo);
            assertEquals(pictures[expected[s]], shadowOf(promo.getDrawable()).getCreatedFromResId());
            // Only the current promo's dot has the filled background, and the other dots show the
            // stroke background.
            for (int i = 0; i < indicators.length; i++) {
                ImageView dot = view.findViewById(indicators[i]);
                assertEquals(i == expected[s] ? R.drawable.dot_background : R.drawable.worm_dot_stroke_background,
                        shadowOf(dot.getDrawable()).getCreatedFromResId());
            }
        }
        // The carousel ends on promo 1, the second promo, so the request must carry promo_url2.
        view.findViewById(R.id.iv_download).performClick();
        DownloadManager manager = (DownloadManager) skin.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(skin.getString(R.string.promo_url2), shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // The screen's downloadReceiver must be registered on the application for the
        // download-complete broadcast.
        assertTrue(shadowOf(skin.getActivity().getApplication()).getRegisteredReceivers().stream().anyMatch(
                r -> r.broadcastReceiver == skin.downloadReceiver && r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    /** The skin screen asks for storage (112); a refusal shows the message. */
    @Test
    public void asksForStorageAndARefusalShowsTheMessage() {
        MainActivity activity = startMain();
        openSkin(activity, 0);
        // Opening the skin screen by itself triggers the permission request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Only the low 16 bits are compared, because a request made from a fragment can reach the
        // activity with extra bits above them.
        assertEquals(112, request.requestCode & 0xffff);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The refusal is delivered through the activity, the path by which the result reaches the
        // fragment.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
    }
}
