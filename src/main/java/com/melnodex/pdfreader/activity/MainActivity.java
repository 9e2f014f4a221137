/*
 * Runs the app's start screen: it lists PDF and office files returned by AppUtils in a list or
 * three-column grid, lets the user search and sort them, and opens files in PdfActivity or in an
 * outside viewer. Alongside the list it drives ads. A consent check picks personalized or
 * non-personalized requests. Then one of two interstitial units is chosen by a stored percentage,
 * with the other as a one-time fallback, and a rewarded video with a Unity fallback grants gems.
 * The c_2 object built in onCreate calls back through the a and d methods, which gate
 * purchaseRemoveAds and update the stored remove-ads flag. Three receivers registered in onCreate
 * are unregistered in onDestroy.
 */
package com.melnodex.pdfreader.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.a.a.c_2;
import c.b.a.a.a.h_2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.melnodex.pdfreader.R;
import com.melnodex.pdfreader.activity.moregame.MoreGame;
import com.melnodex.pdfreader.activity.moregame.MoreGameAdapter;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import pdf.reader.core.adapter.PdfAdapter;
import pdf.reader.core.model.PdfFile;
import pdf.reader.core.util.AdsUtils;
import pdf.reader.core.util.AppPreferences;
import pdf.reader.core.util.AppUtils;

/**
 * Implements the drawer item listener, the click listener for the mode FAB, and c_2.c_3, whose
 * callbacks are the a and d methods further down.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, c_2.c_3 {

    /**
     * Static so the static showInterstitial can check it without an instance; it stays null until
     * createGameInterstitial runs, which happens only after consent is resolved.
     */
    public static InterstitialAd interstitialAdGame;
    /**
     * Second interstitial unit; showInterstitial tries it only when the game unit is null or not
     * loaded.
     */
    public static PublisherInterstitialAd interstitialAdMain;
    /**
     * Set by loadRandomInterstitial to record which unit was created first; both failure listeners
     * read it so each unit falls back to the other at most once.
     */
    boolean showGameAd = true;
    RecyclerView pdfRecyclerView;
    ArrayList<PdfFile> pdfFiles;
    View navHeaderView;
    FloatingActionButton modeViewButton;
    RecyclerView.LayoutManager layoutManager;
    PdfAdapter pdfAdapter;
    /**
     * Becomes true only in the d callback; purchaseRemoveAds refuses to start before then.
     */
    private boolean billingInitialized = false;
    TextView gemsText;
    AlertDialog gemsDialog;
    LinearLayout exitDialogLayout;
    TextView yesExitText, cancelExitText;
    ConsentForm consentForm;
    ArrayList<MoreGame> moreGameItems;
    LinearLayout moreGameLayout;
    TextView moreGameText, hideMoreGameText;
    RecyclerView moreGameRecyclerView;
    MoreGameAdapter moreGameAdapter;
    private c_2 billingProcessor;
    CardView noDataCard;
    /**
     * Shared by LoadPdfTask and showRewardedAd; whichever ran last holds it, and each dismisses it
     * only if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Registered in onCreate for the actions "abc", "delete_file" and "exitFromRateApp", and
     * unregistered in onDestroy.
     */
    BroadcastReceiver openFileReceiver, deleteFileReceiver, exitAppReceiver;
    ImageView giftImage;
    TextView congratulationText;
    Button okButton;
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isActive = false;
    RewardedVideoAd rewardedVideoAd;


    /**
     * Sets up c_2 and the consent request before any views. It then opens a file passed in the
     * launch intent, registers the three receivers, and builds the list, exit panel, more-games
     * row, drawer and nav header. Failures in c_2 setup, the launch-file step and the first native
     * ad are caught and only logged, so onCreate always carries on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.setStatusBarColor(this, R.color.status_bar);
        isActive = true;

        try {
            // A failure here is only logged; billingProcessor then stays null, which onDestroy
            // checks before calling f.
            billingProcessor = c_2.a(this, getString(R.string.BASE64), this);
            billingProcessor.c();
        }catch (Exception e){
            e.printStackTrace();
        }

        requestConsent();

        try {
            // When launched with a file path under "data_open_app", builds a PdfFile from the file
            // on disk and opens it in PdfActivity at once. The id is fixed at 0 and the date uses
            // the day-month-year pattern.
            if (getIntent().hasExtra("data_open_app")){
                String pathFile = getIntent().getStringExtra("data_open_app");
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                File file = new File(pathFile);
                PdfFile pdf = new PdfFile();
                pdf.setId(0);
                pdf.setName(file.getName());
                pdf.setPath(file.getPath());
                // lastModified is milliseconds since the epoch, which format accepts as a Number;
                // a file that does not exist gives 0, so the epoch date is shown.
                pdf.setDate(formatter.format(file.lastModified()));
                pdf.setLastModified(file.lastModified());
                Intent viewPdf = new Intent(MainActivity.this, PdfActivity.class);
                viewPdf.putExtra("pdf_object", pdf);
                startActivity(viewPdf);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Opens office files in another app. The broadcast carries a PdfFile under "abc", and its
        // file type picks the MIME type: 1–2 doc, 3–4 ppt, 5–6 xls. The file is then handed out
        // with a read grant. Any exception, including no app able to handle the intent, shows the
        // "Application not found" dialog instead.
        openFileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    PdfFile pdf = (PdfFile) intent.getSerializableExtra("abc");
                    File file = new File(pdf.getPath());
                    // Files that resolve into the app's own data directory are never handed out;
                    // the receiver returns here with no message.
                    if (isInsideAppData(file)) {
                        return;
                    }
                    Intent viewFile = new Intent();
                    viewFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewFile.setAction(Intent.ACTION_VIEW);
                    String mimeType = "";
                    if (pdf.getFileType() == 1 || pdf.getFileType() == 2) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
                    } else if (pdf.getFileType() == 3 || pdf.getFileType() == 4) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
                    } else if (pdf.getFileType() == 5 || pdf.getFileType() == 6) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
                    }
                    // The read grant lets the receiving app open the content URI set below.
                    viewFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, getString(R.string.file_provider), file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    viewFile.setDataAndType(uri, mimeType);
                    startActivity(viewFile);
                } catch (Exception e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setIcon(R.drawable.icon);
                    builder.setTitle("Application not found");
                    builder.setMessage("The system does not have any application to open this file");
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    e.printStackTrace();
                }
            }
        };
        // Only broadcasts sent with exactly the action "abc" reach this receiver.
        IntentFilter intentFilter = new IntentFilter("abc");
        registerReceiver(openFileReceiver, intentFilter);

        setupPdfList();
        setupExitDialog();
        setupMoreGames();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navHeaderView = navigationView.getHeaderView(0);
        gemsText = navHeaderView.findViewById(R.id.tvGems);
        // Shows the stored gem count; showGemsReward rewrites this text whenever gems are added.
        gemsText.setText("" + AppPreferences.getGems(this));
        navigationView.setNavigationItemSelectedListener(this);

        try {
            // Loads a native ad into the main layout's lnNative; the consent setups later load one
            // into the nav header's lnNative.
            AdsUtils.loadNativeAd(findViewById(R.id.lnNative), this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any "delete_file" broadcast starts a fresh LoadPdfTask with no query, which replaces the
        // adapter or shows the no-data card.
        deleteFileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        IntentFilter filter = new IntentFilter("delete_file");
        registerReceiver(deleteFileReceiver, filter);


        // A broadcast with "exitFromRateApp" finishes this activity; onDestroy then drops all
        // three receivers.
        exitAppReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        IntentFilter filterExit = new IntentFilter("exitFromRateApp");
        registerReceiver(exitAppReceiver, filterExit);
    }

    /**
     * Search runs only on submit, as a new LoadPdfTask with the query. onQueryTextChange filters
     * nothing, so typing or clearing the box leaves the current list as it is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_main).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchPdf(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return true;
    }

    /**
     * Loads an AdMob rewarded video and shows it as soon as it loads. The reward arrives through
     * onRewarded, which adds a random 1 to 10 gems through showGemsReward. With show true, it also
     * puts up a non-cancelable waiting dialog, falls back to a Unity video when the AdMob load
     * fails, and gives up after a timeout. Without a network it only shows a toast.
     */
    private void showRewardedAd(boolean show){
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(MainActivity.this);
                rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // Showing from inside the load callback makes the video appear right after
                        // the request; the waiting dialog is dismissed afterwards either way.
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        }
                        try {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {

                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        try {
                            showGemsReward(true);
                            Toast.makeText(MainActivity.this, getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        try {
                            // A failed load closes the dialog and tries Unity only when show is
                            // true; otherwise the failure passes silently.
                            if (show) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // Fall back to a Unity video when the AdMob video fails
                                if (UnityAds.isInitialized()) {
                                    if (UnityAds.isReady(getString(R.string.VIDEO_UNI))) {
                                        UnityAds.show(MainActivity.this, getString(R.string.VIDEO_UNI), new IUnityAdsShowListener() {
                                            @Override
                                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                                // Skipped or failed Unity plays give nothing; only
                                                // COMPLETED grants gems, the same as the AdMob
                                                // onRewarded path.
                                                if (state != UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                                                    return;
                                                }
                                                try {
                                                    showGemsReward(true);
                                                    Toast.makeText(MainActivity.this, getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(MainActivity.this, getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });

                PublisherAdRequest adRequest = null;
                // Non-personalized extras are added when consent is anything but PERSONALIZED and
                // the location is in the EEA or unknown; any other case gets a plain request.
                // loadGameAd and loadMainAd repeat this same test.
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdsUtils.getNonPersonalizedExtras());
                    adRequest = adBuilder.build();
                } else {
                    adRequest = new PublisherAdRequest.Builder().build();
                }
                rewardedVideoAd.loadAd(getString(R.string.VIDEO_M), adRequest);

                // The dialog and the timeout exist only for show true; with show false the ad
                // still shows itself when it loads.
                if (show) {
                    try {
                        progressDialog = new ProgressDialog(MainActivity.this);
                        progressDialog.setIcon(R.drawable.ic_gift);
                        progressDialog.setTitle(R.string.gift_for_you);
                        progressDialog.setMessage(getString(R.string.wait_video));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Give up waiting for the video after 15 seconds
                    new Handler().postDelayed(new Runnable() {
                        // After 15000 ms, a dialog that is still showing means neither callback
                        // dismissed it, so the failure toast appears. An ad that has not loaded by
                        // then is destroyed.
                        @Override
                        public void run() {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, R.string.load_video_fail, Toast.LENGTH_SHORT).show();
                                }
                                if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) {
                                    rewardedVideoAd.destroy(MainActivity.this);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 1000 * 15);
                }

            } else {
                Toast.makeText(this, R.string.check_connect_internet, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears isActive, calls f on billingProcessor when it exists, and unregisters each receiver
     * that was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            isActive = false;
            if (billingProcessor != null) {
                billingProcessor.f();
            }
            if (deleteFileReceiver != null) {
                unregisterReceiver(deleteFileReceiver);
            }
            if (exitAppReceiver != null) {
                unregisterReceiver(exitAppReceiver);
            }
            if (openFileReceiver != null) {
                unregisterReceiver(openFileReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds gems to the stored total and shows a dialog with the amount. isGift false gives exactly
     * 1; otherwise nextInt(10) + 1 gives 1 to 10, so a draw of 6 gives 7. With 5 stored and 7
     * added, the store becomes 12, the drawer header shows 12 and the dialog names 7. A "gems"
     * broadcast follows the update.
     */
    private void showGemsReward(boolean isGift){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_gems, null);
            congratulationText = view.findViewById(R.id.tv2);
            TextView giftText = view.findViewById(R.id.tv1);
            okButton = view.findViewById(R.id.btOk);

            int gems = 1;
            if (isGift){
                Random r = new Random();
                gems = r.nextInt(10) + 1;
            }

            // The new total is written first, and the header then reads it back, so the header
            // always shows the saved value.
            AppPreferences.setGems(MainActivity.this, AppPreferences.getGems(MainActivity.this) + gems);
            gemsText.setText("" + AppPreferences.getGems(MainActivity.this));
            congratulationText.setText(getString(R.string.congratulation_2, gems));
            sendBroadcast(new Intent("gems"));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // gemsDialog is assigned further down before show, so it is set by the
                        // time OK can be tapped.
                        gemsDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            builder.setView(view);
            gemsDialog = builder.create();
            gemsDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the file list off the main thread through AppUtils.getPdfFiles, passing the execute
     * arguments straight through; callers here pass either an empty query or the search text.
     * onPostExecute replaces pdfFiles and builds a new PdfAdapter each time, or shows the no-data
     * card for a null or empty result.
     */
    public class LoadPdfTask extends AsyncTask<String, Void, ArrayList<PdfFile>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Replaces whatever dialog the shared progressDialog field held.
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setIcon(R.drawable.icon);
                progressDialog.setTitle("Loading data");
                progressDialog.setMessage("Please wait ...");
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PdfFile> result) {
            super.onPostExecute(result);
            try {
                // pdfFiles always takes the latest result, even null.
                pdfFiles = result;
                if (pdfFiles != null && pdfFiles.size() > 0) {
                    noDataCard.setVisibility(View.GONE);
                    pdfAdapter = new PdfAdapter(pdfFiles, MainActivity.this);
                    pdfRecyclerView.setAdapter(pdfAdapter);
                } else {
                    noDataCard.setVisibility(View.VISIBLE);
                    // Clearing the adapter removes rows left from an earlier load.
                    pdfRecyclerView.setAdapter(null);
                }

                try {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<PdfFile> doInBackground(String... strings) {
            return AppUtils.getPdfFiles(MainActivity.this, strings);
        }
    }

    /**
     * Copies the result of c_2's c(ID_REMOVE_ADS) into the stored remove-ads flag, which
     * loadGameAd and loadMainAd check before every request. It is called from the a(String, h_2)
     * callback.
     */
    private void refreshRemoveAdsState() {
        try {
            if (!billingProcessor.c(getString(R.string.ID_REMOVE_ADS))) {
                AppPreferences.setAdsRemoved(MainActivity.this, false);
            } else {
                AppPreferences.setAdsRemoved(MainActivity.this, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives billingProcessor first claim on every activity result; only results for which its a
     * method returns false reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With isClicked true, it flips the stored grid preference and swaps in a three-column grid or
     * a vertical list. It then reloads, so a fresh adapter binds to the new manager. In every case
     * it finally sets the FAB icon from the stored mode, which is why setupPdfList calls it with
     * false.
     */
    private void updateViewMode(boolean isClicked){
        if (isClicked) {
            AppPreferences.setGridMode(MainActivity.this, !AppPreferences.isGridMode(MainActivity.this));

            if (AppPreferences.isGridMode(MainActivity.this)) {
                layoutManager = new GridLayoutManager(MainActivity.this, 3);
            } else {
                layoutManager = new LinearLayoutManager(MainActivity.this);
            }
            pdfRecyclerView.setLayoutManager(layoutManager);
            pdfRecyclerView.setNestedScrollingEnabled(false);

            try {
                new LoadPdfTask().execute("");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (AppPreferences.isGridMode(this)){
            modeViewButton.setImageResource(R.drawable.ic_mode_grid_white);
        }else {
            modeViewButton.setImageResource(R.drawable.ic_mode_linear_white);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fabModeViewMain) {
            updateViewMode(true);
        }
    }

    /**
     * Finds pdfRecyclerView and noDataCard, so it must run before anything uses them; onCreate
     * calls it before the drawer setup. The layout manager follows the saved grid preference, and
     * the first load starts here with no query.
     */
    private void setupPdfList() {
        noDataCard = findViewById(R.id.lnNodataHistory);
        pdfRecyclerView = findViewById(R.id.rvListPdfMain);
        pdfRecyclerView.setHasFixedSize(true);

        if (AppPreferences.isGridMode(MainActivity.this)) {
            layoutManager = new GridLayoutManager(MainActivity.this, 3);
        } else {
            layoutManager = new LinearLayoutManager(MainActivity.this);
        }
        pdfRecyclerView.setLayoutManager(layoutManager);
        pdfRecyclerView.setNestedScrollingEnabled(false);

        try {
            new LoadPdfTask().execute("");
        }catch (Exception e){
            e.printStackTrace();
        }

        modeViewButton = findViewById(R.id.fabModeViewMain);
        modeViewButton.setOnClickListener(MainActivity.this);
        updateViewMode(false);

        giftImage = findViewById(R.id.imgGift);

        // Checked only once here; the gift icon does not reappear if the network comes back while
        // this screen is open.
        if (AppUtils.isNetworkAvailable(this)){
            giftImage.setVisibility(View.VISIBLE);
        }else {
            giftImage.setVisibility(View.GONE);
        }

        // The gift flow starts only after the user accepts; accepting calls showRewardedAd(true),
        // so the waiting dialog, Unity fallback and timeout are all active.
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setIcon(R.drawable.ic_gift);
                builder.setTitle("Gift for you");
                builder.setMessage("Do you want to watch video ads to get free gems");
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.app_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showRewardedAd(true);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * The exit panel is a view inside the activity layout, hidden at start. Tapping its background
     * or Cancel hides it, and Yes hides it and finishes the activity. A second native ad is loaded
     * into lnNative1 for the panel.
     */
    private void setupExitDialog() {
        try {
            exitDialogLayout = findViewById(R.id.lnDialogExitApp);
            yesExitText = findViewById(R.id.tvYesExitApp);
            cancelExitText = findViewById(R.id.tvCancelExitApp);

            exitDialogLayout.setVisibility(View.GONE);

            exitDialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialogLayout.setVisibility(View.GONE);
                }
            });

            cancelExitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialogLayout.setVisibility(View.GONE);
                }
            });

            yesExitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialogLayout.setVisibility(View.GONE);
                    MainActivity.this.finish();
                }
            });

            AdsUtils.loadNativeAd(findViewById(R.id.lnNative1), this, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer. Otherwise, while the stored rate count is 0 to 3, a coin
     * flip (nextInt(2) == 1, half the time) opens RateAppActivity with isExit true instead of the
     * exit panel. From a rate count of 4 on, only the panel path runs. Both paths try an
     * interstitial: the AdMob pair through showInterstitial, then a ready Unity interstitial.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if ((AppPreferences.getRateCount(this) == 0 || AppPreferences.getRateCount(this) == 1 || AppPreferences.getRateCount(this) == 2 || AppPreferences.getRateCount(this) == 3) && new Random().nextInt(2) == 1){
                Intent intent = new Intent(this, RateAppActivity.class);
                intent.putExtra("isExit", true);
                startActivity(intent);

                try {
                    if (!MainActivity.showInterstitial()) {
                        if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                            UnityAds.show(MainActivity.this, getString(R.string.INTER_UNI));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                // The panel toggles. When it is hidden, an ad is tried and the panel appears 300
                // ms later; when it is already visible, back hides it.
                if (exitDialogLayout.getVisibility() == View.GONE) {
                    try {
                        if (!MainActivity.showInterstitial()) {
                            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                                UnityAds.show(MainActivity.this, getString(R.string.INTER_UNI));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitDialogLayout.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                } else {
                    exitDialogLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reuses LoadPdfTask with the query as its only argument, so any filtering happens inside
     * AppUtils.getPdfFiles.
     */
    private void searchPdf(String s) {
        new LoadPdfTask().execute(s);
    }

    /**
     * Resolves both paths with getCanonicalPath, so ".", ".." and symbolic links are settled
     * before the compare. Appending the separator stops a sibling such as dir-other from matching
     * a data directory named dir by plain prefix, while equals covers the directory itself. An
     * IOException propagates to the receiver's catch, which shows the not-found dialog.
     */
    private boolean isInsideAppData(File file) throws IOException {
        String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    /**
     * Shows the thank_you_purchased toast and re-reads the remove-ads state, so the stored flag is
     * updated right after this callback.
     */
    @Override
    public void a(String s, h_2 details) {
        Toast.makeText(this, R.string.thank_you_purchased, Toast.LENGTH_SHORT).show();
        refreshRemoveAdsState();
    }

    /**
     * Any call shows the purchase_cancel toast; the int and Throwable are not read.
     */
    @Override
    public void a(int i, Throwable throwable) {
        Toast.makeText(this, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a() {

    }

    /**
     * The only place billingInitialized turns true; until then purchaseRemoveAds only shows a
     * toast.
     */
    @Override
    public void d() {
        billingInitialized = true;
    }

    /**
     * Each branch starts another screen or helper, then the drawer always closes and true marks
     * the item as handled. nav_vip opens TrialActivity with "id" set to true, and nav_RemoveAds
     * goes through purchaseRemoveAds.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_rate_us) {
            Intent rateApp = new Intent(MainActivity.this, RateAppActivity.class);
            startActivity(rateApp);
        } else if (id == R.id.nav_share) {
            AppUtils.shareApp(this);
        } else if (id == R.id.nav_feedback) {
            AppUtils.sendFeedback(this);
        } else if (id == R.id.nav_policy) {
            // An ACTION_VIEW with no app to handle it throws ActivityNotFoundException, which is
            // caught and logged here.
            try {
                Intent policyUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.LINK_POLICY)));
                startActivity(policyUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_vip) {
            try{
                Intent intent = new Intent(this, TrialActivity.class);
                intent.putExtra("id", true);
                startActivity(intent);

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (id == R.id.nav_RemoveAds) {
            try {
                purchaseRemoveAds();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Calls a on billingProcessor with ID_REMOVE_ADS only after the d callback has run. This is
     * also reached when the consent form closes with the ad-free choice.
     */
    private void purchaseRemoveAds() {
        if (billingInitialized) {
            billingProcessor.a(MainActivity.this, getString(R.string.ID_REMOVE_ADS));
        } else {
            Toast.makeText(MainActivity.this, R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each sort item stores a code and reloads: 0 A-Z, 1 Z-A, 2 size ascending, 3 size descending,
     * 4 date ascending, 5 date descending. The reload passes no query, so any active search text
     * is dropped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort_z_a_main:
                AppPreferences.setSortType(MainActivity.this, 1);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.action_sort_a_z_main:
                AppPreferences.setSortType(MainActivity.this, 0);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.action_sort_size_ascending_main:
                AppPreferences.setSortType(MainActivity.this, 2);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.action_sort_size_decrease_main:
                AppPreferences.setSortType(MainActivity.this, 3);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.action_sort_date_ascending_main:
                AppPreferences.setSortType(MainActivity.this, 4);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.action_sort_date_decrease_main:
                AppPreferences.setSortType(MainActivity.this, 5);
                try {
                    new LoadPdfTask().execute("");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores NON_PERSONALIZED, so later requests from loadGameAd, loadMainAd and showRewardedAd
     * carry non-personalized extras when the location is in the EEA or unknown. It then starts
     * interstitial loading and loads the nav header's native ad.
     */
    private void useNonPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        loadRandomInterstitial();
        AdsUtils.loadNativeAd(navHeaderView.findViewById(R.id.lnNative), this, true);
    }

    /**
     * Stores PERSONALIZED, which makes every later request a plain one, then does the same
     * interstitial and header native-ad setup as useNonPersonalizedAds.
     */
    private void usePersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        loadRandomInterstitial();
        AdsUtils.loadNativeAd(navHeaderView.findViewById(R.id.lnNative), this, true);
    }

    /**
     * Asks the consent SDK for the status under ID_PUBLISHER and routes the answer. PERSONALIZED
     * and NON_PERSONALIZED go straight to the matching setup. UNKNOWN shows the form only in the
     * EEA or an unknown location, and is otherwise treated as personalized. Interstitials are
     * created only from these setups, so none load if the update fails.
     */
    private void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.ID_PUBLISHER)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        usePersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        useNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();
                        } else {
                            usePersonalizedAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {

            }
        });
    }

    /**
     * Builds the form with personalized, non-personalized and ad-free choices, and shows it from
     * onConsentFormLoaded once load finishes. A malformed LINK_POLICY leaves privacyUrl null and
     * is only logged. Closing with the ad-free choice starts purchaseRemoveAds and skips ad setup;
     * otherwise UNKNOWN is handled as non-personalized.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.LINK_POLICY));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // consentForm is assigned when build returns, before load is called, so it
                        // is set by the time this runs.
                        if (consentForm != null) {
                            consentForm.show();
                        }
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean isPremium) {
                        if (isPremium) {
                            try {
                                purchaseRemoveAds();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            switch (consentStatus) {

                                case PERSONALIZED:
                                    usePersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    useNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    useNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String s) {

                    }

                    @Override
                    public void onConsentFormOpened() {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        consentForm.load();
    }

    /**
     * Creates the static game interstitial from INTER_G and loads it, and reloads the same unit
     * after each close so showInterstitial has a ready ad next time. If a load fails while
     * showGameAd is true, the main unit is created as fallback. For example, if the game unit
     * fails, main is created; if main then fails, its listener sees showGameAd true and stops, so
     * the two never loop.
     */
    private void createGameInterstitial() {
        try {
            interstitialAdGame = new InterstitialAd(this);
            interstitialAdGame.setAdUnitId(getString(R.string.INTER_G));
            interstitialAdGame.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        if (showGameAd) {
                            createMainInterstitial();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    loadGameAd();
                }
            });
            loadGameAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of createGameInterstitial for INTER_M. A failure while showGameAd is false creates
     * the game unit as fallback, whose own failure then stops because showGameAd is still false.
     * The unit also reloads after each close.
     */
    private void createMainInterstitial() {
        try {
            interstitialAdMain = new PublisherInterstitialAd(this);
            interstitialAdMain.setAdUnitId(getString(R.string.INTER_M));

            interstitialAdMain.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        if (!showGameAd) {
                            createGameInterstitial();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    loadMainAd();
                }
            });
            loadMainAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the request entirely while the remove-ads flag from refreshRemoveAdsState is set. It
     * uses AdRequest rather than loadMainAd's PublisherAdRequest because InterstitialAd.loadAd
     * takes that type.
     */
    private void loadGameAd() {
        try {
            if (!AppPreferences.isAdsRemoved(this)) {

                AdRequest adRequest = null;
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    AdRequest.Builder adBuilder = new AdRequest.Builder();
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdsUtils.getNonPersonalizedExtras());
                    adRequest = adBuilder.build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                interstitialAdGame.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gate and consent test as loadGameAd, but builds a PublisherAdRequest to match
     * PublisherInterstitialAd.
     */
    private void loadMainAd() {
        try {
            if (!AppPreferences.isAdsRemoved(this)) {

                PublisherAdRequest adRequest = null;
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdsUtils.getNonPersonalizedExtras());
                    adRequest = adBuilder.build();
                } else {
                    adRequest = new PublisherAdRequest.Builder().build();
                }
                interstitialAdMain.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one ad, preferring the game unit, and returns true if it did. False means
     * neither unit was loaded, and onBackPressed then tries Unity. Being static, it reads only the
     * static ad fields.
     */
    public static boolean showInterstitial(){
        if (interstitialAdGame != null && interstitialAdGame.isLoaded()){
            interstitialAdGame.show();
            return true;
        }
        if (interstitialAdMain != null && interstitialAdMain.isLoaded()){
            interstitialAdMain.show();
            return true;
        }
        return false;
    }

    // Picks which interstitial source is loaded first, by the stored percentage
    private void loadRandomInterstitial(){
        // nextInt(100) gives 0 to 99, so the stored ratio is the percent chance that the game unit
        // goes first. With 70, draws 0 to 69 pick game (70 of 100) and 70 to 99 pick main. A ratio
        // of 0 always picks main, and 100 or more always picks game.
        Random r = new Random();
        int number = r.nextInt(100);
        if (number < AppPreferences.getAdRatio(this)){
            showGameAd = true;
            createGameInterstitial();
        }else {
            showGameAd = false;
            createMainInterstitial();
        }
    }

    /**
     * Fills the horizontal more-games row from a JSON array kept in preferences; the stored value
     * "false" hides the section instead.
     */
    private void setupMoreGames() {
        moreGameLayout = findViewById(R.id.lnMoregame);
        moreGameText = findViewById(R.id.tvMoreGame);
        hideMoreGameText = findViewById(R.id.tvHideMoregame);
        moreGameRecyclerView = findViewById(R.id.rvListMoregame);
        moreGameRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        moreGameRecyclerView.setLayoutManager(layoutManager);
        moreGameRecyclerView.setNestedScrollingEnabled(false);
        if (AppPreferences.getMoreGames(this).equals("false")) {
            moreGameLayout.setVisibility(View.GONE);
        } else {
            try {
                moreGameItems = new ArrayList<>();
                // Each object must hold name, pathImage, packageName, stateInstall and the boolean
                // isLiveve. A missing or mistyped key throws, the catch only logs it, and the row
                // stays visible with no adapter.
                JSONArray array = new JSONArray(AppPreferences.getMoreGames(this));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    MoreGame moreGame = new MoreGame();
                    // Ids are the array index, so they follow the stored order.
                    moreGame.setId(i);
                    moreGame.setName(object.getString("name"));
                    moreGame.setImagePath(object.getString("pathImage"));
                    moreGame.setPackageName(object.getString("packageName"));
                    moreGame.setStateInstall(object.getString("stateInstall"));
                    moreGame.setLive(object.getBoolean("isLiveve"));
                    moreGameItems.add(moreGame);
                }

                if (moreGameItems != null && moreGameItems.size() > 0) {
                    moreGameAdapter = new MoreGameAdapter(moreGameItems, MainActivity.this, false);
                    moreGameRecyclerView.setAdapter(moreGameAdapter);
                } else {
                    // An empty array hides the row the same way as the "false" value does.
                    moreGameLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        moreGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openDeveloperPage(MainActivity.this, getString(R.string.PLAY_STORE_DEV_NAME));
            }
        });

        hideMoreGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding is not stored; the row comes back on the next onCreate unless the
                // preference is "false" or the list is empty.
                moreGameLayout.setVisibility(View.GONE);
            }
        });
    }

}
