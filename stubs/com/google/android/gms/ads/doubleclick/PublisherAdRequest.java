// Stand-in (ads SDK): the second interstitial's request and its builder.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public class PublisherAdRequest extends AdRequest {

    PublisherAdRequest(Bundle networkExtras) {
        super(networkExtras);
    }

    public static class Builder extends AdRequest.Builder {

        @Override
        public PublisherAdRequest build() {
            return new PublisherAdRequest(networkExtras);
        }
    }
}
