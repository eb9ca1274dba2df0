/*
 * Binds favourite items into rows inflated from favourite_row, reusing a recycled row when the
 * list offers one. Each row's delete control reports its position through AdapterCallback, so the
 * owner decides what deleting means. The adapter itself never changes the list it was given.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sidne.swimsuitskins.R;

import java.util.List;

/**
 * The favourites list's adapter over the very list it is given: a row shows the picture, the title
 * and a delete control.
 */
public class FavouritesAdapter extends ArrayAdapter<FavouriteItem> {

    public interface AdapterCallback {
        void onDeleteClick(int position);
    }

    public final AdapterCallback adapterCallback;

    public FavouritesAdapter(Context context, List<FavouriteItem> items, FavouriteItem.FavouriteItemCallback itemCallback, AdapterCallback adapterCallback) {
        super(context, R.layout.favourite_row, items);
        this.adapterCallback = adapterCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still carries its old delete listener, but the listener is set again
        // below, so a reused row never reports a stale position.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.favourite_row, parent, false);
        FavouriteItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.row_image)).setImageResource(item.imageRes);
        ((TextView) row.findViewById(R.id.row_title)).setText(item.title);
        row.findViewById(R.id.row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was last bound, so the owner
                // should rebind after it changes the list.
                adapterCallback.onDeleteClick(position);
            }
        });
        return row;
    }
}
