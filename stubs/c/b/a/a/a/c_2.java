// Stand-in (billing library, which no registry serves): it answers unpaid, unless a test's own
// markPaid call made the product paid. The key is never checked. Answers come on the main thread.
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    private final SharedPreferences paidProducts;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c_3 handlerListener;

    public interface c_3 {
        void a(String productId, h_2 details);

        void a(int errorCode, Throwable error);

        void a();

        void d();
    }

    private c_2(Context context, c_3 listener) {
        this.paidProducts = paid(context);
        this.handlerListener = listener;
    }

    private static SharedPreferences paid(Context context) {
        return context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    public static c_2 a(Context context, String licenseKey, c_3 listener) {
        return new c_2(context, listener);
    }

    /** For tests only: the stand-in answers this product as paid from now on. */
    public static void markPaid(Context context, String productId) {
        paid(context).edit().putBoolean(productId, true).apply();
    }

    public void c() {
        handler.post(() -> {
            if (handlerListener != null) {
                handlerListener.d();
            }
        });
    }

    public void f() {
        handlerListener = null;
    }

    public boolean c(String productId) {
        return paidProducts.getBoolean(productId, false);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean a(Activity activity, String productId) {
        handler.post(() -> {
            if (handlerListener == null) {
                return;
            }
            if (c(productId)) {
                handlerListener.a(productId, new h_2());
            } else {
                handlerListener.a(1, null); // 1: the user cancelled
            }
        });
        return true;
    }
}
