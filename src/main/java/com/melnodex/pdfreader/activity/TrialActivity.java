/*
 * Offers the remove-ads purchase. onCreate creates billingProcessor through c_2.a with this
 * activity as the c_2.c_3 listener, then calls its c() method. The buy button passes the activity
 * and the ID_REMOVE_ADS string to billingProcessor.a, the close button just finishes, and
 * onDestroy calls f() on the same object. The a(String, h_2) override stores ads as removed,
 * thanks the user and closes. The a(int, Throwable) override only shows purchase_cancel.
 */
package com.melnodex.pdfreader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a.c_2;
import c.b.a.a.a.h_2;

import com.melnodex.pdfreader.R;

import pdf.reader.core.util.AppPreferences;

/** The VIP offer: buying it removes the ads. */
public class TrialActivity extends AppCompatActivity implements c_2.c_3 {

    /**
     * This is assigned only in onCreate and used by the buy button and in onDestroy, so both rely
     * on onCreate having run first.
     */
    private c_2 billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        billingProcessor = c_2.a(this, getString(R.string.BASE64), this);
        billingProcessor.c();

        findViewById(R.id.btBuyTrial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingProcessor.a(TrialActivity.this, getString(R.string.ID_REMOVE_ADS));
            }
        });

        findViewById(R.id.btCloseTrial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingProcessor.f();
    }

    @Override
    public void a(String productId, h_2 details) {
        // AdsUtils.loadNativeAd reads this flag and hides every ad card from then on. The flag
        // persists across starts.
        AppPreferences.setAdsRemoved(this, true);
        Toast.makeText(this, R.string.thank_you_purchased, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void a(int errorCode, Throwable error) {
        // Unlike the other a override, this one leaves the screen open, so the user can try again
        // or close it.
        Toast.makeText(this, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a() {
    }

    @Override
    public void d() {
    }
}
