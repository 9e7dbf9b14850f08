/*
 * Downloads one test file on a worker thread and adds the bytes it reads to the static totals in
 * HttpsDownloadTest, which several workers may share at once. The shared byte count is updated
 * under a lock on HttpsDownloadTest.class. After every read, the combined total and the time since
 * this worker began give an instantaneous rate in Mbps. A worker stops when its stream ends or
 * after 15 seconds, and a failure is printed and ends only that worker.
 */
package vms.com.vn.mymobi.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class HandlerDownload extends Thread {
    URL url;

    /**
     * Rounds half-up to the given places through BigDecimal; a NaN or infinite value, as from
     * dividing by a zero duration, makes the constructor throw, and the method then returns 0.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd;
        try {
            bd = new BigDecimal(value);
        } catch (Exception e) {
            return 0;
        }
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
    /**
     * Call this function to set the current download progress
     * so that it can be calculated to find the current download speed.
     *
     * @param downloadedByteUntilNow
     */
    public void setInstantDownloadRate(int downloadedByteUntilNow, double durationUntilNow) {
        // Example: 2,500,000 bytes after 2 s gives 20,000,000/1,000,000/2 = 10.0 Mbps. Each worker
        // overwrites the shared rate using its own start time, and a negative total gives 0.
        if (downloadedByteUntilNow >= 0) {
            HttpsDownloadTest.instantDownloadRate = round(
                    (downloadedByteUntilNow*8.0)/1000000/durationUntilNow, 2);
        }
        else {
            HttpsDownloadTest.instantDownloadRate = 0;
        }
    }

    public HandlerDownload(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        try {
            // Measure the download speed during the last duration
            double duration;
            long beginTime = System.currentTimeMillis();
            // The connection is wrapped by Firebase Performance monitoring. The uuid header is
            // read from HttpsDownloadTest.appPref, so its constructor must already have run.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestProperty("uuid",HttpsDownloadTest.appPref.getString("uuid_device"));
            // getResponseCode sends the request; only a 200 reply is read, and any other reply
            // prints a message and ends the worker.
            final boolean reDirect = urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK;
            if (reDirect) {
                byte[] data = new byte[1024 * 10];
                InputStream inputStream = urlConnection.getInputStream();
                int bufferSize = 0;
                while ((bufferSize = inputStream.read(data)) != -1) {
                    int downloadedNow;
                    // The lock makes the add and the read one step across workers, so
                    // downloadedNow is the combined total and not only this worker's share.
                    synchronized (HttpsDownloadTest.class) {
                        HttpsDownloadTest.downloadedByte += bufferSize;
                        downloadedNow = HttpsDownloadTest.downloadedByte;
                    }
                    HttpsDownloadTest.endTime = System.currentTimeMillis();
                    duration = (double)(HttpsDownloadTest.endTime - beginTime) / 1000;

                    setInstantDownloadRate(downloadedNow, duration);
                    // The 15-second limit is checked after each read of up to 10,240 bytes, so a
                    // worker can run slightly past it.
                    if (duration >= 15) {
                        break;
                    }
                }
                inputStream.close();
                urlConnection.disconnect();
            } else {
                System.out.println("Link not found...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Disconnects on every path, including after an exception; on success this repeats the
            // earlier disconnect.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
