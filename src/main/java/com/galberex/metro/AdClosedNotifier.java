/*
 * Runnable that calls onAdClosed on the adapter's m_listener, which is read when run executes.
 */
package com.galberex.metro;

class AdClosedNotifier implements Runnable
{
	final VungleAdapter adapter;
	
	AdClosedNotifier(VungleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void run() 
	{
		this.adapter.m_listener.onAdClosed();
	}
}
