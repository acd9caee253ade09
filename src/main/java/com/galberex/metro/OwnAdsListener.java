package com.galberex.metro;

/**
 * Ad lifecycle callbacks. None of them takes arguments or returns a value, so an implementer has
 * to keep track of ad state itself.
 */
public interface OwnAdsListener {
	  /**
	   * Called when an Ad is clicked.
	   */
	  public void onAdClicked();

	  /**
	   * Called when an Ad is closed due to the result of a user action such as
	   * clicking on the Ad or pressing the back button to return to the view.
	   */
	  public void onAdClosed();

	  /**
	   * Called when an Ad is clicked and going to start a new Activity that will leave the application
	   * (e.g. breaking out to the Browser or Maps application).
	   */
	  public void onAdLeftApplication();

	  /**
	   * Called when an Activity is created in front of the app (e.g. an interstitial is shown, or an ad
	   * is expanded) and covers the screen.
	   */
	  public void onAdOpened();
}
