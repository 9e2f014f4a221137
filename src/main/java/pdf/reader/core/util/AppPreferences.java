/*
 * Static getters and setters over one private SharedPreferences file named NAME. Each value has
 * its own key and a default returned while nothing is stored. Setters use apply, so the new value
 * is visible to later reads at once and is written to disk in the background. The public NAME and
 * KEY_ constants let the tests write the same file directly.
 */
package pdf.reader.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Tests open this same file by name to seed values before a start.
     */
    public static final String NAME = "pdf_reader";
    public static final String KEY_MORE_GAMES = "more_games";
    public static final String KEY_AD_RATIO = "ad_ratio";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads 0 until any gems are stored.
     */
    public static int getGems(Context context) {
        return get(context).getInt("gems", 0);
    }

    public static void setGems(Context context, int gems) {
        get(context).edit().putInt("gems", gems).apply();
    }

    public static boolean isAdsRemoved(Context context) {
        // Defaults to false, so ads show until a purchase sets the flag.
        return get(context).getBoolean("ads_removed", false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        get(context).edit().putBoolean("ads_removed", removed).apply();
    }

    public static boolean isGridMode(Context context) {
        return get(context).getBoolean("grid_mode", false);
    }

    public static void setGridMode(Context context, boolean grid) {
        get(context).edit().putBoolean("grid_mode", grid).apply();
    }

    /**
     * Holds the last star count stored by RateAppActivity. 0 is both the default and what rating
     * zero stars stores.
     */
    public static int getRateCount(Context context) {
        return get(context).getInt("rate_count", 0);
    }

    public static void setRateCount(Context context, int count) {
        get(context).edit().putInt("rate_count", count).apply();
    }

    /**
     * The codes are the ones AppUtils.comparator reads. The default 0 sorts by name A to Z.
     */
    public static int getSortType(Context context) {
        return get(context).getInt("sort_type", 0);
    }

    public static void setSortType(Context context, int sortType) {
        get(context).edit().putInt("sort_type", sortType).apply();
    }

    /** The percentage of starts that load the first interstitial source first. */
    public static int getAdRatio(Context context) {
        // Defaults to 50. The tests store 100 and 0 to force one source or the other first.
        return get(context).getInt(KEY_AD_RATIO, 50);
    }

    public static String getMoreGames(Context context) {
        // The value is a string holding JSON text of the games. The tests show that the default
        // leaves the strip hidden and that text that is not JSON leaves it without an adapter.
        return get(context).getString(KEY_MORE_GAMES, "false");
    }
}
