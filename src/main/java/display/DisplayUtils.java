/*
 * Converts dp to pixels by screen density, rounding half up: 10 dp at density 1.5 gives 15.
 */
package display;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
