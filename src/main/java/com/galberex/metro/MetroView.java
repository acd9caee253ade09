/*
 * Draws the metro map bitmap with the route, a marked station and start and end pins on top. It
 * turns touches into pans, pinch and double-tap zooms and station taps, and offers stepped zoom in
 * and out. Every zoom or pan edits transform, then clampTransform keeps the padded map in bounds
 * and rebuilds displayMatrix, which onDraw and tap hit-testing read. setData must come before
 * drawing. The first onSizeChanged fits the view and applies any state loaded by restoreState, and
 * saveState writes that state back.
 */
package com.galberex.metro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.List;

// The MetroView class is responsible for handling all the user interaction
// and drawing.

public class MetroView extends View implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener
{
	// Paddings from underlying bitmap mapData.image:
	// We increase the image dimensions by this much on each side as it is displayed
	private static final int padding = 200;

	// Our members
	private Matrix transform = null;					// The applied transformation
	/**
	 * Maps map-image pixels to the screen as transform followed by a shift of padding*zoom on both
	 * axes, so transform places the padded content and this places the image inside it; only
	 * clampTransform rebuilds it.
	 */
	private Matrix displayMatrix = null;				// Transformation + Padding
	private Paint paint = null;							// used by onDraw
	private ScaleGestureDetector scaleDetector;			// used by onTouch
	private GestureDetector gestureDetector;			// ---------- " ----------
	private static final int modeZoom = 1; 				// in scale gesture mode
	private static final int modeNone = 0;				// no gesture
	private int gestureMode = modeNone;					// current gesture mode
	private float minZoom = 1.0f;						// minimum zoom level
	private float maxZoom = 3.0f;						// maximum zoom level (zoom in control)
	/**
	 * Must equal the scale held in transform, since each zoom change post-scales transform by the
	 * ratio of new zoom to old.
	 */
	private float zoom = 1.0f;							// current zoom level
	/**
	 * A zero here or in either saved center means onSizeChanged applies no saved view.
	 */
	private float savedZoom = 0.0f;						// saved zoom level (since view resetting)
	private float savedCenterX = 0.0f;					// saved center x coordinate (before view resetting)
	private float savedCenterY = 0.0f;					// saved center y coordinate (before view resetting)
	private int viewWidth = 0;							// width receive from onSizeChanged
	private int viewHeight = 0;							// height receive from onSizeChanged
	private MapData mapData = null;						// the underlying map and station data
	private RouteState routeState = null;			// the route data
	private StationTapListener stationListener = null;	// tap on a station notifier
	private List<RoutePoint> routeStops = null;			// all stops of the active route
	private Pin startPin = null;						// start and stop pins
	private Pin stopPin = null;
	private Drawable startPinDrawable = null;			// and their drawables
	private Drawable stopPinDrawable = null;
	private int startPinWidth = 0;						// and their widths/heights
	private int startPinHeight = 0;
	private int stopPinWidth = 0;
	private int stopPinHeight = 0;
	private float[] matrixValues;						// matrix parameters
	private int paddedWidth;							// content (map + padding) width
	private int paddedHeight;							// content (map + padding) height
	private int contentWidth;							// map width
	private int contentHeight;							// map height
	private boolean ready = false;						// whether we are ready to rock

	private int markedStation = -1;						// currently marked station, -1 if none
	
	// Blinking of the marked station: the current state and how many states it cycles through
	int markedState = -1;
	int markedStateCount = 2;
	Handler handler = null;
	Runnable blinkTask = new AnimationTicker(this);
			
	
	// Constructors
	public MetroView(Context context) 
	{
		super(context);
		initialize(context);
	}
	
	public MetroView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initialize(context);
	}
	
	public MetroView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context)
	{
		this.scaleDetector = new ScaleGestureDetector(context, this);
		this.gestureDetector = new GestureDetector(context, this);
		this.transform = new Matrix();
		this.displayMatrix = new Matrix();	
		this.matrixValues = new float[9];
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setFilterBitmap(true);
		this.paint.setDither(false);
		
		this.startPinDrawable = context.getResources().getDrawable(DrawableIds.startpin);
		this.stopPinDrawable = context.getResources().getDrawable(DrawableIds.stoppin);
		this.startPinWidth = this.startPinDrawable.getIntrinsicWidth();
		this.startPinHeight = this.startPinDrawable.getIntrinsicHeight();
		this.stopPinWidth = this.stopPinDrawable.getIntrinsicWidth();
		this.stopPinHeight = this.stopPinDrawable.getIntrinsicHeight();
	}

	/**
	 * With an image present this sets the content and padded sizes, e.g. a 1000x800 image gives
	 * 1400x1200; without one, ready stays false. onSizeChanged divides by the padded size, so this
	 * should run before the first layout.
	 */
	public void setData(MapData mapData, RouteState routeState, StationTapListener stationListener)
	{
		this.mapData = mapData;
		this.routeState = routeState;
		this.stationListener = stationListener;
		
		if (this.mapData.image != null)
		{
			this.contentWidth = this.mapData.image.getWidth();
			this.contentHeight = this.mapData.image.getHeight();
			this.paddedWidth = this.contentWidth + 2*padding;
			this.paddedHeight = this.contentHeight + 2*padding;
			this.routeStops = routeState.getRoute();
			this.ready = true;
		}
	}
	
	public void setPins(Pin start, Pin stop) 
	{
		this.startPin = start;
		this.stopPin = stop;
		invalidate();
	}
	
	/**
	 * Scales to at least 1.5 and translates so the station lands at the view center, then clamps,
	 * which can pull it off center near the map edges.
	 */
	public void centerOnStation(int station) 
	{
		Station s = mapData.stations.get(station);
		if (zoom < 1.5) zoom = 1.5f;
		transform.reset();
		transform.setScale(zoom, zoom);
		// E.g. zoom 2, station (100,50), view 800x600: translation (-200,-200), and displayMatrix
		// adds 400, putting the station at (400,300).
		transform.postTranslate(-zoom*(s.x+padding)+viewWidth/2, -zoom*(s.y+padding)+viewHeight/2);
		clampTransform();
		invalidate();
	}
	// Station highlighting (locate, clicking items in station dialog, jump to ...)
	public void startBlink(){
		if (-1 != markedStation)//there is a station to blink
			if (handler==null)//start blinking
			{
				handler = new Handler();
				blinkTask.run();
			}
	}
	
	public void stopBlink()
	{
		if (handler!=null)
		{
			// Removing callbacks drops any tick still queued on this handler, and the null handler
			// lets startBlink begin again later.
			handler.removeCallbacks(blinkTask);
			handler = null;	
		}	
	}
		
	public void markStation(int station) 
	{
		// first we'll erase any previous station marking
		clearMark();
		
		markedStation = station;
		markedState=-1;
		startBlink();
	}

	public void clearMark() 
	{
		if (-1 != markedStation)
		{
			stopBlink();
			markedStation = -1;
		}
	}
	
	public float getZoomLevel() 
	{
		return zoom;
	}

	public void setRoute(List<RoutePoint> route) 
	{
		this.routeState.setRoute(route);
		invalidate();
	}

	public void clearRoute() 
	{
		this.routeState.clearRoute();
		invalidate();		
	}

	public void setMaxZoom(float maxZoom) 
	{
		this.maxZoom = maxZoom;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas)
	{	
		// Draw order is map bitmap, route stops, marked station, then start and end dots with
		// pins, so later layers cover earlier ones.
		if (ready)
		{		
			final float startCoords[] = new float[2];
			final float startStationCoords[] = new float[2];
			final float stopCoords[] = new float[2];
			final float stopStationCoords[] = new float[2];
			
			// Detect hardware acceleration and disable it, as this cannot handle large bitmaps.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && 
				((canvas.getMaximumBitmapWidth() < this.contentWidth) || 
				 (canvas.getMaximumBitmapHeight() < this.contentHeight)))
		    {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				invalidate();
		    }
			else
			{
				// Draw the map image
				canvas.drawBitmap(this.mapData.image, displayMatrix, this.paint);
				
				// Save current canvas
				canvas.save();
				canvas.concat(this.displayMatrix);
				
				// Draw route stations (not start/stop), if any
				if (null != this.routeStops)
				{
					this.paint.setARGB(255,33,181,229);
					
					// Starting at 1 and stopping before the last entry leaves the first and last
					// stops to the pins; routes of two or fewer stops draw nothing here. Each
					// entry's station indexes mapData.stations.
					for (int i = 1; i < this.routeStops.size()-1; i++)
					{
						Station station = this.mapData.stations.get(this.routeStops.get(i).station);
						canvas.drawCircle(
								station.x + 0.5f, 
								station.y + 0.5f, 
								station.radius - station.thickness, 
								this.paint);
					}
				}
				
				if (-1 != markedStation)
				{
					Station station = this.mapData.stations.get(markedStation);
					this.paint.setARGB(255,33,181,229);
					if(markedState==0){
						canvas.drawCircle(
								station.x + 0.5f, 
								station.y + 0.5f, 
								station.radius - station.thickness, 
								this.paint);
					}
					else{
						// The ring is stroked with the shared paint, so its style goes back to
						// FILL afterward or later dots would be drawn hollow.
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(station.thickness + 1.25f);
						canvas.drawCircle(
								station.x + 0.5f, 
								station.y + 0.5f,
								station.radius + station.thickness/2 - 2.0f, 
									this.paint);
						paint.setStyle(Paint.Style.FILL); 
					}
				}
				
				// Draw start station and its matching pin, if any
				if ((null != this.startPin) && (this.startPin.isSet()))
				{
					// Station dot
					this.paint.setARGB(255, 52, 200, 52);
					Station station = this.mapData.stations.get(this.startPin.index);
					canvas.drawCircle(
							station.x + 0.5f, 
							station.y + 0.5f, 
							station.radius - station.thickness, 
							this.paint);
					
					// Pin
					if (this.zoom >= 1.0f)
					{
						this.startPinDrawable.setBounds(
								station.x - this.startPinWidth / 2,
								station.y - this.startPinHeight,
								station.x + this.startPinWidth / 2,
								station.y);
						this.startPinDrawable.draw(canvas);
					}
					else
					{
						// Below zoom 1 only the station's screen position is recorded here, so the
						// pin can be drawn after the canvas is restored.
						startCoords[0] = station.x;
						startCoords[1] = station.y;
						
						displayMatrix.mapPoints(startStationCoords, startCoords);
					}
				}
				
				// Draw end station and its matching pin, if any
				if ((null != this.stopPin) && (this.stopPin.isSet()))
				{
					// Station dot
					this.paint.setARGB(255, 200, 52, 52);
					Station station = this.mapData.stations.get(this.stopPin.index);
					canvas.drawCircle(
							station.x + 0.5f, 
							station.y + 0.5f, 
							station.radius - station.thickness, 
							this.paint);
					
					// Pin
					if (this.zoom >= 1.0f)
					{
						this.stopPinDrawable.setBounds(
								station.x - this.stopPinWidth / 2,
								station.y - this.stopPinHeight,
								station.x + this.stopPinWidth / 2,
								station.y);
						this.stopPinDrawable.draw(canvas);
					}
					else
					{
						stopCoords[0] = station.x;
						stopCoords[1] = station.y;
						
						displayMatrix.mapPoints(stopStationCoords, stopCoords);
					}
				}
				
				// Restore canvas
				canvas.restore();
				
				// Draw pins again with actual coordinates (if any)
				if (this.zoom < 1.0f)
				{
					if ((null != this.startPin) && (this.startPin.isSet()))
					{
						this.startPinDrawable.setBounds(
								(int)startStationCoords[0] - this.startPinWidth / 2,
								(int)startStationCoords[1] - this.startPinHeight,
								(int)startStationCoords[0] + this.startPinWidth / 2,
								(int)startStationCoords[1]);
							
						this.startPinDrawable.draw(canvas);
					}
					
					if ((null != this.stopPin) && (this.stopPin.isSet()))
					{
						this.stopPinDrawable.setBounds(
								(int)stopStationCoords[0] - this.stopPinWidth / 2,
								(int)stopStationCoords[1] - this.stopPinHeight,
								(int)stopStationCoords[0] + this.stopPinWidth / 2,
								(int)stopStationCoords[1]);
							
						this.stopPinDrawable.draw(canvas);
					}
				}
			}
		}
	}

	// events and gestures handling
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{	
		// The scale detector sees each event first so gestureMode is current before the gesture
		// detector calls onScroll; the gesture detector's result is returned.
		this.scaleDetector.onTouchEvent(event);
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		clearMark();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		// Panning is ignored during a pinch. On an axis where the scaled padded map fits the view,
		// scrollDelta zeroes the move. Any pan clears the mark.
		if (modeZoom != this.gestureMode)
		{
			float dx = scrollDelta(-distanceX, this.viewWidth, this.paddedWidth * this.zoom);
			float dy = scrollDelta(-distanceY, this.viewHeight, this.paddedHeight * this.zoom);
			transform.postTranslate(dx, dy);
			clampTransform();
			clearMark();
			invalidate();
		}
		return modeZoom != this.gestureMode;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}	

	@Override
	public boolean onDoubleTap(MotionEvent e) 
	{
		// Doubles zoom within the limits and post-scales by the ratio actually applied, e.g. zoom
		// 2 with maxZoom 3 gives zoom 3 and scale 1.5.
		float scale;
		float prevZoom = this.zoom;
		this.zoom *= 2.0f;
		scale = this.zoom / prevZoom; 
		
		if (this.zoom > this.maxZoom)
		{
			this.zoom = this.maxZoom;
			scale = this.maxZoom / prevZoom;
		}
		else if (this.zoom < this.minZoom)
		{
			this.zoom = this.minZoom;
			scale = this.minZoom / prevZoom;
		}
		
		// If the scaled map fits the view on at least one axis it grows from the view center,
		// otherwise from the tap point.
		if ((this.paddedWidth * this.zoom <= this.viewWidth) || 
			(this.paddedHeight * this.zoom <= this.viewHeight))
		{
			transform.postScale(scale, scale, this.viewWidth/2, this.viewHeight/2);
		}
		else
		{
			transform.postScale(scale, scale, e.getX(), e.getY());
		}
		
		clampTransform();
		invalidate();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{	
		boolean result = false;
		this.displayMatrix.getValues(this.matrixValues);
		float transX = this.matrixValues[Matrix.MTRANS_X];
        float transY = this.matrixValues[Matrix.MTRANS_Y];

		// Converts the tap to map pixels by removing displayMatrix's translation and dividing by
		// zoom, e.g. transX -100, tap x 300 and zoom 2 give (100+300+0.5)/2 = 200.25.
		double selectedX = (double)(-transX + e.getX() + 0.5f) / this.zoom;
		double selectedY = (double)(-transY + e.getY() + 0.5f) / this.zoom;

		// Stations are tested in index order and the first inside its box wins, so where boxes
		// overlap the lower index is reported; no hit returns false.
		for (int station = 0; station < this.mapData.stations.size(); station++)
		{
			Station s = this.mapData.stations.get(station);

			// Fixed hit area of 24 map pixels around the station
			if ((selectedX >= s.x - 24) && (selectedX <= s.x + 24) &&
				(selectedY >= s.y - 24) && (selectedY <= s.y + 24))
			{
				this.stationListener.onStationTapped(station);
				result = true;
				break;
			}
		}
		
		return result;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) 
	{
		// Holding modeZoom until onScaleEnd stops onScroll from panning while a pinch is in
		// progress.
		this.gestureMode = modeZoom;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) 
	{
		float scaleFactor = detector.getScaleFactor();
		
		// Clamped like a double tap but using the detector's per-event factor; at a limit the
		// factor becomes the ratio to that limit, which is 1 when zoom is already there.
		float prevZoom = this.zoom;
		this.zoom *= scaleFactor;
		
		if (this.zoom > this.maxZoom)
		{
			this.zoom = this.maxZoom;
			scaleFactor = this.maxZoom / prevZoom;
		}
		else if (this.zoom < this.minZoom)
		{
			this.zoom = this.minZoom;
			scaleFactor = this.minZoom / prevZoom;
		}
		
		if ((this.paddedWidth * this.zoom <= this.viewWidth) || 
			(this.paddedHeight * this.zoom <= this.viewHeight))
		{
			transform.postScale(scaleFactor, scaleFactor, this.viewWidth/2, this.viewHeight/2);
		}
		else
		{
			transform.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
		}
		
		clampTransform();
		invalidate();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) 
	{
		this.gestureMode = modeNone;
	}

	public void zoomIn() 
	{
		// Steps zoom by 0.2 and turns the step into a ratio for the matrix, pivoting at the view
		// center, e.g. 1.0 to 1.2 scales by 1.2 and 2.0 to 2.2 by 1.1.
		float previousZoom = this.zoom;
		float delta;
		this.zoom += 0.2f;
		
		delta = this.zoom / previousZoom;
		if (this.zoom > this.maxZoom)
		{
			this.zoom = this.maxZoom;
			delta = this.maxZoom / previousZoom;
		}
		else if (this.zoom < this.minZoom)
		{
			this.zoom = this.minZoom;
			delta = this.minZoom / previousZoom;
		} 
			
		transform.postScale(delta, delta, this.viewWidth/2, this.viewHeight/2);
		clampTransform();
		invalidate();
	}

	public void zoomOut() 
	{
		// E.g. 1.2 to 1.0 scales by about 0.833; a step below minZoom stops at minZoom.
		float previousZoom = this.zoom;
		float delta;
		this.zoom -= 0.2f;

		delta = this.zoom / previousZoom;
		if (this.zoom > this.maxZoom)
		{
			this.zoom = this.maxZoom;
			delta = this.maxZoom / previousZoom;
		}
		else if (this.zoom < this.minZoom)
		{
			this.zoom = this.minZoom;
			delta = this.minZoom / previousZoom;
		}
			
		transform.postScale(delta, delta, this.viewWidth/2, this.viewHeight/2);
		clampTransform();
		invalidate();
	}
	
	/**
	 * Called after every transform change. It shifts the translation back into the range
	 * clampOffset gives for each axis, then rebuilds displayMatrix from the result.
	 */
	void clampTransform() 
	{
		this.transform.getValues(this.matrixValues);
		float transX = this.matrixValues[Matrix.MTRANS_X];
        float transY = this.matrixValues[Matrix.MTRANS_Y];
        float deltaX = clampOffset(transX, this.viewWidth, this.paddedWidth * this.zoom);
        float deltaY = clampOffset(transY, this.viewHeight, this.paddedHeight * this.zoom);
        
        if ((deltaX != 0.0f) || (deltaY != 0.0f))
        {
        	this.transform.postTranslate(deltaX, deltaY);
        }
        
        this.displayMatrix.set(this.transform);
        this.displayMatrix.postTranslate(padding * this.zoom, padding * this.zoom);
	}
	
	/**
	 * Returns the shift that brings trans into range. When the content fits, the range is 0 to
	 * size-contentSize, keeping it fully visible; otherwise it is size-contentSize to 0, leaving
	 * no gap at either edge. E.g. size 1000, content 1400 and trans -500 give +100; content 800
	 * and trans 250 give -50.
	 */
	float clampOffset(float trans, float size, float contentSize)
	{
        float clampDelta = 0.0f;
        float minBound = 0.0f;
        float maxBound = 0.0f;
        
        if(contentSize <= size)
        {
        	minBound = 0.0f;
        	maxBound = size - contentSize;
        }
        else
        {
        	minBound = size - contentSize;
        	maxBound = 0.0f;
        }
        
        if (trans < minBound)
        {
            clampDelta = -trans + minBound;
        }
        else if (trans > maxBound)
        {
            clampDelta = -trans + maxBound;
        }
        
        return clampDelta;
	}

	/**
	 * Passes delta through only when the content is larger than the page, so content that fits is
	 * not panned along that axis.
	 */
	float scrollDelta(float delta, float pageSize, float contentSize) 
	{
        float scrollDelta = 0.0f;
        if(contentSize <= pageSize) scrollDelta = 0;
        else scrollDelta = delta;
        
        return scrollDelta;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Runs its setup only on the first size change, while both stored sizes are still zero;
		// later sizes are not stored and minZoom is not recomputed.
		if ((this.viewWidth == 0) && (this.viewHeight == 0))
		{
			this.viewWidth = w;
			this.viewHeight = h;
			// minZoom fits the whole padded map, e.g. a 1080x1920 view and 2400x3000 padded size
			// give min(0.45, 0.64) = 0.45.
			this.minZoom = Math.min((float)this.viewWidth / this.paddedWidth, (float)this.viewHeight / this.paddedHeight);
			// The default view is scale 1 with the padded map centered, unless a saved view
			// replaces it below.
			transform.setTranslate(-this.paddedWidth / 2 + this.viewWidth / 2, -this.paddedHeight / 2 + this.viewHeight / 2);

			if ((0.0f != this.savedZoom) && (0.0f != this.savedCenterX) && (0.0f != this.savedCenterY))
			{
				this.zoom = this.savedZoom;
				this.transform.reset();
				this.transform.setScale(zoom, zoom);
				// The saved translation was stored relative to the view center, so adding half the
				// new view size puts it back.
				this.transform.postTranslate(this.savedCenterX + this.viewWidth/2, this.savedCenterY + this.viewHeight/2);
			}
			
			clampTransform();
			invalidate();
		}
	}
	
	public void saveState(SharedPreferences preferences)
	{
		SharedPreferences.Editor editor = preferences.edit();
		
		this.transform.getValues(this.matrixValues);
		
		editor.putFloat("zoom_level", this.matrixValues[Matrix.MSCALE_X]);
		editor.putFloat("center_x", this.matrixValues[Matrix.MTRANS_X] - this.viewWidth/2);
		editor.putFloat("center_y", this.matrixValues[Matrix.MTRANS_Y] - this.viewHeight/2);
		editor.putInt("mark_station_idx", this.markedStation);
		editor.commit();
	}
	
	public void restoreState(SharedPreferences preferences)
	{
		// The values take effect only if read before the first onSizeChanged, which applies them;
		// the marked station is restored without starting the blink.
		this.savedZoom = preferences.getFloat("zoom_level", 0.0f);
		this.savedCenterX = preferences.getFloat("center_x", 0.0f);
		this.savedCenterY = preferences.getFloat("center_y", 0.0f);
		this.markedStation = preferences.getInt("mark_station_idx", -1);
	}
}
