package app.screens.promo;

/**
 * One promo of the skin screen's carousel: its position, its picture and its download address.
 */
public class PromoItem {
    /**
     * Position in SkinFragment.promoItems; the arrows compute the next index from it.
     */
    public final int index;
    public final int imageRes;
    public final int urlRes;

    public PromoItem(int index, int imageRes, int urlRes) {
        this.index = index;
        this.imageRes = imageRes;
        this.urlRes = urlRes;
    }
}
