package com.melnodex.pdfreader.activity;

import static com.melnodex.pdfreader.activity.Screens.document;
import static com.melnodex.pdfreader.activity.Screens.shownNames;
import static com.melnodex.pdfreader.activity.Screens.start;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Jobs 1-4: browse, search, sort, list or grid. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {

    @Test
    public void listsEveryKindOfDocumentOnTheStorage() throws Exception {
        document("report.pdf", 10, 1000);
        document("Docs/letter.docx", 10, 1000);
        document("Docs/slides.pptx", 10, 1000);
        document("budget.xlsx", 10, 1000);
        document("notes.txt", 10, 1000);

        MainActivity activity = start();

        assertEquals(Arrays.asList("budget.xlsx", "letter.docx", "report.pdf", "slides.pptx"), shownNames(activity));
        assertEquals(View.GONE, activity.noDataCard.getVisibility());
    }
}
