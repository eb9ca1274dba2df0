/*
 * Shows the skins saved in the Favourites table as a list. onCreateView reads the distinct image
 * indexes from the table and looks up each one's drawable and title in two parallel arrays. It
 * builds FavouriteItem rows from them and hands the rows to FavouritesAdapter. Tapping a row opens
 * SkinFragment for that image index. onDeleteClick shows a confirmation dialog whose
 * DeleteFavouriteListener changes this fragment's favourites, database and adapter fields
 * directly, so those public fields are shared state. A banner ad is also requested, marked for
 * non-personalised ads.
 */
package app.screens;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.FavouriteItem;
import app.adapters.FavouritesAdapter;
import app.database.FavouritesDatabaseHelper;

public class FavouritesFragment extends Fragment implements FavouriteItem.FavouriteItemCallback, FavouritesAdapter.AdapterCallback {

	/**
	 * Built in onCreateView. DeleteFavouriteListener calls notifyDataSetChanged on it after
	 * removing an entry from favourites.
	 */
	public FavouritesAdapter adapter;
	public AdView adView;
	
	/**
	 * Indexed by the image index stored in the table, and read at the same index as imageResIds.
	 * The two arrays must keep the same order and length: index 3 gives "Batman Neighbor" here and
	 * R.drawable.batmanneighbor there.
	 */
	public final String[] titles = { "Amazing Neighbor", "Aneighbor", "Arkham Neighbor", "Batman Neighbor", 
			"Black Neighbor", "Buzz Neighbor", "Captain Neighbor", "Chaoticparrot Neighbor", "Chistmas Neighbor", 
			"Clown Neighbor", "Creeper Neighbor", "Deadpool Neighbor", "Flash Neighbor", "Frozen Neighbor", 
			"Gametale Neighbor", "Green Neighbor", "Hello Neighbor Girl", "Hulk Neighbor", "Ignited Neighbor", 
			"Iron Neighbor", "Kai Hello Neighbor", "Knight King Neighbor", "Leoneighbor", "Minecraft Skins", "Neighbor", 
			"Neighbor 2", "Neighbor 3", "Neighbor 3d Fire", "Neighbor 4", "Neighbor 5", "Neighbor 6", "Neighbor 7", 
			"Neighbor 8", "Neighbor 9", "Neighbor Alien", "Neighbor Amphnobi", "Neighbor Anime", "Neighbor Anonymous", 
			"Neighbor Aphmau", "Neighbor Black", "Neighbor Bmo Girl", "Neighbor Bonnie", "Neighbor Call Of Duty", 
			"Neighbor Christmas", "Neighbor Christmas 2", "Neighbor Cute Girl", "Neighbor Dantdm", "Neighbor Devil Onsie", 
			"Neighbor Doctor Who", "Neighbor Eevee", "Neighbor Ender Girl", "Neighbor Fails", "Neighbor Finn", 
			"Neighbor Fire Demon", "Neighbor Fnaf Foxy", "Neighbor Freddy", "Neighbor Ghost", "Neighbor Girl Cute", 
			"Neighbor Guy", "Neighbor Han Kanal", "Neighbor Harley Quiin", "Neighbor Hd Boy", "Neighbor Joker", 
			"Neighbor Knight", "Neighbor Master Chief", "Neighbor Naruto", "Neighbor Neon Creeper", "Neighbor Nightmare", 
			"Neighbor Panda", "Neighbor Panda Girl", "Neighbor Pikachu", "Neighbor Pink Girl", "Neighbor Pug", 
			"Neighbor Purple", "Neighbor Pvp", "Neighbor Pvp Pro", "Neighbor Quiin", "Neighbor Rainbow", 
			"Neighbor Rainbow Girl", "Neighbor Sans", "Neighbor Skeleton Girl", "Neighbor Skydoesminecraft", "Neighbor Ssundee",
			"Neighbor Star Wars", "Neighbor Steve Girl", "Neighbor Super Girl", "Neighbor Tiger", "Neighbor Trainer", 
			"Neighbor Troll Face", "Neighbor Truemu", "Neighbor Turk", "Neighbor Xmen", "Neighbor Zombie", 
			"Nrberck As Neighbor", "Pikachu Neighbor", "Protagonist", "Red Teenneighbor", "Reverse Neighbor", 
			"The Thing", "Vecino Neighbor", "Mixed 1", "Mixed 2", "Mixed 3", "Mixed 4", "Mixed 5", "Mixed 6", 
			"Mixed 7", "Mixed 8", "Mixed 9", "Mixed 10", "Mixed 11", "Mixed 12", "Mixed 13", "Mixed 14", "Mixed 15", 
			"Mixed 16", "Mixed 17", "Mixed 18", "Mixed 19", "Mixed 20", "Mixed 21", "Mixed 22", "Mixed 23", 
			"Mixed 24", "Mixed 25", "Mixed 26", "Mixed 27", "Mixed 28", "Mixed 29", "Mixed 30", "Mixed 31", 
			"Mixed 32", "Mixed 33", "Mixed 34", "Mixed 35", "Mixed 36", "Mixed 37", "Mixed 38", "Mixed 39", 
			"Mixed 40", "Mixed 41", "Mixed 42", "Mixed 43", "Mixed 44", "Mixed 45", "Mixed 46", "Mixed 47", 
			"Mixed 48", "Mixed 49", "Mixed 50", "Mixed 51", "Mixed 52", "Mixed 53", "Mixed 54", "Mixed 55", 
			"Mixed 56", "Mixed 57", "Mixed 58", "Mixed 59", "Mixed 60", "Mixed 61", "Mixed 62", "Mixed 63", 
			"Mixed 64", "Mixed 65", "Mixed 66", "Mixed 67", "Mixed 68", "Mixed 69", "Mixed 70", "Mixed 71", 
			"Mixed 72", "Mixed 73", "Mixed 74", "Mixed 75", "Mixed 76", "Mixed 77", "Mixed 78", "Mixed 79", 
			"Mixed 80", "Mixed 81", "Mixed 82", "Mixed 83", "Mixed 84", "Mixed 85", "Mixed 86", "Mixed 87", 
			"Mixed 88", "Mixed 89", "Mixed 90", "Mixed 91", "Mixed 92", "Mixed 93", "Mixed 94", "Mixed 95", 
			"Mixed 96", "Mixed 97", "Mixed 98", "Mixed 99", "Mixed 100" };

	/**
	 * Drawable resources parallel to titles, one per skin, at the same positions.
	 */
	public final int[] imageResIds = { R.drawable.amazingneighbor, R.drawable.aneighbor, R.drawable.arkhamneighbor, 
			R.drawable.batmanneighbor, R.drawable.blackneighbor, R.drawable.buzzneighbor, R.drawable.captainneighbor, 
			R.drawable.chaoticparrotneighbor, R.drawable.chistmasneighbor, R.drawable.clownneighbor, R.drawable.creeperneighbor,
			R.drawable.deadpoolneighbor, R.drawable.flashneighbor, R.drawable.frozenneighbor, R.drawable.gametaleneighbor, 
			R.drawable.greenneighbor, R.drawable.helloneighborgirl, R.drawable.hulkneighbor, R.drawable.ignitedneighbor, 
			R.drawable.ironneighbor, R.drawable.kaihelloneighbor, R.drawable.knightkingneighbor, R.drawable.leoneighbor, 
			R.drawable.minecraftskins, R.drawable.neighbor, R.drawable.neighbor2, R.drawable.neighbor3, R.drawable.neighbor3dfire, 
			R.drawable.neighbor4, R.drawable.neighbor5, R.drawable.neighbor6, R.drawable.neighbor7, R.drawable.neighbor8, 
			R.drawable.neighbor9, R.drawable.neighboralien, R.drawable.neighboramphnobi, R.drawable.neighboranime, 
			R.drawable.neighboranonymous, R.drawable.neighboraphmau, R.drawable.neighborblack, R.drawable.neighborbmogirl, 
			R.drawable.neighborbonnie, R.drawable.neighborcallofduty, R.drawable.neighborchristmas, R.drawable.neighborchristmas2,
			R.drawable.neighborcutegirl, R.drawable.neighbordantdm, R.drawable.neighbordevilonsie, R.drawable.neighbordoctorwho, 
			R.drawable.neighboreevee, R.drawable.neighborendergirl, R.drawable.neighborfails, R.drawable.neighborfinn, 
			R.drawable.neighborfiredemon, R.drawable.neighborfnaffoxy, R.drawable.neighborfreddy, R.drawable.neighborghost, 
			R.drawable.neighborgirlcute, R.drawable.neighborguy, R.drawable.neighborhankanal, R.drawable.neighborharleyquiin, 
			R.drawable.neighborhdboy, R.drawable.neighborjoker, R.drawable.neighborknight, R.drawable.neighbormasterchief, 
			R.drawable.neighbornaruto, R.drawable.neighborneoncreeper, R.drawable.neighbornightmare, R.drawable.neighborpanda, 
			R.drawable.neighborpandagirl, R.drawable.neighborpikachu, R.drawable.neighborpinkgirl, R.drawable.neighborpug, 
			R.drawable.neighborpurple, R.drawable.neighborpvp, R.drawable.neighborpvppro, R.drawable.neighborquiin, 
			R.drawable.neighborrainbow, R.drawable.neighborrainbowgirl, R.drawable.neighborsans, R.drawable.neighborskeletongirl,
			R.drawable.neighborskydoesminecraft, R.drawable.neighborssundee, R.drawable.neighborstarwars, R.drawable.neighborstevegirl, 
			R.drawable.neighborsupergirl, R.drawable.neighbortiger, R.drawable.neighbortrainer, R.drawable.neighbortrollface, 
			R.drawable.neighbortruemu, R.drawable.neighborturk, R.drawable.neighborxmen, R.drawable.neighborzombie, 
			R.drawable.nrberckasneighbor, R.drawable.pikachuneighbor, R.drawable.protagonist, R.drawable.redteenneighbor,
			R.drawable.reverseneighbor, R.drawable.thething, R.drawable.vecinoneighbor, R.drawable.mixed1a, R.drawable.mixed2a, 
			R.drawable.mixed3a, R.drawable.mixed4a, R.drawable.mixed5a, R.drawable.mixed6a, R.drawable.mixed7a, R.drawable.mixed8a, 
			R.drawable.mixed9a, R.drawable.mixed10a, R.drawable.mixed11a, R.drawable.mixed12a, R.drawable.mixed13a, R.drawable.mixed14a, 
			R.drawable.mixed15a, R.drawable.mixed16a, R.drawable.mixed17a, R.drawable.mixed18a, R.drawable.mixed19a, R.drawable.mixed20a, 
			R.drawable.mixed21a, R.drawable.mixed22a, R.drawable.mixed23a, R.drawable.mixed24a, R.drawable.mixed25a, R.drawable.mixed26a, 
			R.drawable.mixed27a, R.drawable.mixed28a, R.drawable.mixed29a, R.drawable.mixed30a, R.drawable.mixed31a, R.drawable.mixed32a, 
			R.drawable.mixed33a, R.drawable.mixed34a, R.drawable.mixed35a, R.drawable.mixed36a, R.drawable.mixed37a, R.drawable.mixed38a, 
			R.drawable.mixed39a, R.drawable.mixed40a, R.drawable.mixed41a, R.drawable.mixed42a, R.drawable.mixed43a, R.drawable.mixed44a, 
			R.drawable.mixed45a, R.drawable.mixed46a, R.drawable.mixed47a, R.drawable.mixed48a, R.drawable.mixed49a, R.drawable.mixed50a, 
			R.drawable.mixed51a, R.drawable.mixed52a, R.drawable.mixed53a, R.drawable.mixed54a, R.drawable.mixed55a, R.drawable.mixed56a, 
			R.drawable.mixed57a, R.drawable.mixed58a, R.drawable.mixed59a, R.drawable.mixed60a, R.drawable.mixed61a, R.drawable.mixed62a, 
			R.drawable.mixed63a, R.drawable.mixed64a, R.drawable.mixed65a, R.drawable.mixed66a, R.drawable.mixed67a, R.drawable.mixed68a, 
			R.drawable.mixed69a, R.drawable.mixed70a, R.drawable.mixed71a, R.drawable.mixed72a, R.drawable.mixed73a, R.drawable.mixed74a, 
			R.drawable.mixed75a, R.drawable.mixed76a, R.drawable.mixed77a, R.drawable.mixed78a, R.drawable.mixed79a, R.drawable.mixed80a, 
			R.drawable.mixed81a, R.drawable.mixed82a, R.drawable.mixed83a, R.drawable.mixed84a, R.drawable.mixed85a, R.drawable.mixed86a, 
			R.drawable.mixed87a, R.drawable.mixed88a, R.drawable.mixed89a, R.drawable.mixed90a, R.drawable.mixed91a, R.drawable.mixed92a, 
			R.drawable.mixed93a, R.drawable.mixed94a, R.drawable.mixed95a, R.drawable.mixed96a, R.drawable.mixed97a, R.drawable.mixed98a, 
			R.drawable.mixed99a, R.drawable.mixed100a };

	// one slot per skin, since each skin can be a favourite at most once
	public int[] imageIndexes = new int[titles.length];
	/**
	 * Only the first favouriteCount slots of imageIndexes are valid. Slots past it can still hold
	 * values from an earlier load, because the array is overwritten but never cleared.
	 */
	public int favouriteCount = 0;
	/**
	 * Rows shown by the adapter. A list position here is the same position the click and delete
	 * listeners receive.
	 */
	public List<FavouriteItem> favourites = new ArrayList<>();
	/**
	 * Opened and closed both here and in DeleteFavouriteListener. Between those uses it holds a
	 * closed handle.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Casts the host to MainActivity to check the second navigation item and set the screen title.
	 * Any other host activity makes the cast throw.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity)getActivity()).navigation.getMenu().getItem(1).setChecked(true);
		((MainActivity)getActivity()).titleView.setText(getString(R.string.lubo_menu));
	}
	
	/**
	 * Reloads the favourites from the table every time the view is created, including when the
	 * user comes back from the back stack.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.kusok_dva, container, false);
		Log.e("a", "1");
		FavouritesDatabaseHelper databaseHelper = new FavouritesDatabaseHelper(getActivity());
		database = databaseHelper.getReadableDatabase();
		// DISTINCT collapses duplicate rows for one skin. As long as every stored index is a valid
		// skin index, the number of rows can't exceed titles.length, so the writes into
		// imageIndexes stay within the array.
		Cursor cursor = database.rawQuery("SELECT DISTINCT imageindex from Favourites", null);
		if (cursor != null) {
			// moveToFirst returns false when the table has no rows. That case shows a message and
			// leaves the list empty.
			if (cursor.moveToFirst()) {
				int j = 0;
				do {
					// Fills the slots in query order. For example, rows 3 and 17 give
					// imageIndexes[0]=3, imageIndexes[1]=17 and favouriteCount=2.
					imageIndexes[j] = cursor.getInt(0);
					j += 1;
				} while (cursor.moveToNext());
				favouriteCount = j;
			} else {
				MainActivity.showMessage(getActivity(), getString(R.string.nichegolubo));
				favouriteCount = 0;
			}
		} else {
			MainActivity.showMessage(getActivity(), getString(R.string.nilubo));
			favouriteCount = 0;
		}
		cursor.close();
		database.close();
		Log.e("a", "2");
		// favourites is a field that survives when the view is recreated. Without clearing it,
		// every reload would add the rows again.
		favourites.clear();
		for (int i = 0; i < favouriteCount; i++) {
			Log.e("a", "3");
			// Each stored index picks the drawable and the title from the parallel arrays. An
			// index at or beyond titles.length would throw here.
			favourites.add(new FavouriteItem(imageIndexes[i], imageResIds[imageIndexes[i]], titles[imageIndexes[i]]));
		}
		Log.e("a", "4");
		// This fragment is passed twice, once as the item callback and once as the adapter
		// callback, so delete clicks come back to onDeleteClick.
		adapter = new FavouritesAdapter(getActivity(), favourites, this, this);
		ListView listView = rootView.findViewById(R.id.fav_list);
		listView.setAdapter(adapter);
		adView = rootView.findViewById(R.id.adView4);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			Bundle extras = new Bundle();
			// The "npa" extra set to "1" asks AdMob for non-personalised ads for this banner.
			extras.putString("npa", "1");
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = adRequestBuilder.build(); 
			adView.loadAd(adRequest);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Passes the skin's image index rather than the list position, because positions
				// shift after deletions while the index still names the same skin.
				bundle.putInt("imageIndex", favourites.get(position).imageIndex);
				Fragment fragment = new SkinFragment();
				fragment.setArguments(bundle);
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Puts the transaction on the back stack, so Back removes SkinFragment and shows
				// this list again.
				transaction.addToBackStack(getResources().getString(R.string.priva_menu));
				// add, unlike replace, leaves this fragment in the container and puts SkinFragment
				// on top of it.
				transaction.add(R.id.frame, fragment, null);
				transaction.commit();
			}
		});
		return rootView;
	}

	/**
	 * Asks to confirm before a row's skin is removed from the favourites.
	 */
	@Override
	public void onDeleteClick(int position) {
		// The positive button hands the row position to DeleteFavouriteListener, which does the
		// delete. The negative button has a null listener, so Cancel only closes the dialog and
		// nothing changes.
		new AlertDialog.Builder(getActivity())
				.setMessage(R.string.delete_message)
				.setPositiveButton(R.string.delete, new DeleteFavouriteListener(this, position))
				.setNegativeButton(R.string.cancel, null)
				.create()
				.show();
	}
}
