// Stand-in (consent SDK): a plain dialog with the choices offered; the pick is stored and answered.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.StandIn;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        StandIn.post(() -> builder.listener.onConsentFormLoaded());
    }

    public void show() {
        String[] labels = new String[builder.offers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = builder.offers.get(i) == null ? "Ad-free (paid)" : builder.offers.get(i).name();
        }
        ConsentInformation information = ConsentInformation.getInstance(builder.context);
        new AlertDialog.Builder(builder.context).setCancelable(false).setItems(labels, (dialog, which) -> {
            ConsentStatus status = builder.offers.get(which);
            if (status != null) {
                information.setConsentStatus(status);
            }
            builder.listener.onConsentFormClosed(information.getConsentStatus(), status == null);
        }).show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {

        private final Context context;
        private final List<ConsentStatus> offers = new ArrayList<>();
        private ConsentFormListener listener;

        /**
         * The privacy policy URL is ignored here, while the real consent form shows it to the user
         * as a link.
         */
        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            offers.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            offers.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public Builder withAdFreeOption() {
            offers.add(null);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
