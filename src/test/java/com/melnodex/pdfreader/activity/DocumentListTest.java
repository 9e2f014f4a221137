package com.melnodex.pdfreader.activity;

import static com.melnodex.pdfreader.activity.Screens.document;
import static com.melnodex.pdfreader.activity.Screens.idle;
import static com.melnodex.pdfreader.activity.Screens.shown;
import static com.melnodex.pdfreader.activity.Screens.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melnodex.pdfreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-4: browse, search, sort, list or grid. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listsEveryKindOfDocumentOnTheStorage() throws Exception {
        document("report.pdf", 10, 1000);
        document("Docs/letter.docx", 10, 1000);
        document("Docs/slides.pptx", 10, 1000);
        document("budget.xlsx", 10, 1000);
        document("notes.txt", 10, 1000);
        MainActivity activity = start();
        assertEquals(asList("budget.xlsx", "letter.docx", "report.pdf", "slides.pptx"), shown(activity.pdfRecyclerView, R.id.tvNamePdf));
        assertEquals(View.GONE, activity.noDataCard.getVisibility());
    }

    @Test
    public void anEmptyStorageShowsTheNoDataCard() throws Exception {
        assertEquals(View.VISIBLE, start().noDataCard.getVisibility());
    }

    @Test
    public void searchShowsTheNamesThatHoldTheQueryInAnyCase() throws Exception {
        document("Report 2024.pdf", 10, 1000);
        document("letter.docx", 10, 1000);
        MainActivity activity = start();
        ((SearchView) menu(activity).findItem(R.id.action_search_main).getActionView()).setQuery("rePORT", true);
        idle();
        assertEquals(asList("Report 2024.pdf"), shown(activity.pdfRecyclerView, R.id.tvNamePdf));
    }

    @Test
    public void sortsInAllSixOrdersAndKeepsTheLast() throws Exception {
        document("alpha.pdf", 300, 2000000);
        document("beta.pdf", 100, 3000000);
        document("gamma.pdf", 200, 1000000);
        MainActivity activity = start();
        int[] items = {R.id.action_sort_a_z_main, R.id.action_sort_z_a_main, R.id.action_sort_size_ascending_main,
                R.id.action_sort_size_decrease_main, R.id.action_sort_date_ascending_main, R.id.action_sort_date_decrease_main};
        String[] orders = {"alpha beta gamma", "gamma beta alpha", "beta gamma alpha", "alpha gamma beta", "gamma alpha beta", "beta alpha gamma"};
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(menu(activity).findItem(items[i]));
            idle();
            assertEquals(orders[i], String.join(" ", shown(activity.pdfRecyclerView, R.id.tvNamePdf)).replace(".pdf", ""));
        }
        assertEquals(orders[5], String.join(" ", shown(start().pdfRecyclerView, R.id.tvNamePdf)).replace(".pdf", ""));
    }

    @Test
    public void theModeButtonSwitchesListAndGridAndTheModeIsKept() throws Exception {
        MainActivity activity = start();
        activity.modeViewButton.performClick();
        assertTrue(activity.pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_mode_grid_white, shadowOf(activity.modeViewButton.getDrawable()).getCreatedFromResId());
        assertTrue(start().pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        activity.modeViewButton.performClick();
        assertFalse(activity.pdfRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_mode_linear_white, shadowOf(activity.modeViewButton.getDrawable()).getCreatedFromResId());
    }
}
