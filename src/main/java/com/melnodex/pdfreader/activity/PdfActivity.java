/*
 * Shows every page of one document as a stacked column of images. onCreate reads the PdfFile
 * passed in the "pdf_object" extra and titles the screen with its name. It then builds a
 * ScrollView around a vertical LinearLayout, initialises PDFBox and starts RenderPagesTask with
 * the file's path. The task renders all pages off the main thread and returns them in one list.
 * onPostExecute then adds one ImageView per page in page order. If the document cannot be read, it
 * shows a toast and closes the screen instead.
 */
package com.melnodex.pdfreader.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melnodex.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;

import pdf.reader.core.model.PdfFile;

/** Shows the pages of the document "pdf_object". */
public class PdfActivity extends AppCompatActivity {

    LinearLayout pagesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra has to be present. getSerializableExtra returns null when it is absent, and
        // the next line would then throw.
        PdfFile pdf = (PdfFile) getIntent().getSerializableExtra("pdf_object");
        setTitle(pdf.getName());
        ScrollView scrollView = new ScrollView(this);
        pagesLayout = new LinearLayout(this);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout);
        setContentView(scrollView);
        // This has to run before the task loads and renders the document, so it comes before
        // execute.
        PDFBoxResourceLoader.init(getApplicationContext());
        new RenderPagesTask().execute(pdf.getPath());
    }

    /**
     * The result arrives all at once, so no page appears until every page has been rendered.
     */
    class RenderPagesTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {

        @Override
        protected ArrayList<Bitmap> doInBackground(String... paths) {
            // try-with-resources closes the document on both paths. Any exception gives null, for
            // example a file of ten zero bytes that is not a PDF, as the broken.pdf test uses.
            try (PDDocument document = PDDocument.load(new File(paths[0]))) {
                PDFRenderer renderer = new PDFRenderer(document);
                ArrayList<Bitmap> pages = new ArrayList<>();
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    // The scale is 1.5 pixels per PDF point. A default 612 by 792 point page
                    // therefore becomes a 918 by 1188 bitmap.
                    pages.add(renderer.renderImage(i, 1.5f, ImageType.RGB));
                }
                return pages;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> pages) {
            // Only the catch branch returns null. A document with no pages gives an empty list, so
            // the screen stays open with nothing in it.
            if (pages == null) {
                Toast.makeText(PdfActivity.this, R.string.cannot_open_pdf, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            for (Bitmap page : pages) {
                ImageView pageImage = new ImageView(PdfActivity.this);
                // This keeps each page's aspect ratio, so the view's height follows the bitmap
                // instead of staying square or fixed.
                pageImage.setAdjustViewBounds(true);
                pageImage.setImageBitmap(page);
                pagesLayout.addView(pageImage);
            }
        }
    }
}
