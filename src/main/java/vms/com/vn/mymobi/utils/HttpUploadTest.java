/*
 * Runs an upload speed test on its own thread by starting HandlerUpload workers against one or
 * four endpoints and waiting for all of them to end. The workers add to the static uploadedKByte
 * counter, which run resets first. getInstantUploadRate can be polled while the test runs, and
 * when run ends it stores the final rate in Mbps and sets finished. The constructor must come
 * first, because the workers read the static appPref it assigns.
 */
package vms.com.vn.mymobi.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vms.com.vn.mymobi.fragments.more.customercare.SpeedTestFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class HttpUploadTest extends Thread {

    /**
     * Static so HandlerUpload workers can read the user details; each new instance replaces it.
     */
    public static AppPref appPref;
    long startTime;
    /**
     * Kilobytes uploaded so far by all workers, added under a lock on this class.
     */
    static int uploadedKByte;

    public static AppUtils appUtils;

    public String fileURL = "";

    double uploadElapsedTime = 0.0;

    boolean finished = false;
    double elapsedTime = 0.0;

    double finalUploadRate = 0;

    public HttpUploadTest(Context con, String url) {
        fileURL = url;
        appUtils = new AppUtils();
        appPref = new AppPref(con);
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

    public boolean isFinished() {
        return finished;
    }

    /**
     * Finds the upload speed by monitoring the current upload progress
     * by measuring the time elapsed and uploaded byte size after starting the upload test.
     *
     * @return the current upload speed
     */
    public double getInstantUploadRate() {
        try {
            new BigDecimal(uploadedKByte);
        } catch (Exception e) {
            return  0;
        }

        // Measure the upload speed during the last duration
        if (uploadedKByte >= 0) {
            // Mbps is kilobytes/1000*8/seconds, so 1,500 KB after 5 s gives 1.5*8/5 = 2.4. Before
            // run sets startTime it is 0, the elapsed time spans the whole epoch, and the result
            // rounds to 0.
            elapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;
            double uploadSpeed =  round((uploadedKByte/1000.0*8/elapsedTime),2);
            return uploadSpeed;
        }
        else {
           return 0;
        }
    }

    public double getFinalUploadRate() {
        return round(finalUploadRate, 2);
    }

    @Override
    public void run() {

        try {
            uploadedKByte = 0;
            startTime = System.currentTimeMillis();

            List<String> list = new ArrayList<>();
            // With one connection only the first endpoint is used; otherwise all four are queued.
            if (SpeedTestFragment.connection == 1){
                list.add("https://api.carrier.example/app01/api/others/test-upload-file");
            }else{
                list.add("https://api.carrier.example/app01/api/others/test-upload-file");
                list.add("https://api.carrier.example/app02/api/others/test-upload-file");
                list.add("https://api.carrier.example/app03/api/others/test-upload-file");
                list.add("https://api.carrier.example/app04/api/others/test-upload-file");
            }

            // The pool has connection threads, so with two connections two workers run at a time
            // and the others wait; a value of zero or less makes this throw, which ends the test
            // at the catch with a final rate of 0.
            ExecutorService executor = Executors.newFixedThreadPool(SpeedTestFragment.connection);
            for (String urlString: list ){
                // Drops the first Constant.HOST.length() characters of each listed address and
                // puts ApiMyMobifone.baseUrl() in their place.
                Runnable worker = new HandlerUpload(new URL(ApiMyMobifone.baseUrl() + urlString.substring(Constant.HOST.length())));
                executor.execute(worker);
            }

            // shutdown lets queued workers finish but accepts no new ones; the loop below checks
            // every 100 ms and ignores interrupts, so it waits for every worker.
            executor.shutdown();

            while (!executor.isTerminated())  {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                }
            }
            uploadElapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;
            // Example: 3,000 KB over 10 s gives 3*8/10 = 2.4 Mbps; getFinalUploadRate rounds this
            // to two places.
            finalUploadRate = (uploadedKByte/1000.0*8/uploadElapsedTime) ;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also set after a caught exception, so a caller polling isFinished still sees the end.
        finished = true;
    }
}
