// Stand-in for the in-app billing library, which no registry serves. It answers unpaid: nothing is
// purchased and a purchase ends in the error answer, unless a test's own call to markPaid has made
// that product paid (kept in the app's preferences). The key is never checked. Answers are posted
// to the main thread.
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    /** The user cancelled the purchase, as the billing service numbers it. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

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
                handlerListener.a(productId, new h_2(productId));
            } else {
                handlerListener.a(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            }
        });
        return true;
    }
}
