/*
 * Takes the coordinates passed in by PlacesActivity and stores them, under a name the user types,
 * as a new Place. onCreate builds the Place from the Longitude and Latitude extras, and the Store
 * click adds the name, saves the place and finishes.
 */
package almedex.development.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import almedex.development.placesLite.R;

public class SaveActivity extends Activity implements View.OnClickListener
{
	private Button buttonStore;
	private Place place;
	private DatabaseHandler db;
	private EditText editTextName;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		editTextName = findViewById(R.id.nameTextView);
		db = new DatabaseHandler(this);
		
		buttonStore = findViewById(R.id.storeButton);
		buttonStore.setOnClickListener(this);
		
		Bundle extras =getIntent().getExtras();
		
		if(extras!=null)
		{
			place = new Place();
			place.setLongitude(extras.getDouble("Longitude"));
			place.setLatitude(extras.getDouble("Latitude"));
		}
	}//end of onCreate
	
	public void onClick(View v)
	{
		
		if(v.equals(buttonStore))
		{
			// The name is read when Store is pressed; the place already holds its coordinates from
			// onCreate.
			place.setName(editTextName.getText().toString());
			int ret = db.addPlace(place); 
			
			// A return of 1 from addPlace shows the full-version toast. Either way, the activity
			// then closes with result code 1 and an empty intent.
			if(ret == 1)
			{
				CharSequence text = "Get teh full version for storing more places!";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
				
			}
			
			Intent in = new Intent(); 
	 
	        setResult(1, in);
			finish();
		}//end of if v= buttonStore
	}//end of onClick()

}//end of SaveActivity
