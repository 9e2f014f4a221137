// Stand-in (consent SDK): the form's events; a() loaded, b() opened.
package com.google.ads.consent;

public interface ConsentFormListener {

    void a();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);

    void b();
}
