/*
 * Lists the current route's stops using the App's map data, route and route finder, and closes at
 * once when the route is empty.
 */
package com.galberex.metro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class RouteActivity extends Activity implements AdapterView.OnItemClickListener
{
	ListView listView;
	RouteAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// On an empty route adapter stays null, which onDestroy checks before clearing.
		if (((App)getApplication()).routeState.getRoute().size() == 0) 
		{
			// No route, close activity
			this.finish();
		}
		else
		{
			this.setContentView(LayoutIds.activity_route);

			this.listView = (ListView)this.findViewById(ViewIds.listview);
			this.adapter = new RouteAdapter(this, ((App)getApplication()).mapData,
											((App)getApplication()).routeState.getRoute(), 
											((App)getApplication()).routeFinder);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
	
	@Override
	public void onDestroy()
	{
		// Empties the adapter's rows and iconEntries lists before dropping them and the adapter.
		super.onDestroy();
		
		if (adapter != null)
		{
			if (adapter.rows != null)
			{
				adapter.rows.clear();
				adapter.rows = null;
			}
			
			if (adapter.iconEntries != null)
			{
				adapter.iconEntries.clear();
				adapter.iconEntries = null;
			}
			
			adapter = null;
		}
	}
}
