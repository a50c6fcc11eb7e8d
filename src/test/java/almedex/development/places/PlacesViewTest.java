/*
 * Checks the saved-places screen that button2 starts. It lists places stored through SaveActivity,
 * and a tap either opens a geo: map URI at once, when no provider is enabled, or shows a Select
 * dialog whose buttons show the place, delete it or route to it from a fresh fix. Each test first
 * stores Home and Work, which the list shows at positions 0 and 1. The location helpers come from
 * PlacesActivityTest, so fixes and listener checks work as on the main screen.
 */
package almedex.development.places;

import static almedex.development.places.PlacesActivityTest.click;
import static almedex.development.places.PlacesActivityTest.fix;
import static almedex.development.places.PlacesActivityTest.locations;
import static almedex.development.places.PlacesActivityTest.providers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import almedex.development.placesLite.R;

@RunWith(RobolectricTestRunner.class)
public class PlacesViewTest
{
	/**
	 * Map URIs put latitude before longitude and the name in brackets: Home, saved with longitude
	 * 4.89 and latitude 52.37, appears as q=52.37,4.89(Home).
	 */
	private static final String HOME_ON_MAP = "geo:0,0?q=52.37,4.89(Home)";
	private static final String WORK_ON_MAP = "geo:0,0?q=52.09,5.12(Work)";
	
	@Before
	public void saveTwoPlaces()
	{
		// save takes name, longitude, latitude, which is the reverse of the coordinate order in
		// the map URIs.
		SaveActivityTest.save("Home", 4.89, 52.37);
		SaveActivityTest.save("Work", 5.12, 52.09);
	}
	
	/**
	 * Presses button2 on the main screen and opens the screen it starts.
	 */
	private ActivityController<PlacesView> recall() throws Exception
	{
		Activity main = PlacesActivityTest.launch().get();
		main.findViewById(R.id.button2).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PlacesView.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the intent the main screen really started, so any extras the
		// main screen adds reach it as they would in the app.
		return Robolectric.buildActivity(PlacesView.class, intent).setup();
	}
	
	private void tap(Activity view, int position)
	{
		ListView list = view.findViewById(R.id.listView1);
		// Passing the adapter's own item id makes the list's item listener see the same position
		// and id as a real touch.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}
	
	private String nextData(Activity view)
	{
		Intent intent = shadowOf(view).getNextStartedActivity();
		// Maps and routes are both opened as ACTION_VIEW intents, so the helper checks the action
		// and returns only the URI.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
	
	@Test
	public void listsEverySavedPlace() throws Exception
	{
		ListView list = recall().get().findViewById(R.id.listView1);
		assertEquals(2, list.getCount());
		for(int i = 0; i < 2; i++)
		{
			// getView renders each row through the adapter, so the check covers the text shown and
			// not just the row count.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			assertEquals(i == 0 ? "Home" : "Work", row.getText().toString());
		}
	}
	
	@Test
	public void tapOpensTheMapWithNoProvider() throws Exception
	{
		// With neither provider enabled, a tap skips the Select dialog and opens the map at once.
		providers(false, false);
		Activity view = recall().get();
		tap(view, 1);
		assertEquals(WORK_ON_MAP, nextData(view));
	}
	
	@Test
	public void selectShowsOrDeletesThePlace() throws Exception
	{
		providers(true, true);
		Activity view = recall().get();
		tap(view, 0);
		AlertDialog select = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select", shadowOf(select).getTitle());
		click(select, DialogInterface.BUTTON_POSITIVE);
		assertEquals(HOME_ON_MAP, nextData(view));
		
		tap(view, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Deleting goes back to PlacesActivity, and the database is reread to confirm that only
		// Work, with its name in column 1, is left.
		assertEquals(PlacesActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
		Cursor left = new DatabaseHandler(view).getCursorAllPlaces();
		assertTrue(left.moveToFirst());
		assertEquals(1, left.getCount());
		assertEquals("Work", left.getString(1));
	}
	
	@Test
	public void routeLeadsFromTheFixToThePlace() throws Exception
	{
		providers(true, true);
		Activity view = recall().get();
		tap(view, 1);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(1, locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		// The fix 51.5, 4.4 becomes saddr and Work's stored 52.09, 5.12 becomes daddr, both with
		// latitude first.
		fix(LocationManager.GPS_PROVIDER, 51.5, 4.4);
		assertFalse(progress.isShowing());
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
		assertEquals("http://maps.google.com/maps?saddr=51.5,4.4&daddr=52.09,5.12", nextData(view));
		
		// Without GPS the route asks the network provider; cancelling the spinner and leaving the
		// screen stops it.
		providers(false, true);
		ActivityController<PlacesView> byNetwork = recall();
		tap(byNetwork.get(), 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		ShadowDialog.getLatestDialog().cancel();
		// Running through destroy keeps the check valid whichever of cancel, pause, stop or
		// destroy removes the listener.
		byNetwork.pause().stop().destroy();
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
	}
}
