// Stand-in for the ad service (play-services-ads is not served): only the class is named.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
