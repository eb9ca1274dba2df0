package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import org.robolectric.Robolectric;

import app.screens.SkinFragment;

/** Drives the app as a user would: starts it, taps grid cells, reads the frame. */
public class Screens {

    public static void idle() {
        // Runs queued main-thread work, such as fragment commits; call it before reading the
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static Fragment shown(MainActivity activity) {
        // The fragment now in R.id.frame, the last one placed there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    public static GridView grid(MainActivity activity) {
        return shown(activity).getView().findViewById(R.id.gridview);
    }

    /** Taps the grid's cell at position and returns the skin screen it opens. */
    public static SkinFragment openSkin(MainActivity activity, int position) {
        GridView grid = grid(activity);
        // Builds the cell and clicks it, so its listener runs as for a tap. The position counts
        // within the filtered grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        idle();
        return (SkinFragment) shown(activity);
    }
}
