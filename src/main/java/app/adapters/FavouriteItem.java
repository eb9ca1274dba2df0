package app.adapters;

/**
 * One row of the favourites list: the skin's index, its picture and its title.
 */
public class FavouriteItem {

    /**
     * The owner of a favourites list; the adapter calls nothing on it.
     */
    public interface FavouriteItemCallback {
    }

    /**
     * The skin's index, the same kind of index the Favourites table keeps in imageindex.
     */
    public final int imageIndex;
    public final int imageRes;
    public final String title;

    public FavouriteItem(int imageIndex, int imageRes, String title) {
        this.imageIndex = imageIndex;
        this.imageRes = imageRes;
        this.title = title;
    }
}
