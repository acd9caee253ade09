/*
 * The app's main screen for a metro map: it shows the map, lets the user choose start and stop
 * stations by typing or by tapping the map, finds a route between them and opens a route details
 * screen. Shared map data, route finder and route state come from the App object; initViews wires
 * the widgets once that data is loaded, and dataReady gates nearly every handler until then. Route
 * state and map position are restored in onResume and saved in onPause. A billing chain (setup,
 * refresh, purchase) decides through the App's offline flag whether the upgrade button and an
 * interstitial ad, shown after every third details visit, are used.
 */
package com.galberex.metro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.vungle.publisher.VunglePub;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MainActivity 	extends Activity 
							implements 
								SuggestionListener, StationTapListener,
								ItemResultListener, SingleResultListener,
								RefreshListener
{
	private MetroView metroView = null; // main screen map view
    /**
     * Taken from the App in onCreate before any view exists, so it is shared with whatever else
     * the App hands it to; it holds pins, bar visibility and the details counter that drives
     * interstitials.
     */
    RouteState routeState = null; // route search state
	private MapData stationData = null; // all station data
	private RouteFinder routeFinder = null; // holds track map and does route finding
	
	/**
	 * Set true in both branches of initViews, including the branch where the map image is missing,
	 * so dialogs and lifecycle handlers work even on the error path.
	 */
	boolean dataReady = false; // if we have all station data and route index ready
	
	/**
	 * At most one of the two picking flags is true; the pick methods set one, and a map tap or the
	 * back key clears both.
	 */
	private boolean pickingStart = false; // are we awaiting a start station from the map
	private boolean pickingStop = false; // are we awaiting a stop station from the map
	private boolean routeBarWasShown = false; // was the route bar shown before picking from the map
	
	private Pin startSelection = null; // selected start station
	private Pin stopSelection = null; // selected stop station
	
	private SuggestionAdapter startAdapter = null; // start station suggestions
	private SuggestionAdapter stopAdapter = null; // stop station suggestions
	
	private InterstitialAd interstitialAd = null; // interstitial ad
	
	ProgressDialog progressDialog = null; // for loading data progress
	
	private BillingHelper billingHelper = null; // in-app billing
    /**
     * Hex MD5 of the first Google account name; sent as the purchase payload and compared again in
     * isPurchaseValid.
     */
    private String accountHash = "";
    /**
     * Blocks a second purchase flow while one is open; onItemResult clears it on every path.
     */
    private boolean purchasing = false;
    
    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;
    
    /* ATENTION
     * You have to fill the next methods content with your parameters */
    // Fill with your AdColony app id
    public String getAdColonyAppId()		{return ""; }
    // Fill with your AdColony zone id
    public String getAdColonyZoneId()		{return ""; }
    // Fill with your Google AdMob interstitial ad unit id
    public String getAdUnitId() 			{return ""; }
    // Fill with your in-app billing key
    public String getBillingKey()			{return ""; }

    // implement parent
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Ad SDKs are configured and billing is started before the views exist, so billing
    	// callbacks may arrive before or after initViews has run.
    	super.onCreate(savedInstanceState);
    	
        // Configure AdColony
        AdColony.configure(this, "version:1.0,store:google", 
        		getAdColonyAppId(), 
        		getAdColonyZoneId());
        // Vungle
        VunglePub.getInstance().init(this, getPackageName());
        // AppLovin
        AppLovinSdk.initializeSdk(this);
        
        // billing
        initBilling();
        
    	// see if loaded
    	routeState = ((App)getApplication()).routeState;
    	// When the map is already in memory the views are built at once; otherwise a
    	// MainLoadingTask is started with a progress message and initViews is not called from
    	// here.
    	if ( ((App)getApplication()).isMapLoaded() )
    		initViews();
    	else
    	{
            // load the data with a progress message
            new MainLoadingTask( this, this, getString(StringIds.loading_data) ).execute();
    	}
    }
    
    // initialize views
    public void initViews()
    {    	
    	// data
    	stationData = ((App)getApplication()).mapData;
        // route finder
    	routeFinder = ((App)getApplication()).routeFinder;
    	
        // view
        setContentView( LayoutIds.activity_main );

        // metro view
        metroView = (MetroView)findViewById(ViewIds.metroView);
        metroView.setClickable(true);
        // The view receives this activity, which is its StationTapListener, so map taps come back
        // to onStationTapped.
        metroView.setData(stationData, routeState,this);
        // Caps zooming at four times the base scale.
        metroView.setMaxZoom(4.0f); // 4x (maximum deep zoom)
        
        // see if initial map has not loaded yet
        if ( null == stationData.image )
		{
        	// dataReady is set before posting the task because onCreateDialog returns no dialog
        	// while it is false; posting lets the error dialog open only after onCreate has
        	// returned.
        	dataReady = true;
            Handler handler = new Handler();
            handler.post( new ErrorDialogTask(this) );
		}
        else // ALL SETTINGS
        {
            // restore map state
            routeState.load( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
            // Both reads use the same private "data" preferences that onPause writes, so the pins,
            // bar state and map position survive a restart.
            metroView.restoreState( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
            
            dataReady = true;
            
            // The directions button is shown only when the restored route has at least one point.
            if ( routeState.getRoute().size() != 0 )
            	findViewById( ViewIds.directions ).setVisibility(View.VISIBLE);
            
            // slide up or down (in or out) as last selected by the user
            if ( routeState.isRouteBarVisible() )
                this.showRouteBar( findViewById(ViewIds.updown) );
            else
                this.hideRouteBar( findViewById(ViewIds.updown) );        
        
            // see if user has selected a start or stop station before
            startSelection = routeState.getStart();
            stopSelection = routeState.getStop();
            
            // mark these locations on the map
            metroView.setPins(startSelection, stopSelection);
            
            // set start and stop station, if they have been selected before
            AutoCompleteTextView start = (AutoCompleteTextView)findViewById(ViewIds.editTextStart);
            // The text is filled only for a pin that was set before; an unset pin leaves the box
            // as the layout has it.
            if ( startSelection.isSet() )
            {
            	start.setText("");
            	start.append( stationData.stations.get( startSelection.index ).name );
            }
            // Each box gets its own adapter bound to its Pin, with this activity as the listener
            // that receives onSuggestionChosen.
            startAdapter = new SuggestionAdapter(getApplicationContext(), this, startSelection); 
            start.setAdapter(startAdapter);
            start.setOnItemClickListener(startAdapter);
            
            AutoCompleteTextView end = (AutoCompleteTextView)findViewById(ViewIds.editTextStop);
            if ( stopSelection.isSet() )
            {
            	end.setText("");
            	end.append( stationData.stations.get( stopSelection.index ).name );
            }
            stopAdapter = new SuggestionAdapter(getApplicationContext(), this, stopSelection);
            end.setAdapter(stopAdapter);
            end.setOnItemClickListener(stopAdapter);

            // SEARCH
            ((ImageView)findViewById(ViewIds.search)).setOnClickListener(new SearchClickListener(this));
            // DEPARTURE
            ((ImageView)findViewById(ViewIds.departure)).setOnClickListener(new DepartureClickListener(this));
            // ARRIVAL
            ((ImageView)findViewById(ViewIds.arrival)).setOnClickListener(new ArrivalClickListener(this));
            // UP/DOWN
            ((ImageView)findViewById(ViewIds.updown)).setOnClickListener(new UpDownClickListener(this));
            // ROUTE
            ((Button)findViewById(ViewIds.route)).setOnClickListener(new RouteClickListener(this));
            // RESET
            ((Button)findViewById(ViewIds.reset)).setOnClickListener(new ResetClickListener(this));
            // ZOOM IN
            ((ImageButton)findViewById(ViewIds.zoomin)).setOnClickListener(new ZoomInClickListener(this));
            // ZOOM OUT
            ((ImageButton)findViewById(ViewIds.zoomout)).setOnClickListener(new ZoomOutClickListener(this));
            // UPGRADE
            ImageButton upgrade = (ImageButton)findViewById(ViewIds.upgrade);
            // The upgrade button gets its listener here but stays at its layout visibility until
            // the check below or the billing callbacks change it.
            upgrade.setOnClickListener(new UpgradeClickListener(this));

            
            // DETAILS INFO LINE
            ((Button)findViewById(ViewIds.directions)).setOnClickListener(new DirectionsClickListener(this));

            // blink for chosen location
            metroView.startBlink();
            
            // The upgrade button is shown only while the App's offline flag is false;
            // onRefreshDone and onItemResult may change it later.
            if ( ! ((App)getApplication()).isOffline() )
            	upgrade.setVisibility(View.VISIBLE);
            
		}
    }
    
    @Override
    protected void onDestroy()
    {
        // The progress dialog is dismissed before the window goes away so it is not left attached
        // to a destroyed activity.
        if ( null != progressDialog )
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        
    	// parent
    	super.onDestroy();
    	
    	// in billing system
    	if ( billingHelper != null )
    		billingHelper.dispose();
    	
    	// let go of the ad adapter that the interstitial request left in the application
    	((App)getApplication()).ownAdsListener = null;
    }
    
    // on my resume, call parent as well
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	resumed = true;
        
        // AdColony
        AdColony.resume(this);
    	// Vungle
    	VunglePub.getInstance().onResume();
    	
    	// Before initViews has run, metroView is still null, so the restore is skipped.
    	if ( dataReady )
    	{
            // restore map state
    		routeState.load( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
            metroView.restoreState( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
    		
            // start blink for chosen location
            metroView.startBlink();
    	}
    }
    
    // on my pause, call parent as well
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	resumed = false;
        
        // AdColony
        AdColony.pause();
    	// Vungle
    	VunglePub.getInstance().onPause();
    	
    	// Mirrors onResume: the state is written on every pause so the next resume, or the next
    	// onCreate, reads the latest pins and map position.
    	if ( dataReady )
    	{
            // save map state
            routeState.save( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
    		metroView.saveState( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
    		
            // stop blink for chosen location
            metroView.stopBlink();
    	}
    }
    
    // I will use parent activity callback to handle returning results from billing helper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10000 is the request code used by openRouteDetails; that return is handled here and
        // never reaches the billing helper.
        if ( 10000 == requestCode )
        {
            // show the interstitial when returning from the route activity
            if (    routeState.getDetailsCount() >= 3
                 && isInterstitialLoaded()
                 && ! ((App)getApplication()).isOffline() )
            {
                // Example: the third visit raised the counter to 3 and started the ad load; on
                // return, if the ad has loaded and the offline flag is false, it is shown and
                // showInterstitial resets the counter to 0.
                showInterstitial();
            }
            return;
        }
    	
    	// billing thing
    	if (billingHelper == null)
    		super.onActivityResult(requestCode, resultCode, data);
    	else if (!billingHelper.handleResult(requestCode, resultCode, data))
    		super.onActivityResult(requestCode, resultCode, data);
    }

    // handle DETAILS button click (to show route details)
    public void openRouteDetails()
    {
    	// only if menu and resources have been initialized
    	if ( dataReady )
    	{
    		// Opening the details screen is ignored until dataReady; the counter below is raised
    		// only when the activity actually started.
    		Intent intent = new Intent(getApplicationContext(), RouteActivity.class);
            try
            {
                startActivityForResult(intent, 10000);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                
                // count how often the route details have been opened
                routeState.setDetailsCount( routeState.getDetailsCount() + 1 );
                // The ad is requested from the third visit onward, so it can load while the user
                // reads the details and be ready when they come back.
                if (    routeState.getDetailsCount() >= 3
                     && ! isInterstitialLoaded() )
                {
                    loadInterstitial();
                }
            }
            catch (ActivityNotFoundException e) 
            {
                // If the details activity cannot be started, only a short toast is shown and the
                // counter is left unchanged.
                Toast.makeText(getBaseContext(), "Cannot show route details", Toast.LENGTH_SHORT).show();
            }
    	}
    }

    // UP!
    public void showRouteBar(View v)
    {
        // Showing the bar also swaps the toggle button's icon and pushed background, and records
        // the choice in routeState so it is restored later.
        findViewById(ViewIds.linearLayoutBar2).setVisibility(View.VISIBLE);
        ((ImageView)v).setImageResource(DrawableIds.up);
        ((ImageView)v).setBackgroundResource(DrawableIds.panel_btn_background_pushed);
        // flag it
        routeState.setRouteBarVisible(true);
    }

    // DOWN!
    public void hideRouteBar(View v)
    {
        // The bar is removed from layout with GONE, not just hidden, so the map gets its space.
        findViewById(ViewIds.linearLayoutBar2).setVisibility(View.GONE);
        ((ImageView)v).setImageResource(DrawableIds.down);
        ((ImageView)v).setBackgroundResource(DrawableIds.panel_btn_background);

        //hide soft keyboard
        View viewStart = findViewById(ViewIds.editTextStart);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for both text boxes because either one may hold focus when the
        // bar is folded away.
        imm.hideSoftInputFromWindow(viewStart.getWindowToken(), 0);

        View viewDestination = findViewById(ViewIds.editTextStop);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewDestination.getWindowToken(), 0);
        // flag it
        routeState.setRouteBarVisible(false);
    }

    
    /*****************************************************************************
     * Station callbacks
     *****************************************************************************/
    
	// called when a station has been picked, to update the start/stop location
    @Override
    public void onStationTapped(int station) 
    {
		// Taps are handled only while a start or stop pick is pending; other taps do nothing here.
		if ( dataReady )
		{
	    	if ( pickingStart || pickingStop )
	        {
	        	if ( pickingStart )
	        	{
	        		startSelection.index = station;
                    AutoCompleteTextView start = (AutoCompleteTextView)findViewById(ViewIds.editTextStart);
                    // With no adapter attached, setting the name in code cannot filter or open the
                    // suggestion list; the adapter is put back right after.
                    start.setAdapter(null);
                    start.setText("");
                    start.append( stationData.stations.get( station ).name );
                    start.requestFocus();
                    start.setAdapter(startAdapter);
	        	}
                else
                {
                    stopSelection.index = station;
                    AutoCompleteTextView end = (AutoCompleteTextView)findViewById(ViewIds.editTextStop);
                    end.setAdapter(null);
                    end.setText("");
                    end.append( stationData.stations.get( station ).name );
                    end.requestFocus();
                    end.setAdapter(stopAdapter);
                }

                // After a pick the mark is cleared, the map centers on the chosen station and both
                // picking flags drop, ending pick mode.
                metroView.clearMark();
                metroView.centerOnStation(station);
                pickingStart = false; 
                pickingStop = false;
                
                showRouteBar( findViewById(ViewIds.updown) );
                ((ImageView)findViewById(ViewIds.departure)).setBackgroundResource(DrawableIds.panel_btn_background);
                ((ImageView)findViewById(ViewIds.arrival)).setBackgroundResource(DrawableIds.panel_btn_background);
                
                // Any existing route no longer matches the changed endpoint, so it and the
                // directions button are removed.
                metroView.clearRoute(); // remove route (if any) if user has touched map
                findViewById( ViewIds.directions ).setVisibility(View.GONE);
                metroView.invalidate();
            }
                
		}
    }

    // center on a station and remove any route
    @Override
    public void onSuggestionChosen(int station) 
    {
    	// remove route (if any) as if user had touched the map
        metroView.clearMark();
        // Same map reaction as a tap pick but without the dataReady check; the text and pin are
        // handled by the SuggestionAdapter that calls this.
        metroView.centerOnStation(station);
        
        metroView.clearRoute();
        findViewById( ViewIds.directions ).setVisibility(View.GONE);
        metroView.invalidate();
    }
    
    /*****************************************************************************
     * Other activity callbacks and related functions
     *****************************************************************************/
    
    // handle a new intent while running
    @Override
    public void onNewIntent(Intent intent) 
    {
    	// Intents that arrive before the data is ready are dropped rather than queued.
    	if ( dataReady )
    	{
	    	setIntent(intent);
	        handleIntent(intent);
    	}
    }
    
    // show the station given by a VIEW intent
    private void handleIntent(Intent intent) 
    {
    	if ( dataReady )
    	{
	        String action = intent.getAction();
	        // Only VIEW intents are handled; their data string is taken as a station index.
	        if (action != null && Intent.ACTION_VIEW.equals(action)) 
	        {
	            String query = intent.getDataString();
	            // handleIntent is reached only from onNewIntent, so a VIEW intent that starts the
	            // activity is not handled here.
	            openStationUri(query);
	        }
    	}
    }

    // called from the main activity for toggling up/down visibility
    void toggleRouteBar(View v)
    {
        // The decision reads routeState's flag, which show and hide keep in step with the bar.
        if (  routeState.isRouteBarVisible() )
            hideRouteBar( v );
        else
            showRouteBar( v );

        v.invalidate();
    }

    // called when the user wants to choose a start location by touching the map
    void pickStartLocation()
    {
    	if ( dataReady )
    	{
            // The bar's state is remembered so that cancelling with the back key can bring it
            // back.
            routeBarWasShown = routeState.isRouteBarVisible();
            hideRouteBar(findViewById(ViewIds.updown));
            ((ImageView)findViewById(ViewIds.departure)).setBackgroundResource(DrawableIds.panel_btn_background_pushed);
            ((ImageView)findViewById(ViewIds.arrival)).setBackgroundResource(DrawableIds.panel_btn_background);
            pickingStart = true;
            pickingStop = false;
            // Only the departure button looks pushed; the arrival button is reset in case a stop
            // pick was pending.
            Toast.makeText(getBaseContext(), getString(StringIds.set_start_location), Toast.LENGTH_SHORT).show();
    	}
    }

    // called when the user wants to choose a stop location by touching the map
    void pickStopLocation()
    {
        if ( dataReady )
        {
            // Same flow as pickStartLocation with the roles swapped; a later pick replaces an
            // earlier unfinished one.
            routeBarWasShown = routeState.isRouteBarVisible();
            hideRouteBar(findViewById(ViewIds.updown));
            ((ImageView)findViewById(ViewIds.departure)).setBackgroundResource(DrawableIds.panel_btn_background);
            ((ImageView)findViewById(ViewIds.arrival)).setBackgroundResource(DrawableIds.panel_btn_background_pushed);
            pickingStart = false;
            pickingStop = true;
            Toast.makeText(getBaseContext(), getString(StringIds.set_stop_location), Toast.LENGTH_SHORT).show();
        }
    }

    // called when the user wants to search for a route between the chosen start and stop locations
    void searchRoute(View v)
    {
    	if ( dataReady )
    	{	        
	        // Both pins must be set; the first missing one shows a toast and stops the search.
	        if ( ! startSelection.isSet() )
	        {
	            Toast.makeText(getBaseContext(), getString(StringIds.start_location_not_set), Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if ( ! stopSelection.isSet() )
	        {
	            Toast.makeText(getBaseContext(), getString(StringIds.stop_location_not_set), Toast.LENGTH_SHORT).show();
	            return;
	        }

	        hideRouteBar( findViewById(ViewIds.updown) );

	        // findRoute gets the two station indices; a null result means no route, and the bar is
	        // reopened so the user can change the stations.
	        List<RoutePoint> route = routeFinder.findRoute(startSelection.index, stopSelection.index);
	        
            if ( route != null )
            {
                metroView.clearMark();
                // put route in view
                metroView.setRoute(route);
                // The view centers on the start station so the route begins on screen.
                metroView.centerOnStation(startSelection.index);

                findViewById( ViewIds.directions ).setVisibility(View.VISIBLE);
            }
            else
            {
                Toast.makeText(getBaseContext(), getString(StringIds.no_route), Toast.LENGTH_SHORT).show();
                showRouteBar( findViewById(ViewIds.updown) );
            }
    	}
    }

    // called when the user wants to reset the current route and start/stop locations
    void clearRoute(View v)
    {
        // delete start and stop
        startSelection.reset();
        // Both pins are reset in place, so the adapters and routeState that see these Pin objects
        // see the reset too; no dataReady check is made.
        stopSelection.reset();
        metroView.clearRoute();
        metroView.clearMark();

        findViewById( ViewIds.directions ).setVisibility(View.GONE);
        // clear all text boxes
        EditText start = (EditText)findViewById(ViewIds.editTextStart);
        start.setText("");
        EditText end = (EditText)findViewById(ViewIds.editTextStop);
        end.setText("");
    }
    
    // called when user touches directions to open the route details activity
    void onDirectionsClicked(View v)
    {
    	// Delegates so that the dataReady check and the ad counter in openRouteDetails apply.
    	openRouteDetails();
    }

    // called when user touches plus (+) button to zoom in
    void onZoomInClicked(View v)
    {
        // Zoom limits are kept by MetroView, including the maximum set in initViews.
        metroView.zoomIn();
    }

    // called when user touches minus (-) button to zoom out
    void onZoomOutClicked(View v)
    {
        metroView.zoomOut();
    }

    // called when user touches UPGRADE (no ads) button
    void purchaseNoAds(View v)
    {
        // No flow starts without a billing helper, which exists only when a Google account was
        // found, nor while one is already running.
        if ( purchasing || billingHelper == null ) return;
        purchasing = true;
        // 10001 is the purchase request code; its result comes back through onActivityResult to
        // billingHelper.handleResult, and the account hash goes along as payload.
        billingHelper.purchase(this, "premium_noads", 10001, this, accountHash);
    }

    // if the user opens search
    @Override
    public boolean onSearchRequested()
    {
        // The bar is folded before the system search UI opens so they do not compete for space.
        hideRouteBar( findViewById(ViewIds.updown) ); // make sure that we have room

        return super.onSearchRequested();
    }

    // center on and mark the station given by its index
    private void openStationUri( String query ) 
    {
        if ( dataReady )
        {
            // The query must be a plain decimal station index, since both calls parse it with
            // Integer.parseInt.
            metroView.centerOnStation( Integer.parseInt(query) );
            metroView.markStation( Integer.parseInt(query) );

            // and remember it for later
            metroView.saveState( this.getSharedPreferences("data", Context.MODE_PRIVATE) );
        }
    }
    
    
    /*****************************************************************************
     * Event listener and model thing callbacks
     *****************************************************************************/
    
    // on onBackPressed, call parent as well
    @Override
    public void onBackPressed() {
    	
    	// Back leaves the screen normally unless a map pick is pending; then it only cancels the
    	// pick.
    	if ( ! dataReady )
        	super.onBackPressed();
    	else if (    ( ! pickingStart )
    			&&   ( ! pickingStop ) )
    		super.onBackPressed();
    	else
    	{
    		pickingStart = false;
    		pickingStop = false;
    		
    		// The bar is reopened only if it was open when the pick began.
    		if ( routeBarWasShown )
    			showRouteBar( findViewById(ViewIds.updown) );
    		
    		((ImageView)findViewById(ViewIds.departure)).setBackgroundResource(DrawableIds.panel_btn_background);
            ((ImageView)findViewById(ViewIds.arrival)).setBackgroundResource(DrawableIds.panel_btn_background);
    	}
    }

    // create the error dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog, and only once dataReady is set; any other case returns null.
        Dialog dialog = null;

    	if ( ! dataReady )
    		return dialog;
    	
    	switch (id) {
            case 1:
                dialog = new ErrorDialog(this, getString(StringIds.err_title));
                dialog.setOwnerActivity(this);
                // ActivityCancelListener receives this activity, so cancelling the error dialog
                // can act on the screen.
                dialog.setOnCancelListener( new ActivityCancelListener(this) );
                break;
            }
		return dialog;
    }
    
    // on prepare dialog
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
    {
    	// Both branches simply hand on to the parent.
    	if ( ! dataReady )
    		super.onPrepareDialog(id, dialog, args);
    	else
    	{
    		super.onPrepareDialog(id, dialog, args);
    		
    	}
    }

    // show a dialog by id
    void showDialogById(int id)
    {
		// Wraps the deprecated showDialog so other classes can open a dialog by id, which ends in
		// onCreateDialog.
		showDialog(id);
    }

    // initialize billing part
    void initBilling()
    {
        // The hash is computed only once; it stays as it was when the device has no Google
        // account.
        if (accountHash.isEmpty() )
        	loadAccountHash();
        
    	// open billing helper
        if (     billingHelper == null
        	 &&  ! accountHash.isEmpty() )
        	billingHelper = new BillingHelper(this, getBillingKey());
        
        // With a helper, setup starts the chain setup, onSingleResult, refresh, onRefreshDone;
        // without one, the ad is created at once and the offline flag is not changed here.
        if ( billingHelper != null )
        	billingHelper.setup(this);
        else
        	createInterstitial(); // begin loading ASAP
    }
    
    // called back when billing is ready
	@Override
	public void onSingleResult(BillingResult billingResult) 
	{
    	// A failed setup clears the offline flag and prepares the ad, so ads stay on when billing
    	// is not available.
    	if (! billingResult.isSuccess())
    	{
    		((App)getApplication()).setOffline(false);
    		createInterstitial(); // begin loading ASAP
    	}
    	else // dispatch refresh
    	{
    		// A successful setup leads to a refresh of owned items, whose result comes to
    		// onRefreshDone.
    		if (billingHelper != null)
    			billingHelper.refresh(false,null,this);
    	}
		
	}

	// called back when refresh is ready
	@Override
	public void onRefreshDone(BillingResult billingResult, ItemRegistry itemRegistry) 
	{
		// After onDestroy disposes billing, a late callback can still arrive; without a helper it
		// is ignored.
		if (billingHelper == null)
			return;
		
		if (billingResult.isFailure()) 
		{
            ((App)getApplication()).setOffline(false);
    		createInterstitial(); // begin loading ASAP
            return;
        }
		
		// retrieve entry data    	
    	ItemEntry premiumEntry = itemRegistry.getEntry("premium_noads");
    	
    	((App)getApplication()).setOffline(premiumEntry != null && isPurchaseValid(premiumEntry));
    	// The flag is set only if the entry exists and its payload matches this account's hash;
    	// otherwise the ad is prepared and the upgrade button is shown.
    	if ( ! ((App)getApplication()).isOffline() )
    	{
    		createInterstitial(); // begin loading ASAP
    		// The view lookups are null-checked because this callback can run before initViews has
    		// called setContentView.
    		if (findViewById(ViewIds.upgrade) != null)
    			((ImageView)findViewById(ViewIds.upgrade)).setVisibility(View.VISIBLE);
    	}
    	else // we purchased already
        {
            if (findViewById(ViewIds.upgrade) != null)
            	((ImageView)findViewById(ViewIds.upgrade)).setVisibility(View.GONE);
        }
	}

	// called back with an item purchase
	@Override
	public void onItemResult(BillingResult result, ItemEntry purchase) 
	{
		// Every branch ends with purchasing cleared, so a failed or rejected purchase allows a new
		// try.
		if (billingHelper == null)
			purchasing = false;
		else if (result.isFailure()) 
			purchasing = false;
        else if (!isPurchaseValid(purchase))
        	purchasing = false;
        else
        {
            // Only the no-ads SKU is granted: the offline flag goes on, the upgrade button is
            // hidden and the ad object is dropped, so isInterstitialLoaded is false from now on.
            if (purchase.getSku().equals("premium_noads")) 
            {
                // give user the item they bought
                ((App)getApplication()).setOffline(true);
            	// now upgrade is not needed
            	((ImageView)findViewById(ViewIds.upgrade)).setVisibility(View.GONE);
            	
            	// drop the interstitial ad
            	interstitialAd = null;
            }
        	
        	purchasing = false;
        }
	}
	
	// to return if this purchase is valid or not
	boolean isPurchaseValid(ItemEntry purchase)
	{
		// The stored payload must equal this device's account hash; a purchase made with another
		// account's payload is rejected.
		if ( ! purchase.getPayload().equals(accountHash) )
			return false;
		
		// CAN ADD HERE MORE VALIDATION AS YOU WISH

		return true;
	}

	// here we calculate account hash (of the account name) for our billing helper
    private String hashMd5(final String hasString)
    {
        // If MD5 is unavailable the exception is swallowed and this initial value is returned
        // unchanged.
        String ret = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it for names with
            // non-ASCII characters.
            md.update(hasString.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++)
            {
                // Masking with 0xFF turns the signed byte into 0 to 255; for example byte -1 gives
                // "ff" and byte 10 gives "a", padded below to "0a", so 16 digest bytes always give
                // 32 hex characters.
                String h = Integer.toHexString(0xFF & digest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            ret = hexString.toString();
        }
        catch(NoSuchAlgorithmException ex)
        {
        }
        return ret;
    }

    private void loadAccountHash()
    {
        // find user's account name to use in payload for subsequent purchases
        Account[] accountList = AccountManager.get( getBaseContext() ).getAccountsByType("com.google");
        // Only the first Google account is used; with none, accountHash stays as it was.
        if (accountList.length > 0)
        {
            String gmail = accountList[0].name;
            accountHash = hashMd5( gmail );
        }
    }

    // Create the interstitial.
    void createInterstitial()
    {
        // The ad is only created here; loading waits for loadInterstitial, which runs from the
        // third details visit on.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId( getAdUnitId() );
    }

    // Request ads.
    void loadInterstitial()
    {
        // A missing ad object (never created or dropped after purchase) or one already loaded
        // means no new request.
        if ( interstitialAd != null && ! isInterstitialLoaded() )
        {
            AdRequest.Builder builder = new AdRequest.Builder();
            //Add any network extras needed during this ad request
            AdColonyBundleBuilder.setZoneId( getAdColonyZoneId() );
            // AdColony's zone id goes in as network extras for the AdColony adapter, so that
            // network can fill this request.
            builder.addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build());

            // The listener is given this activity so ad events can come back to it.
            interstitialAd.setAdListener( new ActivityAdListener(this) );
            // Start loading the ad
            interstitialAd.loadAd(builder.build());
        }
    }

    boolean isInterstitialLoaded()
    {
        // A dropped or never-created ad counts as not loaded, which keeps both ad checks in
        // onActivityResult and openRouteDetails false.
        return (interstitialAd != null) ? interstitialAd.isLoaded() : false;
    }

    // Show the ad.
    void showInterstitial()
    {
        if ( interstitialAd != null )
        {
            // The counter goes back to 0 before showing, so three more details visits are needed
            // before the next ad.
            routeState.setDetailsCount(0); // the count starts again
            interstitialAd.show();
        }
    }
    
}
