/*
 * On a click in the skip dialog, sets the stored download click count to the integer in
 * R.string.share_skip_count without sharing anything; a non-numeric resource throws
 * NumberFormatException.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.sidne.swimsuitskins.R;

public class SkipDialogListener implements DialogInterface.OnClickListener {

    public final SharedPreferences preferences;
    public final SkinFragment fragment;

    public SkipDialogListener(SkinFragment fragment, SharedPreferences pref) {
        this.fragment = fragment;
        this.preferences = pref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit()
                .putInt("key_download_click_count", Integer.parseInt(fragment.getString(R.string.share_skip_count)))
                .apply();
    }
}
