// Stand-in (ads SDK): the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
