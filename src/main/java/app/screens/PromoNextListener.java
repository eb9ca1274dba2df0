package app.screens;

import android.view.View;
import android.widget.ImageView;

/**
 * Right arrow of the promo carousel: shows the next promo, wrapping from the last to the first.
 */
public class PromoNextListener implements View.OnClickListener {
    public final SkinFragment fragment;
    public final ImageView promoView;
    public final ImageView[] indicators;

    public PromoNextListener(SkinFragment fragment, ImageView promoView, ImageView[] indicators) {
        this.fragment = fragment;
        this.promoView = promoView;
        this.indicators = indicators;
    }

    /**
     * How far one click moves through the promos.
     */
    public int step() {
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Needs at least one promo; with none the modulo divides by zero.
        int count = SkinFragment.promoItems.length;
        // Adding count keeps a negative step in range. With 5 promos: (0 + 5 - 1) % 5 = 4, and (4
        // + 5 + 1) % 5 = 0.
        int index = (fragment.currentPromo.index + count + step()) % count;
        fragment.showPromo(index, promoView);
        fragment.updateIndicators(index, indicators);
    }
}
