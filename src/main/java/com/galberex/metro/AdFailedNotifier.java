/*
 * Runnable that reports a failed ad load to the adapter's m_listener, always with the fixed code
 * 3.
 */
package com.galberex.metro;

class AdFailedNotifier implements Runnable
{
	final VungleAdapter adapter;
	
	AdFailedNotifier(VungleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void run() 
	{
		this.adapter.m_listener.onAdFailedToLoad(3);
	}
}
