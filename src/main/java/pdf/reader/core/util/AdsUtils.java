/*
 * Fills a card with an AdMob banner unless ads were removed. loadNativeAd hides the card when the
 * remove-ads flag is set. Otherwise it builds a request, marked non-personalized when consent is
 * not personalized and the user may be in the EEA, creates an AdView and starts the load. The card
 * only receives the view once the ad has loaded, so until then it keeps whatever visibility it
 * already had.
 */
package pdf.reader.core.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsUtils {

    public static Bundle getNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        // This network extra on the AdMob adapter asks for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    public static void loadNativeAd(final CardView cardView, Context context, boolean isLarge) {
        if (AppPreferences.isAdsRemoved(context)) {
            cardView.setVisibility(View.GONE);
            return;
        }
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Both conditions have to hold. Personalized consent, or a location known to be outside
        // the EEA, sends a plain request.
        if (!ConsentInformation.getInstance(context).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedExtras());
        }
        final AdView adView = new AdView(context);
        // The large form is a 300 by 250 medium rectangle and the small one a 320 by 50 banner.
        adView.setAdSize(isLarge ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing the card first means a second load into the same card replaces the ad
                // rather than stacking two.
                cardView.removeAllViews();
                cardView.addView(adView);
                cardView.setVisibility(View.VISIBLE);
            }
        });
        // If the load fails, onAdLoaded never runs and the card stays as it was.
        adView.loadAd(adBuilder.build());
    }
}
