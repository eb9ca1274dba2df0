/*
 * On a click in the share dialog, sends R.string.storsilka as plain text through ACTION_SEND, then
 * sets the stored download click count to the accept value from resources.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sidne.swimsuitskins.R;

public class ShareDialogListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;
    public final SkinFragment fragment;

    public ShareDialogListener(SkinFragment fragment, SharedPreferences pref) {
        this.fragment = fragment;
        this.preferences = pref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.storsilka));
        sendIntent.setType("text/plain");
        fragment.startActivity(sendIntent);

        // The count comes from a string resource parsed as an int, so a non-numeric value throws
        // NumberFormatException; it is written only after startActivity returns.
        preferences.edit()
                .putInt("key_download_click_count", Integer.parseInt(fragment.getString(R.string.share_accept_count)))
                .apply();
    }
}
