/*
 * Lists the saved places from the database; tapping a row shows that place on a map, deletes it,
 * or builds a route to it from the device's current position. The tapped row stays as the cursor's
 * current position, and both the dialog handler and the location listener read from that row
 * later, so the cursor must not move between the tap and the fix. Provider availability is sampled
 * once in onCreate. With neither GPS nor network on, a tap skips the dialog and opens the map view
 * directly.
 */
package almedex.development.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import almedex.development.placesLite.R;

public class PlacesView extends Activity  implements DialogInterface.OnClickListener
{
	private static final String TAG = "PlacesView";
	private DatabaseHandler db;
	
	double longitude;
	double latitude;
	LocationListener mlocListener;
	Cursor cursor;
	SimpleCursorAdapter adapter;
	ListView listPlaces;
	AlertDialog.Builder builder;
	ProgressDialog progDialog;
	private LocationManager locManager;
	
	private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Binds the cursor's name column to the placename view in each row; SimpleCursorAdapter also
     * needs the cursor to expose an _id column.
     */
    static final String[] FROM = new String[]{"name"};
    static final int[] TO = new int[]{R.id.placename};
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placesview);
		listPlaces = findViewById(R.id.listView1);
		db = new DatabaseHandler(this);
		cursor = db.getCursorAllPlaces(); 
		// The activity manages the cursor's lifecycle; onDestroy closes the database and stops the route's updates.
		startManagingCursor(cursor); 
		
		
		// Built once and reused for every tap; Location is the positive button (BUTTON1), Delete
		// the negative one (BUTTON2) and Route the neutral one (BUTTON3), which are the codes
		// onClick checks.
		builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setMessage("Select Location if you only want to see the location and not the route to the place otherwise choose Route.");
        builder.setPositiveButton("Location",this);
        builder.setNegativeButton("Delete", this);
        builder.setNeutralButton("Route",this);
        
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mlocListener = new MyLocationListener();
        
        //checks which location providers are enabled
        try
        {
        	// If isProviderEnabled throws, the flag keeps its false default and that provider is
        	// treated as off.
        	gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        	Log.v(TAG, "GPS is enabled");
        }
        catch(Exception ex)
        {
        	Log.v(TAG, "GPS is disabled");
        }

        try
        {
        	 network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        	 Log.v(TAG, "nework is enabled");
        }
        catch(Exception ex)
        {
        	Log.v(TAG, "nework is disabled");
        }

		adapter = new SimpleCursorAdapter (
				this,
				R.layout.row,
				cursor,
				FROM,
				TO);
		
		listPlaces.setAdapter(adapter);
		listPlaces.setOnItemClickListener(new ListView.OnItemClickListener()
		{
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Moves to the tapped row so that the dialog handler and the listener read this
				// place later.
				cursor.moveToPosition(position);
				
				if(gps_enabled || network_enabled)
				{
					builder.create().show();
				}
				else
				{
					// Builds a geo URI with column 3 as the first coordinate, column 2 as the
					// second and column 1 as the label, for example geo:0,0?q=48.2,16.3(Home).
					Intent intent=new android.content.Intent(  
							android.content.Intent.ACTION_VIEW,   
							android.net.Uri.parse("geo:0,0?q="+cursor.getString(3)+","+cursor.getString(2)+"("+cursor.getString(1)+")")
							);
					startActivity(intent);
				}
				
			}//end onItemClick
		});//end setOnItemClickListener
		
	}//end onCreate
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing updates here stops a late fix from opening the route view after the activity is
        // gone.
        locManager.removeUpdates(mlocListener);
        db.close();
    }// end onDestroy
	
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON3)//they wanna see the route
		{
        	// The spinner appears before updates are requested and stays up until the listener's
        	// first non-null fix dismisses it.
        	progDialog = new ProgressDialog(this);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setMessage("Getting current position...");
            progDialog.setProgress(10);
            progDialog.show();
            if(gps_enabled)
        	{
        		// GPS takes priority over network; a time and distance of zero ask for updates as
        		// often as the provider gives them.
        		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
    					0,
    					0,
    				    mlocListener);
        	}
        	else if (network_enabled)
        	{
        		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
            										0,
            										0,
            									    mlocListener);
        	}//end of else if
    	}//end of BUTTON3
		else if (which == DialogInterface.BUTTON1)
		{
			Log.v(TAG, cursor.getFloat(3)+","+cursor.getFloat(2)+"("+cursor.getString(1));
			Intent intent=new android.content.Intent(  
					android.content.Intent.ACTION_VIEW,   
					android.net.Uri.parse("geo:0,0?q="+cursor.getString(3)+","+cursor.getString(2)+"("+cursor.getString(1)+")")
					);
			startActivity(intent);
		}
		else if (which == DialogInterface.BUTTON2)
		{			
			// Deletes the row whose id is in column 0, then opens PlacesActivity as a new screen
			// instead of refreshing this list.
			db.deletePlace(cursor.getInt(0));
			Intent intent = new Intent(this, PlacesActivity.class);
	        startActivity(intent);
		}
    }//end of onClick


    class MyLocationListener implements LocationListener
	{
		
		public void onLocationChanged(Location location)
		{
			Log.v(TAG,"onLocationChanged");
			if(location != null)
			{
				// Dismissing the spinner and removing updates first means only the first fix opens
				// a route.
				progDialog.dismiss();
				locManager.removeUpdates(mlocListener);
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				
				
				// The start address is the fix as latitude,longitude, and the destination is
				// columns 3 and 2 of the row still under the cursor.
				Intent location_map = new Intent(android.content.Intent.ACTION_VIEW, 
									Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude +"&daddr="+ cursor.getString(3)+","+cursor.getString(2)));
				startActivity(location_map);
			
            }
		}// end onLocationChanged

		public void onProviderDisabled(String provider)
		{
			Log.v(TAG,"onProviderDisabled");
        }

        public void onProviderEnabled(String provider)
        {
        	Log.v(TAG,"onProviderEnabled");
        }

        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        	Log.v(TAG,"onStatusChanged");
        }

	}//end MyLocationListener
}//end of PLacesView
