/*
 * Checks that MainActivity's log view shows only the lines of its own process. The test fakes the
 * process id, writes three lines into the file that the LOGCAT_BUFFER environment variable names,
 * and opens the screen. Two of those lines carry the faked id and one carries another id.
 */
package com.rendalor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsOnlyThisProcessLogLines() throws Exception {
        // The faked id matches the pid column of the first and third lines, so those two are the
        // lines the screen should keep.
        ShadowProcess.setPid(4242);
        Files.write(new File(System.getenv("LOGCAT_BUFFER")).toPath(), Arrays.asList(
                "12-10 10:00:00.000  4242  4250 I Login: signed in",
                "12-10 10:00:01.000  9999  9999 E Other: not ours",
                "12-10 10:00:02.000  4242  4251 E Volley: timeout"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView logcat = activity.findViewById(R.id.logcat);
        // The text can arrive after setup, so the test idles the main looper until the view is no
        // longer empty. The expected strings have single spaces where the written lines had double
        // spaces.
        JobTest.idleUntil(() -> logcat.getText().length() > 0);
        String shown = logcat.getText().toString();
        assertTrue(shown.contains("4242 4250 I Login: signed in"));
        assertTrue(shown.contains("4242 4251 E Volley: timeout"));
        assertFalse(shown.contains("not ours"));
    }
}
