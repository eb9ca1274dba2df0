/*
 * Turns a click into a DownloadManager request for whichever promo the fragment shows at that
 * moment, reading the promo's address string from resources.
 */
package app.screens;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Download icon of the promo carousel: hands the current promo's address to DownloadManager.
 */
public class PromoDownloadListener implements View.OnClickListener {
    public final SkinFragment fragment;

    public PromoDownloadListener(SkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // currentPromo is read on each click, so the download follows the arrows' latest choice.
        Uri uri = Uri.parse(fragment.getString(fragment.currentPromo.urlRes));
        DownloadManager downloadManager = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(new DownloadManager.Request(uri));
    }
}
