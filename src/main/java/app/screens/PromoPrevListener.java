package app.screens;

import android.widget.ImageView;

/**
 * Left arrow of the promo carousel: shows the previous promo, wrapping from the first to the last.
 */
public class PromoPrevListener extends PromoNextListener {

    public PromoPrevListener(SkinFragment fragment, ImageView promoView, ImageView[] indicators) {
        super(fragment, promoView, indicators);
    }

    @Override
    public int step() {
        // Only the step differs; the parent's modulo turns index 0 into the last promo.
        return -1;
    }
}
