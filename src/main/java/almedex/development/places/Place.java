/*
 * Holds one stored location: an integer id, a name and a longitude/latitude pair as doubles. It is
 * filled either through the four-argument constructor or field by field with the setters, which
 * SaveActivity uses before the place is passed to the database.
 */
package almedex.development.places;

import android.util.Log;

public class Place
{
	//private variables
	int Id;
	private String name;
	private double longitude;
	private double latitude;
	// Empty constructor
	public Place()
	{}
	// constructor
	public Place(String name)
	{
		this.name= name;
	}
	// constructor
	public Place(int Id, String name, double longitude, double latitude)
	{
		this.Id = Id;
		this.name = name;
		this.longitude = longitude;
		this.latitude=latitude;
	}
	
	// setting id
	public void setID(int id)
	{
		this.Id = id;
	}
	
	//getting id
	public int getID()
	{
		return Id;
	}
	
	// setting name
	public void setName(String name)
	{
		this.name = name;
	}
	// getting name
	public String getName()
	{
		return this.name;
	}
	
	 // setting longitude
	public void setLongitude(double longitude)
	{
		// Each coordinate setter writes a verbose log entry before it stores the value.
		Log.v(  "111111111111111111","longitude: "+longitude); 
		this.longitude=longitude;
	}
	
	// getting longitude
	public double getLongitude()
	{
		return this.longitude;
	}
	
	 // setting latitude
	public void setLatitude(double latitude)
	{
		Log.v(  "111111111111111111","latitude: "+latitude); 
		this.latitude=latitude;
	}
	
	// getting latitude
	public double getLatitude()
	{
		return this.latitude;
	}
}
