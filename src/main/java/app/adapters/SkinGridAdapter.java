package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sidne.swimsuitskins.R;

import java.util.ArrayList;
import java.util.List;

import app.screens.SkinGridFragment;

/**
 * The skin grid's adapter: one cell per skin, with its image and name. It keeps the full list and
 * shows the skins whose names contain the search text.
 */
public class SkinGridAdapter extends BaseAdapter {

    /**
     * One skin of the grid. Its id never changes, while its position moves as the filter changes.
     */
    public static class SkinItem {
        /** The skin's index in SkinFragment.skinNames. */
        public final int id;
        public final int imageRes;
        public final String name;

        public SkinItem(int id, int imageRes, String name) {
            this.id = id;
            this.imageRes = imageRes;
            this.name = name;
        }
    }

    public interface SkinClickListener {
        void onSkinClick(SkinItem item);
    }

    public final Context context;
    public final List<SkinItem> allItems;
    public final List<SkinItem> shownItems;
    public final SkinClickListener listener;

    public SkinGridAdapter(Context context, List<SkinItem> items, SkinClickListener listener) {
        this.context = context;
        // The given list itself, never changed here; every filter starts from it.
        this.allItems = items;
        // A copy, so clearing it in filter never empties allItems or the caller's list.
        this.shownItems = new ArrayList<>(items);
        this.listener = listener;
    }

    /**
     * Shows the skins whose names contain text, ignoring case; an empty text shows them all.
     */
    public void filter(String text) {
        // Both sides are lowercased, so "CHRISTMAS" matches "Neighbor Christmas" and "Neighbor
        // Christmas 2". A null text throws here.
        String query = text.toLowerCase();
        shownItems.clear();
        for (SkinItem item : allItems) {
            if (item.name.toLowerCase().contains(query)) {
                shownItems.add(item);
            }
        }
        // Without this the grid keeps drawing the old count and cells.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public SkinItem getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The skin's own id, so a cell's id stays the same whatever the filter.
        return shownItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell; its image, name and click listener are all set again below.
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.skin_cell, parent, false);
        final SkinItem item = shownItems.get(position);
        ((ImageView) cell.findViewById(R.id.cell_image)).setImageResource(item.imageRes);
        ((TextView) cell.findViewById(R.id.cell_name)).setText(item.name);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skin's own id, not the cell's position, so a search result opens its skin.
                Bundle bundle = new Bundle();
                bundle.putInt("imageIndex", item.id);
                // Stored in the static field before the listener runs, so the screen it opens
                // reads this skin's index.
                SkinGridFragment.savedBundle = bundle;
                listener.onSkinClick(item);
            }
        });
        return cell;
    }
}
