package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites database: table Favourites holds one row per tap on a skin's favourite button,
 * with the skin's index in imageindex.
 */
public class FavouritesDatabaseHelper extends SQLiteOpenHelper {

    public FavouritesDatabaseHelper(Context context) {
        // onCreate runs only when the file does not exist yet; an existing file keeps its table.
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No unique key on imageindex: each tap adds a row, so two taps on one skin store two
        // rows.
        db.execSQL("CREATE TABLE Favourites (_id INTEGER PRIMARY KEY AUTOINCREMENT, imageindex INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
