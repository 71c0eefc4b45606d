package in.landeria.android.sdk.plansheet.utils;

import android.os.Environment;

/**
 * A class to get whether SDCARD is present or not
 * <p>
 */
public class IoUtils {

    /**
     * @return if SDCARD is present or not.
     */
    public static boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
