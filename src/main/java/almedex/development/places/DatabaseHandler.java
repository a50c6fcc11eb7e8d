package almedex.development.places;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the places in one SQLite table whose columns are, in this order, _id, name, longitude
 * and latitude; PlacesView reads its cursor by these positions.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "placesManager";
	private static final String TABLE_PLACES = "places";
	
	private static final String KEY_ID = "_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";
	
	/**
	 * The lite version stores at most this many places.
	 */
	static final int MAX_PLACES = 5;
	
	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE_PLACES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT,"
				+ KEY_LONGITUDE + " REAL,"
				+ KEY_LATITUDE + " REAL)");
	}//end of onCreate
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Version 1 is the only schema so far.
	}
	
	/**
	 * stores the place's name and coordinates
	 * @return 1 if the lite limit is reached and nothing was stored
	 * @return 0 if the place was stored
	 */
	public int addPlace(Place place)
	{
		SQLiteDatabase db = getWritableDatabase();
		if(DatabaseUtils.queryNumEntries(db, TABLE_PLACES) >= MAX_PLACES)
		{
			return 1;
		}
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, place.getName());
		values.put(KEY_LONGITUDE, place.getLongitude());
		values.put(KEY_LATITUDE, place.getLatitude());
		db.insert(TABLE_PLACES, null, values);
		return 0;
	}//end of addPlace
	
	/**
	 * @return a cursor over all saved places, with the four columns in table order
	 */
	public Cursor getCursorAllPlaces()
	{
		return getReadableDatabase().query(TABLE_PLACES,
				new String[]{KEY_ID, KEY_NAME, KEY_LONGITUDE, KEY_LATITUDE},
				null, null, null, null, null);
	}//end of getCursorAllPlaces
	
	public void deletePlace(int id)
	{
		getWritableDatabase().delete(TABLE_PLACES, KEY_ID + " = ?", new String[]{String.valueOf(id)});
	}//end of deletePlace
}//end of DatabaseHandler
