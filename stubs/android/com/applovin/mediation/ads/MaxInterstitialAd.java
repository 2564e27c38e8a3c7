// Stand-in for AppLovin's interstitial ad (an ad service, not served here): a type only.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
