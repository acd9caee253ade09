/*
 * Runnable that calls onAdLoaded on the adapter's m_listener, which is read when run executes.
 */
package com.galberex.metro;

class AdLoadedNotifier implements Runnable
{
	final VungleAdapter adapter;
	
	AdLoadedNotifier(VungleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void run() 
	{
		this.adapter.m_listener.onAdLoaded();
	}	
}
