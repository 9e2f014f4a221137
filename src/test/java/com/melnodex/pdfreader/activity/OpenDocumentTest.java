package com.melnodex.pdfreader.activity;

import static com.melnodex.pdfreader.activity.Screens.app;
import static com.melnodex.pdfreader.activity.Screens.consented;
import static com.melnodex.pdfreader.activity.Screens.document;
import static com.melnodex.pdfreader.activity.Screens.idle;
import static com.melnodex.pdfreader.activity.Screens.shown;
import static com.melnodex.pdfreader.activity.Screens.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.melnodex.pdfreader.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pdf.reader.core.model.PdfFile;

/** Jobs 5-7: read a PDF, open Office files in another app, follow a deleted file. */
@RunWith(RobolectricTestRunner.class)
public class OpenDocumentTest {

    private static PdfActivity read(Intent intent) {
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        PdfActivity reader = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        idle();
        return reader;
    }

    @Test
    public void startedWithAPathItDrawsEachPageOfThePdf() throws Exception {
        File file = document("two.pdf", 0, 1000);
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.addRect(100, 100, 400, 600);
                    content.fill();
                }
            }
            pdf.save(file);
        }
        MainActivity activity = start(new Intent(app(), MainActivity.class).putExtra("data_open_app", file.getPath()));
        PdfActivity reader = read(shadowOf(activity).getNextStartedActivity());
        assertEquals("two.pdf", reader.getTitle());
        assertEquals(2, reader.pagesLayout.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) reader.pagesLayout.getChildAt(1)).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        assertEquals(Color.WHITE, page.getPixel(5, 5));
    }

    @Test
    public void tappingAPdfOpensItAndOneThatIsBrokenClosesWithAMessage() throws Exception {
        document("broken.pdf", 10, 1000);
        MainActivity activity = start();
        shown(activity.pdfRecyclerView, R.id.tvNamePdf);
        activity.pdfRecyclerView.getChildAt(0).performClick();
        PdfActivity reader = read(shadowOf(activity).getNextStartedActivity());
        assertTrue(reader.isFinishing());
        assertEquals(app().getString(R.string.cannot_open_pdf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnOfficeFileViewsItThroughTheFileProvider() throws Exception {
        document("budget.xlsx", 10, 1000);
        document("letter.docx", 10, 1000);
        MainActivity activity = start();
        shown(activity.pdfRecyclerView, R.id.tvNamePdf);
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
        file.setPath(new File(app().getApplicationInfo().dataDir, "inside.doc").getPath());
        app().sendBroadcast(new Intent("abc").putExtra("abc", file));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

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
        shown(activity.pdfRecyclerView, R.id.tvNamePdf);
        activity.pdfRecyclerView.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        assertEquals(asList("b.pdf"), shown(activity.pdfRecyclerView, R.id.tvNamePdf));
    }
}
