/*
 * Runs a download speed test on its own thread by spreading HandlerDownload workers over one or
 * four endpoints and waiting for all of them. The workers update the static downloadedByte,
 * endTime and instantDownloadRate fields, and run resets or reads them. After the pool ends, run
 * turns the total bytes and elapsed time into a final rate in Mbps and sets finished. The
 * constructor must come first, because the workers read the static appPref it assigns.
 */
package vms.com.vn.mymobi.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import vms.com.vn.mymobi.fragments.more.customercare.SpeedTestFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class HttpsDownloadTest extends Thread {
    /**
     * Static so that workers can read it, including HandlerUpload for its uuid header; each new
     * instance replaces it.
     */
    public static AppPref appPref;
    long startTime = 0;
    double downloadElapsedTime = 0;
    double finalDownloadRate = 0;
    boolean finished = false;
    HttpsURLConnection httpsConn = null;

    public HttpsDownloadTest(Context context) {
        appPref = new AppPref(context);
    }

    /**
     * Rounds half-up through BigDecimal; a NaN or infinite value makes the constructor throw, and
     * the method then returns 0.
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
     * Workers write this after each read and callers poll it; run does not reset it, so it keeps
     * the last value of the previous test until a worker reads again.
     */
    static double instantDownloadRate = 0.0;

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    /**
     * Same formula as the worker's own copy, bytes*8/1,000,000/seconds rounded to two places, with
     * a negative total giving 0.
     */
    public void setInstantDownloadRate(int downloadedByteUntilNow, double durationUntilNow) {
        if (downloadedByteUntilNow >= 0) {
            instantDownloadRate = round(
                    (downloadedByteUntilNow*8.0)/1000000/durationUntilNow, 2);
        }
        else {
            instantDownloadRate = 0;
        }
    }

    /**
     * Bytes read by all workers, added under a lock on this class; endTime holds the time of the
     * latest read until run replaces it with the finish time.
     */
    static int downloadedByte = 0;
    static long endTime = 0;

    public double getFinalDownloadRate() {
        return round(finalDownloadRate, 2);
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {

        try {

            downloadedByte = 0;
            startTime = System.currentTimeMillis();

            List<String> list = new ArrayList<>();
            // With one connection only the first endpoint is used; otherwise all four are queued.
            if (SpeedTestFragment.connection == 1){
                list.add("https://api.carrier.example/app01/files/download/test-download");
            }else{
                list.add("https://api.carrier.example/app01/files/download/test-download");
                list.add("https://api.carrier.example/app02/files/download/test-download");
                list.add("https://api.carrier.example/app03/files/download/test-download");
                list.add("https://api.carrier.example/app04/files/download/test-download");
            }

            // The pool has connection threads, so extra workers wait their turn; a value of zero
            // or less throws here, and the catch then leaves the final rate at 0.
            ExecutorService executor = Executors.newFixedThreadPool(SpeedTestFragment.connection);
            for (String urlString: list ){
                try {
                    // Drops the first Constant.HOST.length() characters and puts
                    // ApiMyMobifone.baseUrl() in their place; a malformed result skips only that
                    // endpoint.
                    Runnable worker = new HandlerDownload(new URL(ApiMyMobifone.baseUrl() + urlString.substring(Constant.HOST.length())));
                    executor.execute(worker);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            // shutdown lets queued workers finish; the loop below checks every 100 ms and ignores
            // interrupts until all of them have ended.
            executor.shutdown();

            while (!executor.isTerminated())  {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                }
            }
            endTime = System.currentTimeMillis();
            downloadElapsedTime = (endTime-startTime)/1000.0;
            // downloadedByte*8 is computed as a double, so the product does not overflow.
            // 50,000,000 bytes over 10 s gives 400,000,000/1,000,000/10 = 40 Mbps.
            finalDownloadRate = (((double) downloadedByte*8)/1000000)/downloadElapsedTime;


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Also set after a caught exception, so a caller polling isFinished still sees the end.
        finished = true;
    }
}
