package almedex.development.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import almedex.development.placesLite.R;

public class PlacesActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener
{
	private static final String TAG = "PlacesActivity";
	
	private Button buttonGetLocation;
	private Button buttonRecallLocation;
	private DatabaseHandler db;
	private LocationManager locManager;
	private EditText editTextShowLocation;
	LocationListener mlocListener;
	ProgressDialog progDialog;
	private boolean gps_enabled = false;
    private boolean network_enabled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		buttonGetLocation = findViewById(R.id.button1);
		buttonGetLocation.setOnClickListener(this);
		
		buttonRecallLocation = findViewById(R.id.button2);
		buttonRecallLocation.setOnClickListener(this);
				
		//GPS
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		//SQL
		db = new DatabaseHandler(this);
		mlocListener = new MyLocationListener();
	}//end on Create
	
	@Override
    protected void onStop()
    {
        super.onStop();
        // Stops fixes once the screen is no longer visible.
        locManager.removeUpdates(mlocListener);
    }
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Asks again for the fix that onStop stopped while its spinner still shows.
		if(progDialog != null && progDialog.isShowing())
		{
			locManager.requestLocationUpdates(gps_enabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
		}
	}
	
	public void onClick(View v)
	{
		if(v.equals(buttonGetLocation)){
			Log.v(TAG, "buttonGetLocation pressed");
			
			// If a check throws, the flag keeps its value from the previous press, since these
			// fields are never reset.
			try {
                gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch(Exception ex) {}

            try {
                network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch(Exception ex) {}
            
            //Check for provider
            if(!gps_enabled && (!network_enabled || !isOnline())){//If GPS AND NET is disabled show dialog
           		AlertDialog.Builder builder = new AlertDialog.Builder(this);
           		builder.setTitle("Attention!");
           		builder.setMessage("Sorry, location is not determined. Please enable location providers");
           		builder.setPositiveButton("OK", this);
        		builder.setNeutralButton("Cancel", this);
        		builder.create().show();
           	}//end if in Check for providers
            
           	// GPS is preferred. minTime 0 and minDistance 0 deliver every fix, and the listener
           	// unregisters itself after the first one.
           	if(gps_enabled)
            {
           		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
           											0,
           											0,
           										    mlocListener);
           		// Created only alongside a registered request, so the listener always has a dialog
           		// to dismiss.
           		progDialog = new ProgressDialog(this);
                progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDialog.setMessage("Getting current position...");
                progDialog.setProgress(10);
                progDialog.show();
           	}//end of GPS check
			else if(network_enabled && isOnline())//end of if gps enables --> GPS has priority over net
            {
           		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
           											0,
           											0,
           										    mlocListener);
           	    progDialog = new ProgressDialog(this);
           	    progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
           	    progDialog.setMessage("Getting current position...");
           	    progDialog.setProgress(10);
           	    progDialog.show();
           	}//end of else if net enabled
        }//end of buttonGetLocation pressed
		else
		{
			// Only the two buttons use this listener, so any other view here is the recall button.
			Intent myIntent = new Intent(this, PlacesView.class);
			startActivityForResult(myIntent,0);
		}//end of else
	}//end of onClick
	
	/**
	 * redirects user to the settings to enable gps depending on which button was clicked
	 * or cancels the dialog
	 */
	public void onClick(DialogInterface dialog, int which)
    {
		switch (which){//setups/enables gps
        case DialogInterface.BUTTON_POSITIVE:
        	// Opens the system location settings; the neutral Cancel only closes the dialog.
        	startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        	break;
        case DialogInterface.BUTTON_NEUTRAL:
        	break;
		}//end of switch which
    }//end on Click
	
	/**
	 * checks if the user is online
	 * @return true if user is connected to the internet
	 * @return false if user has no connection
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection still being set up counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
		
	}//end of isOnline()
	
	class MyLocationListener implements LocationListener
	{

		public void onLocationChanged(Location location) 
		{
			if(location != null)
			{
				// Unregister before leaving so one press yields one save screen.
				locManager.removeUpdates(mlocListener);
				Intent myIntent = new Intent(PlacesActivity.this, SaveActivity.class);
				// SaveActivity reads only the two doubles; Accuracy is sent along as a float.
				myIntent.putExtra("Longitude",location.getLongitude());//double
				myIntent.putExtra("Latitude",location.getLatitude());//double
				myIntent.putExtra("Accuracy", location.getAccuracy());//float
				progDialog.dismiss();
				startActivityForResult(myIntent,0);
			}// end of if location != null
		}// end onLocationChanged

		public void onProviderDisabled(String provider)
		{
		}

		public void onProviderEnabled(String provider)
		{
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		} //end onStatusChanged

	}//end of MyLocationListener
}//end of PlacesActivity
