package unnamed;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

/**
 * This class contains a location listener which attempts to display the user's
 * current location. It runs on a thread separate from the main application and
 * the UI it controls in order to allow the application's UI thread to remain
 * free to process user input.
 */
class LocationListenerTask implements Runnable, LocationListener {
    public LocationProvider provider;
    public int lastInterval;
    /**
     * Instance of the MapCanvas class which instantiated this class
     */
    private final MapCanvas target;

    /**
     * Class constructor.
     * 
     * @param target
     *            MapCanvas that instantiated this listener task
     */
    public LocationListenerTask(MapCanvas target) {
        // Fields are set before the thread starts, because run may begin before the constructor
        // returns.
        this.target = target;
        provider=null;
        Settings.hasGpsFix=false;
        lastInterval=0;
        Thread locationThread = new Thread(this);
        locationThread.setPriority(Thread.MAX_PRIORITY);
        locationThread.start();
    }

    /**
     * Averages horizontal and vertical accuracy, truncated, e.g. 20 and 31 give 25. If either is
     * NaN, 500 m is used.
     */
    public void updateAccuracy(QualifiedCoordinates coordinates)
    {
    	  float accu =  coordinates.getHorizontalAccuracy();
    	  float accu2 =  coordinates.getVerticalAccuracy();
    	  if(!Float.isNaN(accu) && !Float.isNaN(accu2))
    	  {
    		  target.accuracy = (int)((accu+accu2)/2); //in meters radius
    	  }else{
    		  target.accuracy = 500;

    	  }
    }

    /**
     * This method is called by the LocationProvider each time it updates the
     * current location, based on the specified interval. If the listener has
     * been set up correctly, this method updates the UI with the data
     * retrieved.
     * 
     * @param provider
     *            The location provider which called this method
     * @param location
     *            The location object containing updated location information
     */
    public void locationUpdated(LocationProvider provider, Location location) {

         // Kept so stopTracking can unregister the listener later.
         this.provider=provider;
        // Disabling GPS takes effect on the next update by unregistering.
        if (Settings.gpsEnabled[0]==false) {
            provider.setLocationListener(null, -1, -1, -1);
        }else {

            QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
            if (coordinates != null) {
               double lat= coordinates.getLatitude();
                double longitude = coordinates.getLongitude();
                updateAccuracy(coordinates);

                // we have a geopoint at the surface
                GeoPoint surf=new GeoPoint(longitude,lat);
                // only record the position if we have moved far enough
                GeoPoint moved=new GeoPoint();
                // Difference in degrees. Below 0.00007 on length, no upload happens and
                // lastPosition stays, but the map still pans.
                moved.x=target.lastPosition.x-surf.x;
                moved.y=target.lastPosition.y-surf.y;
                if (moved.isShorterThan(0.00007)==false){
                 if (Settings.autoSendPosition[0]) target.startLocationUpload();
        		 // record our current position
        		 target.lastPosition = new GeoPoint(surf);
                }
                Settings.appContext.panTo( surf);


                // move to the next pos
                if (Settings.appContext.mapView.center.isWithinDistance(Settings.homeLatLng,0.0005))
                				Settings.appContext.mapView.centerOn(surf,Settings.screenWidth,2.0);

                Settings.hasGpsFix=true;
            }
        }
        // Re-registers only when the refresh interval setting has changed. lastInterval holds the
        // interval currently registered.
        if(Settings.gpsEnabled[0] && lastInterval != (int)Settings.refreshInterval[0]){
        	provider.setLocationListener(this, (int)Settings.refreshInterval[0], -1, -1);
         lastInterval = (int)Settings.refreshInterval[0];
        }

    }

    /**
     * This method is called by the LocationProvider only when the provider
     * state changes. This could be from LocationProvider.AVAILABLE to
     * LocationProvider.TEMPORARILY_UNAVAILABLE, or other such transitions.
     * 
     * @param provider
     *            The location provider which called this method
     * @param newState
     *            The new state which was changed to
     */
    public void providerStateChanged(LocationProvider provider, int newState)
    {
        this.provider=provider;

    }



    public void stopTracking(){
        // The flag is cleared first, so a late update unregisters instead of re-registering.
        Settings.gpsEnabled[0]=false; // flag as off
        if(provider!=null)  provider.setLocationListener(null, -1, -1, -1);
        Settings.hasGpsFix=false;
    }
    /**
     * Performs the location listener's basic setup activities as well as
     * working with the LocationProvider to retrieve location information from
     * the Location API. Run on separate thread from application and UI.
     */
    public void run() {
        try {
            // set up criteria for location provider
            Criteria criteria = new Criteria();
            criteria.setCostAllowed(true);
            // 500 m matches the fallback radius used in updateAccuracy.
            criteria.setHorizontalAccuracy(500);

            LocationProvider.getInstance(criteria);

            provider = LocationProvider.getInstance(criteria);

           lastInterval = (int)Settings.refreshInterval[0]; // set the interval in seconds
            if (Settings.gpsEnabled[0]==true) provider.setLocationListener(this,lastInterval , -1, -1);
            else   provider.setLocationListener(null, -1, -1, -1);

            // get a location synchronously with a time out

            Location location = provider.getLocation(6000);
            // One synchronous fix at start-up, which pans the map and reports the position.
            QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
            if (coordinates != null) {
                double lat= coordinates.getLatitude();
                double longitude = coordinates.getLongitude();
                updateAccuracy(coordinates);

                GeoPoint pfix = new GeoPoint(longitude,lat);
                Settings.appContext.panTo(pfix);
                // Centres on the fix only when autoPan is set.
                if (target.autoPan)  Settings.appContext.mapView.centerOn(pfix,Settings.screenWidth,2.0);
                target.showMessage("Info",Translations.getTranslation(Translations.gpsFoundMessage)+"\n"+
                		Translations.getTranslation(Translations.longitudeLabel)+longitude +"\n"+
                		Translations.getTranslation(Translations.latitudeLabel)+lat,	5000);

                // Reverse-lookup if possible to find closest text address
                GoogleGeocoder googleReverse;

                // Reverse lookup runs on its own thread so this thread does not wait on the
                // network.
                googleReverse = new GoogleGeocoder(pfix);
                Thread addressThread = new Thread(googleReverse);
                addressThread.start();
                if (Settings.autoSendPosition[0]) target.startLocationUpload();
                Settings.hasGpsFix=true;
            }
        }
        catch (Exception lx) // presume there was an incident while receiving location info
        {
        	// Any failure here turns tracking off before the error is shown.
        	stopTracking();
            target.showMessage("Error", lx.toString(), 5000);
        }
    }

}
