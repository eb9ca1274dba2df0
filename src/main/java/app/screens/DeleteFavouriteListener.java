/*
 * Deletes one favourite once the user confirms the dialog. It removes that skin's rows from the
 * Favourites table, then removes it from the fragment's list and refreshes the adapter so the
 * screen matches the table.
 */
package app.screens;

import android.content.DialogInterface;

import app.database.FavouritesDatabaseHelper;

public class DeleteFavouriteListener implements DialogInterface.OnClickListener {
    /**
     * The fragment whose favourites list, database field and adapter this listener changes
     * directly.
     */
    public final FavouritesFragment owner;
    public final int position;

    public DeleteFavouriteListener(FavouritesFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FavouritesDatabaseHelper databaseHelper = new FavouritesDatabaseHelper(owner.getActivity());
        owner.database = databaseHelper.getReadableDatabase();
        // The image index is read from favourites before the entry is removed two lines below, so
        // this order matters. The delete matches the index, so it removes every row stored for
        // that skin.
        owner.database.delete("Favourites", "imageindex=" + owner.favourites.get(position).imageIndex, null);
        owner.database.close();
        owner.favourites.remove(position);
        owner.adapter.notifyDataSetChanged();
    }

}
