package com.jirbo.adcolony;

/**
 * Stand-in for AdColony's AdMob adapter (the ad service is not rebuilt here): only the key of its
 * network extras.
 */
public final class AdColonyAdapter {
}
