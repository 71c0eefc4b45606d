/*
 * Downloads a file over HTTP and saves it to a fixed directory on external storage, then shows a
 * toast and, if asked, opens the file as a PDF. Building an instance starts the download at once:
 * the constructor stores the outer fields and runs the inner AsyncTask. The task shows a loading
 * dialog first, streams the response in the background, and then reports the result. The inner
 * task reads the outer fields directly. Its outputFile field carries the outcome: non-null means
 * the copy finished, and null means it failed.
 */
package in.landeria.android.sdk.plansheet.ui.invoice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import in.landeria.android.sdk.plansheet.ui.common.LoadingDialog;
import in.landeria.android.sdk.plansheet.utils.IoUtils;
import in.landeria.android.sdk.plansheet.utils.SharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A class to download and open the Invoice received
 * <p>
 */
@SuppressWarnings("deprecation")
public class InvoiceDownloadTask {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task starts.
     */
    public LoadingDialog progressDialog;
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * The same name is used to write the file and to rebuild the path opened as a PDF.
     */
    public String endFileName;
    public String successMessage;
    /**
     * Unboxed in onPostExecute, where a null value would throw and lead to the "Something went
     * wrong!" toast.
     */
    public Boolean isPdf;


    public String downloadUrl = "";

    /**
     * Must be called on the main thread, because AsyncTask.execute runs onPreExecute on the
     * calling thread and the dialog needs the UI thread.
     */
    public InvoiceDownloadTask(Context context, FragmentManager fragmentManager, String downloadUrl, String endFileName,
                               String successMessage, Boolean isPdf) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.downloadUrl = downloadUrl;
        this.endFileName = endFileName;
        this.successMessage = successMessage;
        this.isPdf = isPdf;
        Log.e("Download Task", endFileName);
        new DownloadingTask().execute();
    }

    public class DownloadingTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set only when IoUtils reports an SD card is present.
         */
        public File apkStorage = null;
        /**
         * Assigned before streaming starts and reset to null by the catch block, so it is non-null
         * only if no exception occurred.
         */
        public File outputFile = null;

        private DownloadingTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work begins and made non-cancelable, so it stays on
            // screen until onPostExecute dismisses it.
            progressDialog = LoadingDialog.Companion.newInstance("Downloading");
            progressDialog.setCancelable(false);
            progressDialog.show(fragmentManager, "loadingDialog");
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                if (outputFile != null) {
                    android.widget.Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                    if (isPdf) {
                        // Rebuilds the path from the same directory used in doInBackground plus
                        // endFileName. Uri.fromFile(...).getPath() turns it back into a plain path
                        // string for openPdf.
                        openPdf(Uri.fromFile(new File("//sdcard//LandeRia//Invoices//" + endFileName)).getPath(), context);
                    }
                } else {
                    new Handler().postDelayed(() -> {

                    }, 3000);
                    Log.e("Download Task", "Download Failed");

                }
            } catch (Exception e) {
                e.printStackTrace();
                new Handler().postDelayed(() -> {

                }, 3000);

                android.widget.Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();

                Log.e("Download Task", "Download Failed with Exception - " + e.getLocalizedMessage());

            }

            // Runs after the success path, the failure path and the catch block, so the dialog is
            // closed in every outcome.
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(downloadUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                // Both tokens are read from SharedPref when the download runs, so they reflect the
                // values stored at that time.
                c.addRequestProperty("X-Api-Token", SharedPref.Companion.getInstance().getString(SharedPref.Key.ACCESS_TOKEN));
                c.addRequestProperty("X-Server-Token", SharedPref.Companion.getInstance().getString(SharedPref.Key.SERVER_TOKEN));
                c.addRequestProperty("X-Server-Type", "invoices");
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are getting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {

                    Log.e("Download Task", "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());

                }


                if (IoUtils.isSDCardPresent()) {
                    apkStorage = new File(
                            "//sdcard//" + "LandeRia" + "//" + "Invoices" + "//");
                } else {
                    android.widget.Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
                }

                //If directory is not present create it
                if (!apkStorage.exists()) {
                    // mkdirs also creates any missing parent directories.
                    apkStorage.mkdirs();
                    Log.e("Download Task", "Directory Created.");
                }


                outputFile = new File(apkStorage, endFileName);//Create Output file in Main File

                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e("Download Task", "File Created");
                }

                // FileOutputStream truncates an existing file, so downloading again overwrites it
                // rather than appending.
                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location

                InputStream is = c.getInputStream();//Get InputStream for connection

                // read returns how many bytes it filled. For example, a 2500-byte body is written
                // in chunks of 1024, 1024 and 452 bytes, and the loop ends when read returns -1 at
                // end of stream.
                byte[] buffer = new byte[1024];//Read buffer
                int len1;//init length

                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);//Write new file
                }

                //Close all connection after doing task
                fos.close();
                is.close();

            } catch (Exception e) {

                //Read exception if something went wrong
                e.printStackTrace();
                // Clearing the field makes onPostExecute take the failure branch, even if part of
                // the file was already written.
                outputFile = null;
                Log.e("Download Task", "Download Error Exception " + e.getMessage());
            }

            return null;
        }
    }

    /**
     * FileProvider.getUriForFile turns the path into a content URI under a fixed authority. It
     * throws IllegalArgumentException if no declared provider covers that path. When openPdf is
     * called from onPostExecute, that exception reaches the catch there and shows the "Something
     * went wrong!" toast.
     */
    public final void openPdf(String path, Context context) {
        // Use FileProvider to get the content URI for the file
        Uri uri = FileProvider.getUriForFile(context,
                "in.landeria.sdk.cherru.provider", new File(path));


        // Create an intent with the specified content URI
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without this flag the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // Start the PDF viewer app
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open PDFs, a toast is shown instead of letting the exception end the
            // call.
            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
