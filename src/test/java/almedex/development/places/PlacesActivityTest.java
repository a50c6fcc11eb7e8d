/*
 * Drives the launcher activity under Robolectric and checks the remember-this-place flow. Pressing
 * button1 shows a progress dialog and registers one location listener, on GPS when it is enabled
 * and on the network provider otherwise. The first simulated fix removes every listener, closes
 * the dialog and starts SaveActivity with the fix in Longitude and Latitude extras. Without a
 * usable provider the click shows alert dialogs instead, and pausing and stopping the screen drops
 * pending updates. PlacesViewTest imports the static helpers launch, locations, providers, fix and
 * click, so both screens are tested the same way.
 */
package almedex.development.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import almedex.development.placesLite.R;

@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest
{
	/**
	 * Starts the activity that the manifest names as the launcher.
	 */
	static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, so the test starts whatever
		// activity the manifest names; startShowsBothButtons then checks that it is
		// PlacesActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException when the named class is not an Activity, which
		// fails the test instead of building a wrong controller.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so the controller holds a
		// resumed activity whose buttons can be clicked at once.
		return Robolectric.buildActivity(type, intent).setup();
	}
	
	static ShadowLocationManager locations()
	{
		// Each call looks the shadow up again from the application's LocationManager, so
		// providers, fix and the assertions all see the same listener registrations.
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}
	
	static void providers(boolean gps, boolean network)
	{
		// noProviderAsksToEnableOne changes these flags after launch and gets a different result
		// from the next click, so the activity reads provider state when button1 is pressed.
		locations().setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
	}
	
	static void fix(String provider, double latitude, double longitude)
	{
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		locations().simulateLocation(location);
		// Idling the main looper runs the work the fix queued, such as dismissing the dialog and
		// starting an activity, before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static void click(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		// The caller checks the click's effects straight away, so queued main-thread work is run
		// first.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void startShowsBothButtons() throws Exception
	{
		Activity activity = launch().get();
		assertTrue(activity instanceof PlacesActivity);
		// R comes from the placesLite package, so these ids and texts are those of the lite
		// build's resources.
		assertEquals("Remember this place", ((Button) activity.findViewById(R.id.button1)).getText().toString());
		assertEquals("Show saved places", ((Button) activity.findViewById(R.id.button2)).getText().toString());
	}
	
	/**
	 * Presses button1 and checks that one fix from provider, and none from other, opens SaveActivity.
	 */
	private void remembersBy(String provider, String other) throws Exception
	{
		Activity activity = launch().get();
		activity.findViewById(R.id.button1).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Getting current position...", shadowOf(progress).getMessage());
		// One listener on the expected provider and none on the other shows that the activity asks
		// a single provider, not both.
		assertEquals(1, locations().getLocationUpdateListeners(provider).size());
		assertTrue(locations().getLocationUpdateListeners(other).isEmpty());
		
		// The fix goes in as latitude 52.37 and longitude 4.89; the extras are checked as
		// Longitude 4.89 and Latitude 52.37, which catches swapped coordinates.
		fix(provider, 52.37, 4.89);
		// Every listener is gone after the one fix, so the position is read once and not tracked.
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
		assertFalse(progress.isShowing());
		Intent save = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
		// A delta of 0 requires the exact double given to the Location to come back through the
		// extras.
		assertEquals(4.89, save.getDoubleExtra("Longitude", 0), 0);
		assertEquals(52.37, save.getDoubleExtra("Latitude", 0), 0);
	}
	
	@Test
	public void remembersByGpsBeforeNetwork() throws Exception
	{
		providers(true, true);
		remembersBy(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
	}
	
	@Test
	public void remembersByNetworkWithoutGps() throws Exception
	{
		providers(false, true);
		remembersBy(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER);
	}
	
	@Test
	public void noProviderAsksToEnableOne() throws Exception
	{
		providers(false, false);
		Activity activity = launch().get();
		activity.findViewById(R.id.button1).performClick();
		AlertDialog attention = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention!", shadowOf(attention).getTitle());
		click(attention, DialogInterface.BUTTON_POSITIVE);
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
		
		// The network provider is of no use while the device is offline; Cancel only closes.
		providers(false, true);
		// A null active network makes the device look offline, so even with the network provider
		// enabled the click shows a dialog and requests no updates.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.button1).performClick();
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		// A different, showing dialog proves the second click built a new alert rather than
		// reusing the first one.
		assertTrue(offline != attention && offline.isShowing());
		click(offline, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(offline.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
	}
	
	@Test
	public void leavingTheScreenRemovesUpdates() throws Exception
	{
		providers(true, false);
		ActivityController<? extends Activity> controller = launch();
		controller.get().findViewById(R.id.button1).performClick();
		assertFalse(locations().getLocationUpdateListeners().isEmpty());
		// The click registered a GPS listener; pausing and stopping the screen must remove it.
		controller.pause().stop();
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
	}
}
