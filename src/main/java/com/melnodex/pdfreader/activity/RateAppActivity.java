/*
 * Asks the user for a star rating and acts on it. The rate button stores the whole number of
 * stars. Four or five stars open the app's store page; fewer open a feedback mail. Rating, "later"
 * and the back key all end in leave(). When the screen was started with the "isExit" extra set to
 * true, leave() broadcasts "exitFromRateApp" so that whoever listens can close as well.
 */
package com.melnodex.pdfreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.melnodex.pdfreader.R;

import pdf.reader.core.util.AppPreferences;
import pdf.reader.core.util.AppUtils;

/** Asks for one to five stars; started with "isExit", leaving it ends the app. */
public class RateAppActivity extends AppCompatActivity {

    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
        ratingBar = findViewById(R.id.rbRateApp);

        findViewById(R.id.btRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating is a float and the cast truncates it. For example, 3.5 stars becomes 3
                // and goes to feedback, and zero stars stores 0 and also goes to feedback.
                int stars = (int) ratingBar.getRating();
                // The count is stored whatever the rating, and before either intent starts, so it
                // persists even if leaving fails.
                AppPreferences.setRateCount(RateAppActivity.this, stars);
                if (stars >= 4) {
                    AppUtils.openAppPage(RateAppActivity.this, getPackageName());
                } else {
                    AppUtils.sendFeedback(RateAppActivity.this);
                }
                leave();
            }
        });

        findViewById(R.id.btLaterRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leave();
            }
        });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        // The broadcast goes out before finish. A missing extra reads as false, and then the
        // screen only finishes.
        if (getIntent().getBooleanExtra("isExit", false)) {
            sendBroadcast(new Intent("exitFromRateApp"));
        }
        // Both buttons and the back key reach this, so every way out applies the same exit rule.
        finish();
    }
}
