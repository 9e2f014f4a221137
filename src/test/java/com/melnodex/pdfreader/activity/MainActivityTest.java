/*
 * Drives MainActivity under Robolectric the way a user would and checks what each action leaves
 * behind. Every test builds fresh documents in the emulated external storage and starts the
 * activity through controller and start. Those reset the static interstitial fields and the
 * FileProvider cache, run AsyncTasks inline and then advance the paused main looper. Most tests
 * call consented first so that the consent choice does not appear. Helpers read the rows of a
 * list, walk the drawer menu, press back and open the activity that an intent names, so each test
 * reads as a sequence of user steps.
 */
package com.melnodex.pdfreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.a.a.c_2;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.navigation.NavigationView;
import com.melnodex.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

import pdf.reader.core.model.PdfFile;
import pdf.reader.core.util.AppPreferences;

/** The jobs of shared/jobs.md, in its order, each through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The file holds size zero bytes. mkdirs lets names such as "Docs/letter.docx" place a file in
     * a subfolder, and the modified time sets date order.
     */
    static File document(String name, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** MainActivity as the launcher creates it; nothing has run yet. */
    static ActivityController<MainActivity> controller(Intent intent) throws Exception {
        // FileProvider caches its roots in a static map. Clearing it stops a later test from
        // reusing folders resolved for an earlier one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // AsyncTask work then runs inline, so page rendering and icon loading finish before idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // These fields are static and outlive an activity. Clearing them keeps one test's loaded
        // ads from satisfying another's checks.
        MainActivity.interstitialAdGame = null;
        MainActivity.interstitialAdMain = null;
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    static MainActivity start(Intent intent) throws Exception {
        // setup runs the lifecycle through resume. The idle then lets posted work and short delays
        // finish.
        MainActivity activity = controller(intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity start() throws Exception {
        return start(new Intent(app(), MainActivity.class));
    }

    static void idle() {
        // This advances the paused main looper's clock by 500 ms and runs everything due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The text of each row's view textId, once laid out. */
    static String names(RecyclerView list, int textId) {
        // RecyclerView creates child rows only during layout, and only as many as fit the
        // 4000-pixel height. An empty list gives "".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringJoiner names = new StringJoiner(" ");
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return names.toString();
    }

    private static void consented() {
        // With personalized consent stored, start shows no consent choice, as the consent-form
        // tests show.
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    private static void offline() {
        // With no active network, AppUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static SharedPreferences.Editor preferences() {
        // Mode 0 is MODE_PRIVATE, which gives the same file AppPreferences uses.
        return app().getSharedPreferences(AppPreferences.NAME, 0).edit();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static Intent pick(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        // getNextStartedActivity removes the intent from the queue and gives null when nothing
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity back(MainActivity activity) {
        activity.onBackPressed();
        idle();
        return activity;
    }

    private static <T extends androidx.appcompat.app.AppCompatActivity> T open(Class<T> screen, Intent intent) {
        // This fails early if the intent names a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsEveryKindOfDocumentOrTheNoDataCard() throws Exception {
        // With no documents at all, the empty card shows.
        assertEquals(View.VISIBLE, start().noDataCard.getVisibility());
        // notes.txt has no listed extension, and the Docs entries check that subfolders are
        // scanned.
        for (String name : new String[]{"report.pdf", "Docs/letter.docx", "Docs/slides.pptx", "budget.xlsx", "notes.txt"}) {
            document(name, 10, 1000);
        }
        MainActivity activity = start();
        // The default sort code 0 gives names A to Z regardless of folder.
        assertEquals("budget.xlsx letter.docx report.pdf slides.pptx", names(activity.pdfRecyclerView, R.id.tvNamePdf));
    }

    @Test
    public void searchShowsTheNamesThatHoldTheQueryInAnyCaseOrTheNoDataCard() throws Exception {
        document("Report 2024.pdf", 10, 1000);
        document("letter.docx", 10, 1000);
        MainActivity activity = start();
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search_main).getActionView();
        // The query is lower-cased, as is each name, so "rePORT" matches "Report 2024.pdf".
        search.setQuery("rePORT", true);
        idle();
        assertEquals("Report 2024.pdf", names(activity.pdfRecyclerView, R.id.tvNamePdf));
        search.setQuery("invoice", true);
        idle();
        // "invoice" matches nothing, so no rows are laid out and the empty card shows.
        assertEquals("", names(activity.pdfRecyclerView, R.id.tvNamePdf));
        assertEquals(View.VISIBLE, activity.noDataCard.getVisibility());
    }

    @Test
    public void sortsInAllSixOrdersAndKeepsTheLast() throws Exception {
        // Sizes are a 300, b 100, c 200 and times are c 1000000, a 2000000, b 3000000. This gives
        // a distinct order for each of the six codes.
        document("a.pdf", 300, 2000000);
        document("b.pdf", 100, 3000000);
        document("c.pdf", 200, 1000000);
        MainActivity activity = start();
        int[] items = {R.id.action_sort_a_z_main, R.id.action_sort_z_a_main, R.id.action_sort_size_ascending_main,
                R.id.action_sort_size_decrease_main, R.id.action_sort_date_ascending_main, R.id.action_sort_date_decrease_main};
        String[] orders = {"a b c", "c b a", "b c a", "a c b", "c a b", "b a c"};
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(menu(activity).findItem(items[i]));
            idle();
            assertEquals(orders[i], names(activity.pdfRecyclerView, R.id.tvNamePdf).replace(".pdf", ""));
        }
        // A new start still sorts newest first, because the last code, 5, was stored.
        assertEquals("b.pdf a.pdf c.pdf", names(start().pdfRecyclerView, R.id.tvNamePdf));
    }

    @Test
    public void theModeButtonSwitchesListAndGridAndTheModeIsKept() throws Exception {
        MainActivity activity = start();
        activity.modeViewButton.performClick();
        assertTrue(activity.pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_mode_grid_white, shadowOf(activity.modeViewButton.getDrawable()).getCreatedFromResId());
        // A new start reads the stored grid mode.
        assertTrue(start().pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        activity.modeViewButton.performClick();
        assertFalse(activity.pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void aPdfOpensFromAPathOrATapAndABrokenOneClosesWithAMessage() throws Exception {
        // pdf.save later replaces this empty file's content.
        File file = document("two.pdf", 0, 1000);
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    // The rectangle spans 100 to 500 by 100 to 700 points on a default 612 by 792
                    // page and is filled in the default black. The page centre at 306 by 396
                    // therefore lies inside it.
                    content.addRect(100, 100, 400, 600);
                    content.fill();
                }
            }
            pdf.save(file);
        }
        document("broken.pdf", 10, 1000);
        // The "data_open_app" extra makes MainActivity open this path in PdfActivity at start.
        MainActivity activity = start(new Intent(app(), MainActivity.class).putExtra("data_open_app", file.getPath()));
        PdfActivity reader = open(PdfActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("two.pdf", reader.getTitle());
        assertEquals(2, reader.pagesLayout.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) reader.pagesLayout.getChildAt(1)).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));

        names(activity.pdfRecyclerView, R.id.tvNamePdf);
        // broken.pdf sorts before two.pdf, so row 0 is the broken file of ten zero bytes.
        activity.pdfRecyclerView.getChildAt(0).performClick();
        assertTrue(open(PdfActivity.class, shadowOf(activity).getNextStartedActivity()).isFinishing());
        assertEquals(app().getString(R.string.cannot_open_pdf), toast());
    }

    @Test
    public void tappingAnOfficeFileViewsItThroughTheFileProvider() throws Exception {
        document("budget.xlsx", 10, 1000);
        document("letter.docx", 10, 1000);
        MainActivity activity = start();
        names(activity.pdfRecyclerView, R.id.tvNamePdf);
        // budget.xlsx sorts first, so the expected types follow row order.
        String[] types = {"application/vnd.ms-excel", "application/msword"};
        for (int i = 0; i < types.length; i++) {
            activity.pdfRecyclerView.getChildAt(i).performClick();
            idle();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content", view.getData().getScheme());
            assertEquals(types[i], view.getType());
        }
    }

    @Test
    public void aFileInsideTheAppDataIsRefusedAndWithNoAppTheDialogSaysSo() throws Exception {
        consented();
        MainActivity activity = start();
        PdfFile file = new PdfFile();
        file.setFileType(1);
        // A file under the app's own data folder leads to no started activity at all.
        file.setPath(new File(app().getApplicationInfo().dataDir, "inside.doc").getPath());
        app().sendBroadcast(new Intent("abc").putExtra("abc", file));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With this set, starting an activity that nothing resolves throws
        // ActivityNotFoundException, and MainActivity then shows a dialog.
        shadowOf(app()).checkActivities(true);
        file.setPath(new File(Environment.getExternalStorageDirectory(), "outside.doc").getPath());
        app().sendBroadcast(new Intent("abc").putExtra("abc", file));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aLongPressAndYesDeletesTheFileAndTheListFollows() throws Exception {
        File first = document("a.pdf", 10, 1000);
        document("b.pdf", 10, 1000);
        MainActivity activity = start();
        names(activity.pdfRecyclerView, R.id.tvNamePdf);
        activity.pdfRecyclerView.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        assertEquals("b.pdf", names(activity.pdfRecyclerView, R.id.tvNamePdf));
    }

    @Test
    public void backClosesTheOpenDrawerFirst() throws Exception {
        consented();
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        back(activity);
        for (int i = 0; i < 3; i++) {
            drawer.computeScroll(); // what a frame's draw does
            idle();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The back press that closed the drawer must not also bring up the exit panel.
        assertEquals(View.GONE, activity.exitDialogLayout.getVisibility());
    }

    @Test
    public void onceRatedBackShowsTheExitPanelAndNeverTheRateScreen() throws Exception {
        // A stored count of 4 marks the app as already rated.
        AppPreferences.setRateCount(app(), 4);
        consented();
        MainActivity activity = start();
        // Ten presses in a row still start nothing, so the rate screen never opens.
        for (int i = 0; i < 10; i++) {
            back(activity);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancel and a tap on the panel itself both hide it, and the yes button ends the activity.
        back(activity).cancelExitText.performClick();
        assertEquals(View.GONE, activity.exitDialogLayout.getVisibility());
        back(activity).exitDialogLayout.performClick();
        assertEquals(View.GONE, activity.exitDialogLayout.getVisibility());
        back(activity).yesExitText.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whileUnratedBackOpensTheRateScreenAndLeavingItEndsTheApp() throws Exception {
        consented();
        MainActivity activity = start();
        Intent rate = null;
        // The loop stops at the first press that starts an activity.
        for (int i = 0; i < 40 && rate == null; i++) {
            rate = shadowOf(back(activity)).getNextStartedActivity();
        }
        assertTrue(rate.getBooleanExtra("isExit", false));
        // "Later" sends "exitFromRateApp" because isExit is set, and MainActivity finishes on it.
        open(RateAppActivity.class, rate).findViewById(R.id.btLaterRateApp).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsWithFiveStarsOpensTheStorePageAndWithTwoTheFeedbackMail() throws Exception {
        consented();
        MainActivity activity = start();
        Intent rate = pick(activity, R.id.nav_rate_us);
        for (int stars : new int[]{5, 2}) {
            // The same intent opens a new rate screen for each round.
            RateAppActivity rating = open(RateAppActivity.class, rate);
            ((RatingBar) rating.findViewById(R.id.rbRateApp)).setRating(stars);
            rating.findViewById(R.id.btRateApp).performClick();
            // Five stars reach the store link built from this app's package, and two stars reach
            // the mailto address.
            assertEquals(stars == 5 ? "market://details?id=com.melnodex.pdfreader" : "mailto:" + app().getString(R.string.feedback_email),
                    shadowOf(rating).getNextStartedActivity().getDataString());
            assertEquals(stars, AppPreferences.getRateCount(app()));
            assertTrue(rating.isFinishing());
        }
    }

    @Test
    public void theDrawerSharesTheAppSendsFeedbackAndOpensThePolicy() throws Exception {
        consented();
        MainActivity activity = start();
        // The share item starts a chooser that wraps the send intent.
        Intent share = pick(activity, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Intent.ACTION_SENDTO, pick(activity, R.id.nav_feedback).getAction());
        assertEquals(app().getString(R.string.LINK_POLICY), pick(activity, R.id.nav_policy).getDataString());
    }

    @Test
    public void theVipTrialAnswersUnpaid() throws Exception {
        consented();
        Intent vip = pick(start(), R.id.nav_vip);
        assertTrue(vip.getBooleanExtra("id", false));
        // Buying while unpaid ends in TrialActivity's purchase_cancel toast.
        open(TrialActivity.class, vip).findViewById(R.id.btBuyTrial).performClick();
        idle();
        assertEquals(app().getString(R.string.purchase_cancel), toast());
    }

    @Test
    public void removeAdsWaitsForBillingAnswersUnpaidAndOncePaidRemovesTheAds() throws Exception {
        consented();
        ActivityController<MainActivity> controller = controller(new Intent(app(), MainActivity.class));
        MainActivity activity = controller.get();
        // The pick is posted before setup, so it runs while setup idles the looper and before the
        // purchase setup has answered.
        new Handler(Looper.getMainLooper()).post(() -> pick(activity, R.id.nav_RemoveAds)); // before billing answers
        controller.setup();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.billing_not_initialized)));
        pick(activity, R.id.nav_RemoveAds);
        assertEquals(app().getString(R.string.purchase_cancel), toast());
        // Once the remove-ads id is marked paid, the same item thanks the user and stores the
        // flag.
        c_2.markPaid(app(), app().getString(R.string.ID_REMOVE_ADS));
        pick(activity, R.id.nav_RemoveAds);
        assertEquals(app().getString(R.string.thank_you_purchased), toast());
        // With the flag stored, AdsUtils.loadNativeAd hides the ad card on the next start.
        assertEquals(View.GONE, start().findViewById(R.id.lnNative1).getVisibility());
    }

    @Test
    public void theGiftPlaysTheVideoAndAddsGemsOrAsksToConnect() throws Exception {
        consented();
        MainActivity activity = start();
        for (int i = 0; i < 2; i++) {
            // The first round is online. After it, offline makes the second round fail with the
            // connect message.
            activity.giftImage.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            offline();
        }
        int gems = AppPreferences.getGems(app());
        // The gift adds a number of gems in the range 1 to 10.
        assertTrue(gems >= 1 && gems <= 10);
        assertEquals("" + gems, activity.gemsText.getText().toString());
        assertEquals(app().getString(R.string.congratulation_2, gems), activity.congratulationText.getText().toString());
        assertEquals(app().getString(R.string.check_connect_internet), toast());
    }

    @Test
    public void theConsentFormStoresTheChoiceLoadsAdsAndIsShownOnce() throws Exception {
        MainActivity activity = start();
        // Item 0 stores personalized consent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app()).getConsentStatus());
        // After the choice an interstitial is ready, and the header ad card shows.
        assertTrue(MainActivity.showInterstitial());
        assertEquals(View.VISIBLE, activity.navHeaderView.findViewById(R.id.lnNative).getVisibility());
        ShadowAlertDialog.reset();
        start();
        // After reset, the dialog on the next start is not the list of choices, so the choice is
        // asked only once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());
    }

    @Test
    public void theConsentFormsOtherChoicesAskNonPersonalizedAdsOrBuyNoAds() throws Exception {
        start();
        // Item 1 stores non-personalized consent, and ads still load.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app()).getConsentStatus());
        assertTrue(MainActivity.showInterstitial());
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.UNKNOWN);
        start();
        // Item 2, reached after resetting the status to unknown, goes to the purchase flow. That
        // flow answers unpaid and loads no interstitial.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals(app().getString(R.string.purchase_cancel), toast());
        assertFalse(MainActivity.showInterstitial());
    }

    @Test
    public void backShowsALoadedInterstitialAndTheCardsShowAds() throws Exception {
        consented();
        MainActivity activity = start();
        // The card becomes visible once its banner has loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnNative1).getVisibility());
        activity.onBackPressed();
        // No interstitial is ready straight after the back press, but one is after the looper
        // runs.
        assertFalse(MainActivity.showInterstitial());
        idle();
        assertTrue(MainActivity.showInterstitial());
    }

    @Test
    public void offlineEachInterstitialSourceFallsBackToTheOther() throws Exception {
        consented();
        offline();
        // A ratio of 100 makes one source go first and 0 the other. Offline, each start tests one
        // direction of the fallback.
        preferences().putInt(AppPreferences.KEY_AD_RATIO, 100).commit();
        start();
        assertTrue(MainActivity.interstitialAdMain != null);
        preferences().putInt(AppPreferences.KEY_AD_RATIO, 0).commit();
        start();
        assertTrue(MainActivity.interstitialAdGame != null);
    }

    @Test
    public void theMoreGamesStripShowsTheStoredGamesOpensTheirPagesAndHides() throws Exception {
        File icon = new File(app().getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // The 7-pixel width lets the test tell the loaded icon from the placeholder.
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The keys are spelled as the stored JSON uses them. The second game's icon URL cannot be
        // read, so it keeps the placeholder.
        preferences().putString(AppPreferences.KEY_MORE_GAMES, "[{name:'Chess',pathImage:'file:" + icon + "',packageName:'com.example.chess',"
                + "stateInstall:'',isLiveve:true},{name:'Go',pathImage:'file:/none',packageName:'',stateInstall:'',isLiveve:false}]").commit();
        consented();
        MainActivity activity = start();
        assertEquals("Chess Go", names(activity.moreGameRecyclerView, R.id.tvNameMoreGame));
        // The icon tasks ran inline, and this idle delivers their results.
        idle();
        View chess = activity.moreGameRecyclerView.getChildAt(0);
        assertEquals(7, ((BitmapDrawable) ((ImageView) chess.findViewById(R.id.imgMoreGame)).getDrawable()).getBitmap().getWidth());
        chess.performClick();
        assertEquals("market://details?id=com.example.chess", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.moreGameText.performClick();
        // The more-games link opens the developer's search page in the store.
        assertEquals("market://search?q=pub:Melnodex", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.hideMoreGameText.performClick();
        assertEquals(View.GONE, activity.moreGameLayout.getVisibility());
    }

    @Test
    public void withNoGamesTheStripIsHiddenAndInvalidJsonLeavesItEmpty() throws Exception {
        consented();
        // The default stored value, with no games, hides the strip.
        assertEquals(View.GONE, start().moreGameLayout.getVisibility());
        preferences().putString(AppPreferences.KEY_MORE_GAMES, "not json").commit();
        // Text that is not JSON leaves the strip with no adapter.
        assertNull(start().moreGameRecyclerView.getAdapter());
    }
}
