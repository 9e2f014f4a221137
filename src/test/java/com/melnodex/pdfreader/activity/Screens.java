package com.melnodex.pdfreader.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests share: documents on the emulated storage, starting the app and reading its lists. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static File document(String name, int size, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Creates MainActivity as the launcher does; what it posts has not run yet. */
    static MainActivity build(Intent intent) throws ReflectiveOperationException {
        // FileProvider keeps its roots across tests, but each test has storage of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MainActivity.interstitialAdGame = null;
        MainActivity.interstitialAdMain = null;
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity start(Intent intent) throws ReflectiveOperationException {
        MainActivity activity = build(intent);
        idle();
        return activity;
    }

    static MainActivity start() throws ReflectiveOperationException {
        return start(new Intent(app(), MainActivity.class));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void consented() {
        ConsentInformation.getInstance(app()).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    /** Lays the list out and reads the text of each row's view textId. */
    static List<String> shown(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
