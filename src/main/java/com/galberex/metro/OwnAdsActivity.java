/*
 * Reads the App's ownAdsListener afresh at each event, so it reports to whichever adapter
 * registered last, and skips a report while the field is null. onCreate reports opening, onDestroy
 * reports closing, and a click reports the click before leaving for the store.
 */
package com.galberex.metro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Both the background and the button open the store listing. Open, close, click and leave are
 * reported through ownAdsListener when it is set.
 */
public class OwnAdsActivity extends Activity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    setContentView(LayoutIds.activity_own_ads);
	    
	    RelativeLayout adLayout = (RelativeLayout)this.findViewById(ViewIds.ad_layout);
	    tileBackground(adLayout);
	    adLayout.setOnClickListener(this);
	    
	    Button button = (Button)findViewById(ViewIds.play_now);
	    button.setOnClickListener(this);
	    
	    OwnAdsListener listener = ((App)getApplication()).ownAdsListener;
	    if (listener != null) listener.onAdOpened();
	}
	
	@Override
	public void onDestroy()
	{
    	super.onDestroy();
    	
    	OwnAdsListener listener = ((App)getApplication()).ownAdsListener;
	    if (listener != null) listener.onAdClosed();
    }
	
	/**
	 * Only a BitmapDrawable background is tiled; any other background, or none, is left as it is.
	 */
	private void tileBackground(View view)
	{
	    Drawable bg = view.getBackground();
	    
	    if ((null != bg) && (bg instanceof BitmapDrawable))
	    {	
	        BitmapDrawable bitmapDrawable = (BitmapDrawable)bg;
	        bitmapDrawable.mutate(); // make sure that we aren't sharing state anymore
	        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    }
	}

	@Override
	public void onClick(View v)
	{
		OwnAdsListener listener = ((App)getApplication()).ownAdsListener;
		
		if (listener != null)listener.onAdClicked();
		
		// The market: URI is tried first; if starting it throws, the same listing is opened as a
		// web page instead. A failure of the fallback is not caught. onAdLeftApplication follows
		// whichever start succeeded.
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.advertisedgame")));
			if (listener != null) listener.onAdLeftApplication();
		} catch (Exception e)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.advertisedgame")));
			if (listener != null) listener.onAdLeftApplication();
		}
	}
}
