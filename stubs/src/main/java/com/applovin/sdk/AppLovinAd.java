package com.applovin.sdk;

/**
 * Stand-in for an AppLovin ad (the ad service is not rebuilt here).
 */
public class AppLovinAd {
}
