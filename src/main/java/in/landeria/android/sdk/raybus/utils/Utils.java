/*
 * Returns the display density scale as an int, truncating fractions, so 1.5 gives 1.
 */
package in.landeria.android.sdk.raybus.utils;

import android.content.Context;

public class Utils {

    public static int getDensity(Context context) {
        return (int) context.getResources().getDisplayMetrics().density;
    }
}
