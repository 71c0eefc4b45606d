package com.rendalor.cropper;

import android.net.Uri;

/**
 * What the crop screen's callers name: its guidelines setting and its result.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }

    public static class CropResult {

        public final Uri mUri;
        public final Exception mError;

        public CropResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
