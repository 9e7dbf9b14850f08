/*
 * Posts a fixed 153,600-byte body to one upload URL over and over for about 10 seconds, and adds
 * each completed post to the shared HttpUploadTest.uploadedKByte counter. Each round opens a new
 * instrumented connection, sets headers from the static preference objects, writes the body and
 * waits for the response code before counting it. A failed round is logged and retried until the
 * 10-second window is over.
 */
package vms.com.vn.mymobi.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.orhanobut.logger.Logger;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class HandlerUpload extends Thread {
    URL url;

    public HandlerUpload(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024 * 150];
        // The 10-second window runs from thread start and covers both successful and failed
        // rounds.
        final long beginTime = System.currentTimeMillis();
        int bufferSize = 1024;
        while (true){
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data;" + "boundary=test");
                // The uuid comes from HttpsDownloadTest.appPref while the other headers use
                // HttpUploadTest.appPref, so both must be set first; a null one throws here and
                // goes to the retry path.
                conn.setRequestProperty("uuid", HttpsDownloadTest.appPref.getString("uuid_device"));
                conn.setRequestProperty("userid", String.valueOf(HttpUploadTest.appPref.getUserId()));
                conn.setRequestProperty("phone", AppUtils.convertPhone(HttpUploadTest.appPref.getPhoneNumber()));
                conn.setRequestProperty("apisecret", HttpUploadTest.appPref.getApiSecret());
                conn.setRequestProperty("file", "test");
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                // bufferSize*150 is 153,600, exactly the buffer length, so the whole buffer is
                // sent.
                out.write(buffer, 0, bufferSize*150);
                out.flush();

                // Reading the response code completes the request, and the post is counted only
                // after it returns.
                conn.getResponseCode();
                synchronized (HttpUploadTest.class) {
                    // The += casts 153,600/1024.0 = 150.0 back to int, so each post adds exactly
                    // 150.
                    HttpUploadTest.uploadedKByte += (bufferSize * 150 / 1024.0);
                }
                out.close();
                conn.disconnect();

                // Measure the upload speed during the last duration
                final double duration = (double) (System.currentTimeMillis() - beginTime)/1000;
                // This is checked only after a full post, so the last post can end past 10
                // seconds.
                if (duration >= 10) {
                    break;
                }
            }catch (Exception e){
                if (conn != null) {
                    conn.disconnect();
                }
                Logger.e(e.toString());
                // Stop retrying once the test duration is over
                if ((double) (System.currentTimeMillis() - beginTime)/1000 >= 10) {
                    break;
                }
            }
        }
    }
}
