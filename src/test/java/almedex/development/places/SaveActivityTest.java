/*
 * Checks that SaveActivity, opened with Longitude and Latitude extras, stores the typed name with
 * those coordinates and finishes with result code 1. Once DatabaseHandler.MAX_PLACES rows exist,
 * it shows a toast, finishes and stores nothing. PlacesViewTest reuses the save helper to seed its
 * places.
 */
package almedex.development.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import almedex.development.placesLite.R;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest
{
	/**
	 * Opens SaveActivity with a fix's extras, types the name and presses store.
	 */
	static Activity save(String name, double longitude, double latitude)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
				.putExtra("Longitude", longitude)
				.putExtra("Latitude", latitude);
		Activity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.nameTextView)).setText(name);
		activity.findViewById(R.id.storeButton).performClick();
		return activity;
	}
	
	@Test
	public void storesThePlaceAndFinishes()
	{
		Activity activity = save("Home", 4.89, 52.37);
		// Result code 1 and no toast tell a stored place apart from the refused one in the next
		// test.
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertNull(ShadowToast.getLatestToast());
		Cursor cursor = new DatabaseHandler(activity).getCursorAllPlaces();
		assertTrue(cursor.moveToFirst());
		// Columns are read by position in table order: 1 name, 2 longitude, 3 latitude.
		assertEquals("Home", cursor.getString(1));
		assertEquals(4.89, cursor.getDouble(2), 0);
		assertEquals(52.37, cursor.getDouble(3), 0);
	}
	
	@Test
	public void liteVersionRefusesTheSixthPlace()
	{
		for(int i = 1; i <= DatabaseHandler.MAX_PLACES; i++)
		{
			// After five saves, the count check in addPlace is 5 >= 5 for the sixth, so addPlace
			// returns 1 without inserting.
			save("Place " + i, i, i);
		}
		Activity sixth = save("Place 6", 6, 6);
		assertEquals("Get teh full version for storing more places!", ShadowToast.getTextOfLatestToast());
		assertTrue(sixth.isFinishing());
		// The count staying at 5 shows that the refused place was not inserted.
		assertEquals(5, new DatabaseHandler(sixth).getCursorAllPlaces().getCount());
	}
}
