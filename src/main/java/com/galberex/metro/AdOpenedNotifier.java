/*
 * Runnable that calls onAdOpened on the adapter's m_listener, which is read when run executes.
 */
package com.galberex.metro;

class AdOpenedNotifier implements Runnable
{
	final VungleAdapter adapter;
	
	AdOpenedNotifier(VungleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void run() 
	{
		this.adapter.m_listener.onAdOpened();
	}
}
