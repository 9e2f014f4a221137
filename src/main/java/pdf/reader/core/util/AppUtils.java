/*
 * Static helpers. getPdfFiles walks all of external storage, keeps files whose extension is one of
 * seven document types and whose lower-cased name holds the query, sorts them by the stored sort
 * type and numbers them. Store, share and feedback helpers build view, send and mail intents. The
 * store helpers fall back to the web page when no app handles the store link.
 */
package pdf.reader.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.melnodex.pdfreader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pdf.reader.core.model.PdfFile;

public class AppUtils {

    /** A file's type is its index here. */
    private static final List<String> EXTENSIONS = Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx");

    public static void setStatusBarColor(Activity activity, int colorId) {
        // colorId is a resource id, resolved to a colour value before it is applied.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result is false. A network that is only
        // connecting also gives false.
        return network != null && network.isConnected();
    }

    /** The documents under external storage whose names hold query[0], in the stored order. */
    public static ArrayList<PdfFile> getPdfFiles(Context context, String... query) {
        // With no argument or a null first argument the filter is "", which every name contains,
        // so everything matches. For example, "rePORT" becomes "report".
        String filter = query.length > 0 && query[0] != null ? query[0].toLowerCase(Locale.ROOT) : "";
        ArrayList<PdfFile> files = new ArrayList<>();
        addFiles(Environment.getExternalStorageDirectory(), filter, files);
        // Sorting happens after the whole tree is collected, so the order does not depend on the
        // directory listing order.
        files.sort(comparator(AppPreferences.getSortType(context)));
        for (int i = 0; i < files.size(); i++) {
            // Ids are renumbered from 0 on every call, so an id is only meaningful within one
            // result.
            files.get(i).setId(i);
        }
        return files;
    }

    private static void addFiles(File folder, String filter, ArrayList<PdfFile> files) {
        // listFiles returns null for a folder that cannot be read. That folder is skipped with no
        // error.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        // The formatter uses the default locale and time zone. For example, a time of 1000 ms
        // shows as "01-01-1970" in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        for (File file : children) {
            if (file.isDirectory()) {
                // The recursion goes as deep as the folder tree and also enters hidden folders.
                addFiles(file, filter, files);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only the text after the last dot counts. "archive.tar.pdf" gives "pdf" and type 0,
            // "notes.txt" gives -1, a name with no dot gives -1, and ".pdf" gives "pdf".
            int type = dot < 0 ? -1 : EXTENSIONS.indexOf(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            // The filter applies to the whole name including the extension, so the query "pdf"
            // matches every PDF.
            if (type < 0 || !name.toLowerCase(Locale.ROOT).contains(filter)) {
                continue;
            }
            PdfFile pdf = new PdfFile();
            pdf.setName(name);
            pdf.setPath(file.getPath());
            // The date text and the stored time come from two separate lastModified calls.
            pdf.setDate(formatter.format(file.lastModified()));
            pdf.setLastModified(file.lastModified());
            pdf.setSize(file.length());
            pdf.setFileType(type);
            files.add(pdf);
        }
    }

    /** 0 name A-Z, 1 Z-A, 2 size ascending, 3 descending, 4 date ascending, 5 descending. */
    private static Comparator<PdfFile> comparator(int sortType) {
        Comparator<PdfFile> order;
        // For example, code 5 picks the date comparator here, and 5 % 2 == 1 then reverses it to
        // newest first.
        if (sortType == 2 || sortType == 3) {
            order = Comparator.comparingLong(PdfFile::getSize);
        } else if (sortType == 4 || sortType == 5) {
            order = Comparator.comparingLong(PdfFile::getLastModified);
        } else {
            // Names compare ignoring case. List.sort is stable, so equal keys keep their scan
            // order.
            order = Comparator.comparing(PdfFile::getName, String.CASE_INSENSITIVE_ORDER);
        }
        // Odd codes are reversed. An unknown code such as 7 gives names Z to A, while -1 % 2 is -1
        // in Java, so -1 gives names A to Z.
        return sortType % 2 == 1 ? order.reversed() : order;
    }

    /** In the store app, else on the web. */
    private static void openStore(Context context, String storeUri, String webUri) {
        try {
            // ActivityNotFoundException means no app handles the store link, so the web link is
            // tried. If that also has no handler, the second exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }

    public static void openAppPage(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openDeveloperPage(Context context, String developerName) {
        openStore(context, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/search?q=pub:" + developerName);
    }

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app name followed by the store link for this app's own package.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser wraps the send intent; the tests read it back from EXTRA_INTENT.
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void sendFeedback(Context context) {
        // SENDTO with a mailto URI is answered only by mail apps. If none exists, the exception is
        // only logged and the user sees nothing.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        try {
            context.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
