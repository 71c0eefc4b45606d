/*
 * Shows this app's own log entries on screen. onCreate loads one colour per log level into fields,
 * then getLogcat runs the system logcat tool on a background thread, keeps lines from this
 * process, wraps each in an HTML font tag of its level's colour, and posts the result to the
 * logcat TextView on the UI thread.
 */
package com.rendalor;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    public TextView logcat;

    /**
     * These colours must be set before getLogcat starts, since its worker thread reads them while
     * building the HTML.
     */
    public int verboseColor;
    public int debugColor;
    public int errorColor;
    public int infoColor;
    public int warningColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        logcat = (TextView)findViewById(R.id.logcat);

        verboseColor = getResources().getColor(R.color.defaultVerboseColor);
        debugColor = getResources().getColor(R.color.defaultDebugColor);
        errorColor = getResources().getColor(R.color.defaultErrorColor);
        infoColor = getResources().getColor(R.color.defaultInfoColor);
        warningColor = getResources().getColor(R.color.defaultWarningColor);
        getResources().getColor(R.color.defaultConsoleColor);

        // Called last so the view and colours are ready before the worker thread uses them.
        getLogcat();
    }

    public final void getLogcat() {

        // the log is read off the main thread: a large one would hold the screen
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    int myPid = android.os.Process.myPid();

                    String processId = Integer.toString(myPid);

                    Process process;

                    // With -d, logcat dumps the current buffer and exits, so the read loop ends.
                    // The threadtime format puts the pid and a one-letter level between spaces on
                    // each line.
                    process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"});

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    StringBuilder log = new StringBuilder();

                    String line = "";

                    // Keep only the lines of this process, coloured by log level.
                    while ((line = bufferedReader.readLine()) != null) {

                        if (line.contains(processId)) {

                            // Verbose is the fallback when none of the I, E, D or W checks below
                            // matches. The first check that matches picks the colour.
                            int currentColor = verboseColor;

                            if (line.contains(" I ")) {
                                currentColor = infoColor;
                            }
                            else if (line.contains(" E ")) {
                                currentColor = errorColor;
                            }
                            else if (line.contains(" D ")) {
                                currentColor = debugColor;
                            }
                            else if (line.contains(" W ")) {
                                currentColor = warningColor;
                            }

                            // For example, opaque red 0xFFFF0000 gives "FFFF0000", and
                            // substring(2) drops the alpha byte to give "FF0000". This assumes an
                            // eight-digit value, meaning an alpha of at least 0x10.
                            log.append("<font color=\"#" + Integer.toHexString(currentColor).toUpperCase().substring(2) +"\">" + line + "</font><br><br>");
                        }
                    }

                    // A view may only be changed on the UI thread, so the finished text is posted
                    // there.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            logcat.setText(Html.fromHtml(log.toString()));
                        }
                    });

                } catch (Exception e) {

                    // On any failure the view keeps its earlier text, and the error goes to
                    // Crashlytics with a "Logcat" log line.
                    FirebaseCrashlytics.getInstance().log("Logcat");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }).start();
    }
}
