// Stand-in for the ad service (play-services-ads is not served): the banner is a plain grey block.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    /**
     * This fetches nothing, whereas the real banner requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
