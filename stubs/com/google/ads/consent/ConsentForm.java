// Stand-in for Google's consent SDK's form: a plain dialog with the choices offered; the pick is
// stored (personalized or non-personalized) and answered through onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.StandIn;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels;
    private final List<ConsentStatus> statuses;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        labels = builder.labels;
        statuses = builder.statuses;
    }

    public void a() {
        StandIn.post(() -> listener.a());
    }

    public void b() {
        new AlertDialog.Builder(context)
                .setTitle("Ads in this app")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = statuses.get(which);
                    boolean adFree = status == null;
                    if (adFree) {
                        status = ConsentInformation.getInstance(context).a();
                    } else {
                        ConsentInformation.getInstance(context).setConsentStatus(status);
                    }
                    listener.onConsentFormClosed(status, adFree);
                })
                .show();
        listener.b();
    }

    public static class Builder {

        private final Context context;
        private ConsentFormListener listener;
        private final List<String> labels = new ArrayList<>();
        private final List<ConsentStatus> statuses = new ArrayList<>();

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        private Builder offer(String label, ConsentStatus status) {
            labels.add(label);
            statuses.add(status);
            return this;
        }

        public Builder d() {
            return offer("Personalized ads", ConsentStatus.PERSONALIZED);
        }

        public Builder c() {
            return offer("Non-personalized ads", ConsentStatus.NON_PERSONALIZED);
        }

        public Builder b() {
            return offer("Ad-free (paid)", null);
        }

        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
