/*
 * Shows one skin picked by the "imageIndex" argument: its name, a preview loaded with Glide and a
 * banner ad, plus a five-item promo carousel with dot indicators. The skin's position indexes
 * three parallel arrays: names, preview drawables and full drawables. The save button decodes the
 * full drawable, writes it as a PNG under external storage, has it media-scanned, and counts down
 * a stored preference that decides when to show a share dialog. Other buttons add the index to the
 * Favourites table or share the store listing. A download-complete receiver is registered while
 * the view exists and unregistered in onDestroyView.
 */
package app.screens;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sidne.swimsuitskins.R;
import com.sidne.swimsuitskins.vzaxkakoibava.MainActivity;

import app.screens.promo.PromoItem;
import app.database.FavouritesDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class SkinFragment extends Fragment {
    /**
     * Replaced on every favourites tap and closed inside that same handler, so between taps it
     * holds an already closed database.
     */
    public SQLiteDatabase db;
    /**
     * Banner view found in onCreateView; it gets one ad request each time the view is built.
     */
    public AdView mAdView;
    /**
     * Raised by one on each favourites tap, whether or not the insert succeeds.
     */
    public int count = 0;
    /**
     * Read from the fragment arguments in onCreateView and used as a position in skinNames,
     * previewImages and fullImages. It must lie between 0 and one less than the array length, or
     * the first lookup throws ArrayIndexOutOfBoundsException.
     */
    public int imageIndex;

    /**
     * Entry i here, in previewImages and in fullImages describes the same skin, so the three
     * arrays must keep the same order and length. The name also starts the saved file name.
     */
    public static final String[] skinNames = new String[]{"Amazing Neighbor", "Aneighbor", "Arkham Neighbor", "Batman Neighbor", "Black Neighbor", "Buzz Neighbor", "Captain Neighbor", "Chaoticparrot Neighbor", "Chistmas Neighbor", "Clown Neighbor", "Creeper Neighbor", "Deadpool Neighbor", "Flash Neighbor", "Frozen Neighbor", "Gametale Neighbor", "Green Neighbor", "Hello Neighbor Girl", "Hulk Neighbor", "Ignited Neighbor", "Iron Neighbor", "Kai Hello Neighbor", "Knight King Neighbor", "Leoneighbor", "Minecraft Skins", "Neighbor", "Neighbor 2", "Neighbor 3", "Neighbor 3d Fire", "Neighbor 4", "Neighbor 5", "Neighbor 6", "Neighbor 7", "Neighbor 8", "Neighbor 9", "Neighbor Alien", "Neighbor Amphnobi", "Neighbor Anime", "Neighbor Anonymous", "Neighbor Aphmau", "Neighbor Black", "Neighbor Bmo Girl", "Neighbor Bonnie", "Neighbor Call Of Duty", "Neighbor Christmas", "Neighbor Christmas 2", "Neighbor Cute Girl", "Neighbor Dantdm", "Neighbor Devil Onsie", "Neighbor Doctor Who", "Neighbor Eevee", "Neighbor Ender Girl", "Neighbor Fails", "Neighbor Finn", "Neighbor Fire Demon", "Neighbor Fnaf Foxy", "Neighbor Freddy", "Neighbor Ghost", "Neighbor Girl Cute", "Neighbor Guy", "Neighbor Han Kanal", "Neighbor Harley Quiin", "Neighbor Hd Boy", "Neighbor Joker", "Neighbor Knight", "Neighbor Master Chief", "Neighbor Naruto", "Neighbor Neon Creeper", "Neighbor Nightmare", "Neighbor Panda", "Neighbor Panda Girl", "Neighbor Pikachu", "Neighbor Pink Girl", "Neighbor Pug", "Neighbor Purple", "Neighbor Pvp", "Neighbor Pvp Pro", "Neighbor Quiin", "Neighbor Rainbow", "Neighbor Rainbow Girl", "Neighbor Sans", "Neighbor Skeleton Girl", "Neighbor Skydoesminecraft", "Neighbor Ssundee", "Neighbor Star Wars", "Neighbor Steve Girl", "Neighbor Super Girl", "Neighbor Tiger", "Neighbor Trainer", "Neighbor Troll Face", "Neighbor Truemu", "Neighbor Turk", "Neighbor Xmen", "Neighbor Zombie", "Nrberck As Neighbor", "Pikachu Neighbor", "Protagonist", "Red Teenneighbor", "Reverse Neighbor", "The Thing", "Vecino Neighbor", "Mixed 1", "Mixed 2", "Mixed 3", "Mixed 4", "Mixed 5", "Mixed 6", "Mixed 7", "Mixed 8", "Mixed 9", "Mixed 10", "Mixed 11", "Mixed 12", "Mixed 13", "Mixed 14", "Mixed 15", "Mixed 16", "Mixed 17", "Mixed 18", "Mixed 19", "Mixed 20", "Mixed 21", "Mixed 22", "Mixed 23", "Mixed 24", "Mixed 25", "Mixed 26", "Mixed 27", "Mixed 28", "Mixed 29", "Mixed 30", "Mixed 31", "Mixed 32", "Mixed 33", "Mixed 34", "Mixed 35", "Mixed 36", "Mixed 37", "Mixed 38", "Mixed 39", "Mixed 40", "Mixed 41", "Mixed 42", "Mixed 43", "Mixed 44", "Mixed 45", "Mixed 46", "Mixed 47", "Mixed 48", "Mixed 49", "Mixed 50", "Mixed 51", "Mixed 52", "Mixed 53", "Mixed 54", "Mixed 55", "Mixed 56", "Mixed 57", "Mixed 58", "Mixed 59", "Mixed 60", "Mixed 61", "Mixed 62", "Mixed 63", "Mixed 64", "Mixed 65", "Mixed 66", "Mixed 67", "Mixed 68", "Mixed 69", "Mixed 70", "Mixed 71", "Mixed 72", "Mixed 73", "Mixed 74", "Mixed 75", "Mixed 76", "Mixed 77", "Mixed 78", "Mixed 79", "Mixed 80", "Mixed 81", "Mixed 82", "Mixed 83", "Mixed 84", "Mixed 85", "Mixed 86", "Mixed 87", "Mixed 88", "Mixed 89", "Mixed 90", "Mixed 91", "Mixed 92", "Mixed 93", "Mixed 94", "Mixed 95", "Mixed 96", "Mixed 97", "Mixed 98", "Mixed 99", "Mixed 100"};

    /**
     * Small drawables shown on screen through Glide, in the same order as skinNames.
     */
    public final int[] previewImages = new int[]{R.drawable.amazingneighbor, R.drawable.aneighbor, R.drawable.arkhamneighbor, R.drawable.batmanneighbor, R.drawable.blackneighbor, R.drawable.buzzneighbor, R.drawable.captainneighbor, R.drawable.chaoticparrotneighbor, R.drawable.chistmasneighbor, R.drawable.clownneighbor, R.drawable.creeperneighbor, R.drawable.deadpoolneighbor, R.drawable.flashneighbor, R.drawable.frozenneighbor, R.drawable.gametaleneighbor, R.drawable.greenneighbor, R.drawable.helloneighborgirl, R.drawable.hulkneighbor, R.drawable.ignitedneighbor, R.drawable.ironneighbor, R.drawable.kaihelloneighbor, R.drawable.knightkingneighbor, R.drawable.leoneighbor, R.drawable.minecraftskins, R.drawable.neighbor, R.drawable.neighbor2, R.drawable.neighbor3, R.drawable.neighbor3dfire, R.drawable.neighbor4, R.drawable.neighbor5, R.drawable.neighbor6, R.drawable.neighbor7, R.drawable.neighbor8, R.drawable.neighbor9, R.drawable.neighboralien, R.drawable.neighboramphnobi, R.drawable.neighboranime, R.drawable.neighboranonymous, R.drawable.neighboraphmau, R.drawable.neighborblack, R.drawable.neighborbmogirl, R.drawable.neighborbonnie, R.drawable.neighborcallofduty, R.drawable.neighborchristmas, R.drawable.neighborchristmas2, R.drawable.neighborcutegirl, R.drawable.neighbordantdm, R.drawable.neighbordevilonsie, R.drawable.neighbordoctorwho, R.drawable.neighboreevee, R.drawable.neighborendergirl, R.drawable.neighborfails, R.drawable.neighborfinn, R.drawable.neighborfiredemon, R.drawable.neighborfnaffoxy, R.drawable.neighborfreddy, R.drawable.neighborghost, R.drawable.neighborgirlcute, R.drawable.neighborguy, R.drawable.neighborhankanal, R.drawable.neighborharleyquiin, R.drawable.neighborhdboy, R.drawable.neighborjoker, R.drawable.neighborknight, R.drawable.neighbormasterchief, R.drawable.neighbornaruto, R.drawable.neighborneoncreeper, R.drawable.neighbornightmare, R.drawable.neighborpanda, R.drawable.neighborpandagirl, R.drawable.neighborpikachu, R.drawable.neighborpinkgirl, R.drawable.neighborpug, R.drawable.neighborpurple, R.drawable.neighborpvp, R.drawable.neighborpvppro, R.drawable.neighborquiin, R.drawable.neighborrainbow, R.drawable.neighborrainbowgirl, R.drawable.neighborsans, R.drawable.neighborskeletongirl, R.drawable.neighborskydoesminecraft, R.drawable.neighborssundee, R.drawable.neighborstarwars, R.drawable.neighborstevegirl, R.drawable.neighborsupergirl, R.drawable.neighbortiger, R.drawable.neighbortrainer, R.drawable.neighbortrollface, R.drawable.neighbortruemu, R.drawable.neighborturk, R.drawable.neighborxmen, R.drawable.neighborzombie, R.drawable.nrberckasneighbor, R.drawable.pikachuneighbor, R.drawable.protagonist, R.drawable.redteenneighbor, R.drawable.reverseneighbor, R.drawable.thething, R.drawable.vecinoneighbor, R.drawable.mixed1a, R.drawable.mixed2a, R.drawable.mixed3a, R.drawable.mixed4a, R.drawable.mixed5a, R.drawable.mixed6a, R.drawable.mixed7a, R.drawable.mixed8a, R.drawable.mixed9a, R.drawable.mixed10a, R.drawable.mixed11a, R.drawable.mixed12a, R.drawable.mixed13a, R.drawable.mixed14a, R.drawable.mixed15a, R.drawable.mixed16a, R.drawable.mixed17a, R.drawable.mixed18a, R.drawable.mixed19a, R.drawable.mixed20a, R.drawable.mixed21a, R.drawable.mixed22a, R.drawable.mixed23a, R.drawable.mixed24a, R.drawable.mixed25a, R.drawable.mixed26a, R.drawable.mixed27a, R.drawable.mixed28a, R.drawable.mixed29a, R.drawable.mixed30a, R.drawable.mixed31a, R.drawable.mixed32a, R.drawable.mixed33a, R.drawable.mixed34a, R.drawable.mixed35a, R.drawable.mixed36a, R.drawable.mixed37a, R.drawable.mixed38a, R.drawable.mixed39a, R.drawable.mixed40a, R.drawable.mixed41a, R.drawable.mixed42a, R.drawable.mixed43a, R.drawable.mixed44a, R.drawable.mixed45a, R.drawable.mixed46a, R.drawable.mixed47a, R.drawable.mixed48a, R.drawable.mixed49a, R.drawable.mixed50a, R.drawable.mixed51a, R.drawable.mixed52a, R.drawable.mixed53a, R.drawable.mixed54a, R.drawable.mixed55a, R.drawable.mixed56a, R.drawable.mixed57a, R.drawable.mixed58a, R.drawable.mixed59a, R.drawable.mixed60a, R.drawable.mixed61a, R.drawable.mixed62a, R.drawable.mixed63a, R.drawable.mixed64a, R.drawable.mixed65a, R.drawable.mixed66a, R.drawable.mixed67a, R.drawable.mixed68a, R.drawable.mixed69a, R.drawable.mixed70a, R.drawable.mixed71a, R.drawable.mixed72a, R.drawable.mixed73a, R.drawable.mixed74a, R.drawable.mixed75a, R.drawable.mixed76a, R.drawable.mixed77a, R.drawable.mixed78a, R.drawable.mixed79a, R.drawable.mixed80a, R.drawable.mixed81a, R.drawable.mixed82a, R.drawable.mixed83a, R.drawable.mixed84a, R.drawable.mixed85a, R.drawable.mixed86a, R.drawable.mixed87a, R.drawable.mixed88a, R.drawable.mixed89a, R.drawable.mixed90a, R.drawable.mixed91a, R.drawable.mixed92a, R.drawable.mixed93a, R.drawable.mixed94a, R.drawable.mixed95a, R.drawable.mixed96a, R.drawable.mixed97a, R.drawable.mixed98a, R.drawable.mixed99a, R.drawable.mixed100a};

    /**
     * Drawables that get decoded and written to storage when the user saves, in the same order as
     * skinNames.
     */
    public final int[] fullImages = new int[]{R.drawable.amazingneighbora, R.drawable.aneighbora, R.drawable.arkhamneighbora, R.drawable.batmanneighbora, R.drawable.blackneighbora, R.drawable.buzzneighbora, R.drawable.captainneighbora, R.drawable.chaoticparrotneighbora, R.drawable.chistmasneighbora, R.drawable.clownneighbora, R.drawable.creeperneighbora, R.drawable.deadpoolneighbora, R.drawable.flashneighbora, R.drawable.frozenneighbora, R.drawable.gametaleneighbora, R.drawable.greenneighbora, R.drawable.helloneighborgirla, R.drawable.hulkneighbora, R.drawable.ignitedneighbora, R.drawable.ironneighbora, R.drawable.kaihelloneighbora, R.drawable.knightkingneighbora, R.drawable.leoneighbora, R.drawable.minecraftskinsa, R.drawable.neighbora, R.drawable.neighbor2a, R.drawable.neighbor3a, R.drawable.neighbor3dfirea, R.drawable.neighbor4a, R.drawable.neighbor5a, R.drawable.neighbor6a, R.drawable.neighbor7a, R.drawable.neighbor8a, R.drawable.neighbor9a, R.drawable.neighboraliena, R.drawable.neighboramphnobia, R.drawable.neighboranimea, R.drawable.neighboranonymousa, R.drawable.neighboraphmaua, R.drawable.neighborblacka, R.drawable.neighborbmogirla, R.drawable.neighborbonniea, R.drawable.neighborcallofdutya, R.drawable.neighborchristmasa, R.drawable.neighborchristmas2a, R.drawable.neighborcutegirla, R.drawable.neighbordantdma, R.drawable.neighbordevilonsiea, R.drawable.neighbordoctorwhoa, R.drawable.neighboreeveea, R.drawable.neighborendergirla, R.drawable.neighborfailsa, R.drawable.neighborfinna, R.drawable.neighborfiredemona, R.drawable.neighborfnaffoxya, R.drawable.neighborfreddya, R.drawable.neighborghosta, R.drawable.neighborgirlcutea, R.drawable.neighborguya, R.drawable.neighborhankanala, R.drawable.neighborharleyquiina, R.drawable.neighborhdboya, R.drawable.neighborjokera, R.drawable.neighborknighta, R.drawable.neighbormasterchiefa, R.drawable.neighbornarutoa, R.drawable.neighborneoncreepera, R.drawable.neighbornightmarea, R.drawable.neighborpandaa, R.drawable.neighborpandagirla, R.drawable.neighborpikachua, R.drawable.neighborpinkgirla, R.drawable.neighborpuga, R.drawable.neighborpurplea, R.drawable.neighborpvpa, R.drawable.neighborpvpproa, R.drawable.neighborquiina, R.drawable.neighborrainbowa, R.drawable.neighborrainbowgirla, R.drawable.neighborsansa, R.drawable.neighborskeletongirla, R.drawable.neighborskydoesminecrafta, R.drawable.neighborssundeea, R.drawable.neighborstarwarsa, R.drawable.neighborstevegirla, R.drawable.neighborsupergirla, R.drawable.neighbortigera, R.drawable.neighbortrainera, R.drawable.neighbortrollfacea, R.drawable.neighbortruemua, R.drawable.neighborturka, R.drawable.neighborxmena, R.drawable.neighborzombiea, R.drawable.nrberckasneighbora, R.drawable.pikachuneighbora, R.drawable.protagonista, R.drawable.redteenneighbora, R.drawable.reverseneighbora, R.drawable.thethinga, R.drawable.vecinoneighbora, R.drawable.mixed1aa, R.drawable.mixed2aa, R.drawable.mixed3aa, R.drawable.mixed4aa, R.drawable.mixed5aa, R.drawable.mixed6aa, R.drawable.mixed7aa, R.drawable.mixed8aa, R.drawable.mixed9aa, R.drawable.mixed10aa, R.drawable.mixed11aa, R.drawable.mixed12aa, R.drawable.mixed13aa, R.drawable.mixed14aa, R.drawable.mixed15aa, R.drawable.mixed16aa, R.drawable.mixed17aa, R.drawable.mixed18aa, R.drawable.mixed19aa, R.drawable.mixed20aa, R.drawable.mixed21aa, R.drawable.mixed22aa, R.drawable.mixed23aa, R.drawable.mixed24aa, R.drawable.mixed25aa, R.drawable.mixed26aa, R.drawable.mixed27aa, R.drawable.mixed28aa, R.drawable.mixed29aa, R.drawable.mixed30aa, R.drawable.mixed31aa, R.drawable.mixed32aa, R.drawable.mixed33aa, R.drawable.mixed34aa, R.drawable.mixed35aa, R.drawable.mixed36aa, R.drawable.mixed37aa, R.drawable.mixed38aa, R.drawable.mixed39aa, R.drawable.mixed40aa, R.drawable.mixed41aa, R.drawable.mixed42aa, R.drawable.mixed43aa, R.drawable.mixed44aa, R.drawable.mixed45aa, R.drawable.mixed46aa, R.drawable.mixed47aa, R.drawable.mixed48aa, R.drawable.mixed49aa, R.drawable.mixed50aa, R.drawable.mixed51aa, R.drawable.mixed52aa, R.drawable.mixed53aa, R.drawable.mixed54aa, R.drawable.mixed55aa, R.drawable.mixed56aa, R.drawable.mixed57aa, R.drawable.mixed58aa, R.drawable.mixed59aa, R.drawable.mixed60aa, R.drawable.mixed61aa, R.drawable.mixed62aa, R.drawable.mixed63aa, R.drawable.mixed64aa, R.drawable.mixed65aa, R.drawable.mixed66aa, R.drawable.mixed67aa, R.drawable.mixed68aa, R.drawable.mixed69aa, R.drawable.mixed70aa, R.drawable.mixed71aa, R.drawable.mixed72aa, R.drawable.mixed73aa, R.drawable.mixed74aa, R.drawable.mixed75aa, R.drawable.mixed76aa, R.drawable.mixed77aa, R.drawable.mixed78aa, R.drawable.mixed79aa, R.drawable.mixed80aa, R.drawable.mixed81aa, R.drawable.mixed82aa, R.drawable.mixed83aa, R.drawable.mixed84aa, R.drawable.mixed85aa, R.drawable.mixed86aa, R.drawable.mixed87aa, R.drawable.mixed88aa, R.drawable.mixed89aa, R.drawable.mixed90aa, R.drawable.mixed91aa, R.drawable.mixed92aa, R.drawable.mixed93aa, R.drawable.mixed94aa, R.drawable.mixed95aa, R.drawable.mixed96aa, R.drawable.mixed97aa, R.drawable.mixed98aa, R.drawable.mixed99aa, R.drawable.mixed100aa};

    /**
     * The first constructor argument equals the item's position in this array. updateIndicators
     * loops over this array's length, so every indicator array passed with it needs at least that
     * many views.
     */
    public static final PromoItem[] promoItems = new PromoItem[]{
            new PromoItem(0, R.mipmap.reklprip1d, R.string.promo_url1),
            new PromoItem(1, R.mipmap.reklprip2d, R.string.promo_url2),
            new PromoItem(2, R.mipmap.reklprip3d, R.string.promo_url3),
            new PromoItem(3, R.mipmap.reklprip4d, R.string.promo_url4),
            new PromoItem(4, R.mipmap.reklprip5d, R.string.promo_url5),
    };

    /**
     * Starts at the first promo and changes only through showPromo, so it always matches the image
     * last put into the promo view.
     */
    public PromoItem currentPromo = promoItems[0];

    /**
     * Does not wrap around: an index outside 0 to promoItems.length - 1 throws, so callers must
     * keep the index in range before calling.
     */
    public final void showPromo(int index, ImageView iv) {
        currentPromo = promoItems[index];
        iv.setImageResource(currentPromo.imageRes);
    }

    /**
     * Gives the dot at position index the filled drawable and every other dot the outline
     * drawable. For index 2 the third dot fills and dots 0, 1, 3 and 4 are outlined. An index
     * outside the range leaves every dot outlined.
     */
    public final void updateIndicators(int index, ImageView[] indicators){
        for (int i = 0; i < promoItems.length; i++) {
            if (i == index) {
                indicators[i].setImageResource(R.drawable.dot_background);
            } else {
                indicators[i].setImageResource(R.drawable.worm_dot_stroke_background);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.kusok_tri, container, false);
        mAdView = v.findViewById(R.id.adView5);
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();

        // The "npa" extra set to "1" asks the AdMob adapter for non-personalized ads.
        extras.putString("npa", "1");

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);

        // getArguments() must not be null here. A bundle without the key yields 0, which shows the
        // first skin.
        imageIndex = getArguments().getInt("imageIndex");
        ImageView imageView = v.findViewById(R.id.imageView);
        TextView skinname = v.findViewById(R.id.skinname);
        Button download = v.findViewById(R.id.download);

        skinname.setText(skinNames[imageIndex]);

        // Glide decodes the preview off the main thread and ties the load to the activity's
        // lifecycle.
        Glide.with(getActivity()).load(previewImages[imageIndex]).into(imageView);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Resources res = getResources();
                // The full drawable is decoded again on each tap, at full size, on the main
                // thread.
                Bitmap bm = BitmapFactory.decodeResource(res, fullImages[imageIndex]);
                String root = Environment.getExternalStorageDirectory().toString();
                // The folder name ends with a space, so other code that looks for this folder has
                // to use the same string.
                File myDir = new File(root + "/A5 Skins ");

                // The result of mkdirs is not checked. If the folder still doesn't exist, the
                // FileOutputStream below throws, and the catch block ends the handler.
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                // The random suffix ranges from 0 to 9999. Index 0 with suffix 42 gives "Amazing
                // Neighbor42.png", so saving the same skin twice usually makes two separate files.
                int suffix = new Random().nextInt(10000);
                String fname = skinNames[imageIndex] + suffix + ".png";
                // java.io.File resolves the child against the parent even with the leading slash,
                // so the file ends up inside myDir.
                File file = new File(myDir, "/" + fname);
                Log.i("File", " " + file);

                // Only a repeated random suffix hits this branch. The older file with that name is
                // removed and replaced.
                if (file.exists()) {
                    file.delete();
                }

                // try-with-resources closes the stream even when compress throws. PNG is lossless,
                // so Bitmap ignores the quality value of 100.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the media scan, the toast and the share counter, so a
                    // failed write does not count toward the share prompt.
                    return;
                }

                Log.e("path", file.getPath());

                // Without the scan, gallery apps may not list the new file until the system
                // indexes it some other way. The completion callback does nothing.
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, null,
                        (path, uri) -> {
                        });

                MainActivity.showMessage(getActivity(), getString(R.string.obyavkask));

                // Activity.getPreferences uses a preferences file private to the hosting activity,
                // so the counter is stored per activity and not app-wide.
                SharedPreferences sharedPref = getActivity().getPreferences(
                        Context.MODE_PRIVATE);
                // Before the first save the default comes from the share_skip_count string, parsed
                // as an int, so that resource must hold a plain integer or parseInt throws. With a
                // default of 3: first save stores 2, second stores 1, third finds 1, which is not
                // above 1, and opens the dialog.
                int clickCount = sharedPref.getInt(
                        "key_download_click_count",
                        Integer.parseInt(getString(R.string.share_skip_count)));
                // When the value is above 1 the saved count goes down by one and no dialog
                // appears.
                if (clickCount > 1) {
                    clickCount--;
                    sharedPref.edit().putInt("key_download_click_count",
                            clickCount).apply();
                } else {
                    // This branch doesn't write the counter. The two dialog listeners get the
                    // preferences, and the dialog keeps coming back on every save until some code
                    // writes a value above 1 to the key.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setMessage(getString(R.string.text_dialog_message_share));
                    dialogBuilder.setPositiveButton(getString(R.string.text_button_share), new ShareDialogListener(SkinFragment.this, sharedPref));
                    dialogBuilder.setNegativeButton(getString(R.string.text_button_later), new SkipDialogListener(SkinFragment.this, sharedPref));
                    dialogBuilder.create().show();
                }
            }
        });

        Button fav = v.findViewById(R.id.fav);

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Each tap makes a new helper and writable connection and closes it right after
                // the insert. The code here doesn't check whether the index is already stored.
                db = new FavouritesDatabaseHelper(getActivity()).getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("imageindex", imageIndex);
                // insert returns -1 on failure. That value isn't checked, so the confirmation
                // below shows either way.
                db.insert("Favourites", null, contentValues);
                db.close();
                MainActivity.showMessage(getActivity(), getString(R.string.dobavkalubo));
            }
        });
        Button share = v.findViewById(R.id.shar);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares plain text: a store listing address built from the running app's package
                // name, offered through a chooser titled "Share".
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share"));

            }
        });

        // The order of these five views must match promoItems, because updateIndicators pairs them
        // by position.
        ImageView[] indicators = new ImageView[]{
                v.findViewById(R.id.indicator_1),
                v.findViewById(R.id.indicator_2),
                v.findViewById(R.id.indicator_3),
                v.findViewById(R.id.indicator_4),
                v.findViewById(R.id.indicator_5),
        };
        ImageView iv = v.findViewById(R.id.iv_promo);
        // The carousel always opens on the first promo with its dot filled, even when the view is
        // rebuilt.
        showPromo(0, iv);
        updateIndicators(0, indicators);
        // Both arrow listeners get the fragment together with the promo view and the dots, the
        // same two things that showPromo and updateIndicators take.
        v.findViewById(R.id.iv_left).setOnClickListener(new PromoPrevListener(this, iv, indicators));
        v.findViewById(R.id.iv_right).setOnClickListener(new PromoNextListener(this, iv, indicators));
        // download promo
        ImageView iv_download = v.findViewById(R.id.iv_download);
        // The listener gets the fragment itself, including its public currentPromo field.
        PromoDownloadListener promoDownloadListener = new PromoDownloadListener(this);
        iv_download.setOnClickListener(promoDownloadListener);
        // download complete receiver
        getActivity().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Saving a skin writes to external storage: ask for it when it isn't granted (answered in
        // onRequestPermissionsResult).
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 112 is the request code that onRequestPermissionsResult matches, so the two values
            // must stay the same.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        // The permission request does not block, so the view is returned before the user answers.
        return v;
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The ID falls back to -1 when the broadcast carries no download ID extra.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        }
    };

    @Override
    public void onDestroyView() {
        // The superclass call comes first, and the receiver is then removed while getActivity()
        // still returns the host.
        super.onDestroyView();
        // Unregisters the receiver added when the view was built, and throws if that registration
        // did not happen.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 112 is handled. Results for any other code pass through with no
        // effect.
        switch (requestCode) {
            case 112: {
                // An empty result array means the request was interrupted before the user
                // answered. That case gets the same warning as a denial.
                if ((grantResults.length <= 0)
                        || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    // The warning is only a message. Nothing asks again, and later saves still try
                    // to write and end in the catch block if the write is refused.
                    MainActivity.showMessage(getActivity(), "The app was not allowed to write to your storage. Hence, gtrvh cannot function properly. " +
                            "Please consider granting gtrvh this permission");
                }
            }
        }
    }
}
