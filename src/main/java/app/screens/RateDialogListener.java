/*
 * Records a click on the rate dialog in MainActivity's own preferences and then opens the URI held
 * in R.string.storsilka.
 */
package app.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

/**
 * Action listener for clicks on the dialog.
 */
public class RateDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the view intent starts, so -1 is saved under counter even if no app can
        // open the URI and startActivity throws ActivityNotFoundException.
        activity.getPreferences(Context.MODE_PRIVATE)
                .edit()
                .putInt("counter", -1)
                .apply();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.storsilka)));
        activity.startActivity(intent);
    }
}
