/*
 * Downloads one URL in an AsyncTask to a file under the app's folder on external storage, showing
 * a horizontal progress dialog, then offers to open the file. execute takes two strings, the
 * source URL and the file name. Spaces become %20 in the URL and underscores in the name.
 * doInBackground streams the body in 4 KB chunks and publishes a percentage. onProgressUpdate runs
 * on the UI thread and opens an app chooser when that percentage hits 100. onPostExecute dismisses
 * the dialog and shows any error string. The filePath field is written in the background and read
 * later on the UI thread.
 */
package in.dzone.SRMPS.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import in.dzone.SRMPS.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;
    ProgressDialog pDialog;
    View view;
    String filePath = "";
    String SubDir = "";
    public DownloadTask(Context context) {
        this.context = context;

    }

    /**
     * The dialog passed here is replaced in onPreExecute, which always builds its own.
     */
    public DownloadTask(Context context, ProgressDialog dialog) {
        this.context = context;

        this.pDialog = dialog;
    }

    /**
     * SubDir names a folder nested inside the app folder, and an empty string means the app folder
     * itself.
     */
    public DownloadTask(Context context, String SubDir) {
        this.context = context;
        this.SubDir = SubDir;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;

        // sUrl[0] is read before the try, so a missing URL argument throws out of the task. A
        // missing file name is caught below and comes back as an error string.
        String sourceFileUrl = sUrl[0].replaceAll(" ", "%20");
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sourceFileUrl);
            String fileName = sUrl[1].replaceAll(" ", "_");
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + Config.AppName +"/";
            if (!SubDir.equalsIgnoreCase("")) {
                rootPath += "/" +  SubDir;
            }
            File root = new File(rootPath);
            if (!root.exists()) {
                root.mkdirs();
            }
            // filePath is kept so onProgressUpdate can open the finished file.
            filePath = rootPath + "/" + fileName;
            filePath = filePath.replaceAll(" ", "_");

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

                input = connection.getInputStream();
                output = new FileOutputStream(rootPath + "/" + fileName);


            // Reads 4096 bytes at a time. total counts bytes written so far and is a long, so
            // total * 100 cannot overflow for large files.
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling with back button
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                output.write(data, 0, count);
                // publishing the progress once the chunk is written....
                if (fileLength > 0) {// only if total length is known
                    // Example: for an 8192-byte file, the first chunk publishes 4096*100/8192 = 50
                    // and the second publishes 100. When the length is unknown (-1) or zero,
                    // nothing is published, so the open-file step never runs.
                    publishProgress((int) (total * 100 / fileLength));

                }

            }
        } catch (Exception e) {
            // Any failure is returned as its toString, and onPostExecute shows it as an alert.
            Log.e(e.getMessage());
            return e.toString();
        } finally {
            try {
                // Streams are closed whichever way the try ended. Close errors are ignored, then
                // the connection is dropped.
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }

        // A null return means success, so onPostExecute shows no alert.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        pDialog.setProgress(progress[0]);
        try {
            // open the downloaded file once it is complete
            if (progress[0] == 100) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                File file = new File(filePath);

                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                // fileExt returns the extension with its dot, and substring(1) strips it, so
                // "Report.PDF" becomes ".pdf" and then "pdf". A path without a dot makes fileExt
                // return null, and the resulting exception is shown by the catch below.
                String mimeType = myMime.getMimeTypeFromExtension(fileExt(filePath).substring(1));

                // Above API level 23, a FileProvider content URI with authority packageName +
                // ".provider" is used. That authority must match a provider declared in the
                // manifest. Older levels use a plain file URI.
                if (Build.VERSION.SDK_INT > 23) {
                    Uri imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    i.setDataAndType(imgUri, mimeType);
                } else {
                    Uri imgUri = Uri.fromFile(file);
                    i.setDataAndType(imgUri, mimeType);
                }

                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                i = Intent.createChooser(i, "Open With");

                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,"No Application available to view " + fileExt(filePath) + " File",Toast.LENGTH_LONG).show();
                }
                pDialog.dismiss();

            }
        } catch (Exception ex) {
            String Error = ex.getMessage();
            Utils.showAlert(context,Error);
        }

    }

    /**
     * Cuts off any query string, then keeps the text from the last dot, trimmed at the first "%"
     * or "/". For example, "a/b.tar.gz?x=1" gives ".gz" and "dir.v2/file" gives ".v2". The result
     * is lower-cased.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }




    @Override
    protected void onPostExecute(String s) {
        pDialog.dismiss();
        // A non-null result is an error message from doInBackground.
        if (s != null) {
            Utils.showAlert(context, s);
        }
        super.onPostExecute(s);
    }
}
