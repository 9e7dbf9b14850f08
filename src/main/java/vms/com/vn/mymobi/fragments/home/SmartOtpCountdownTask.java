/*
 * Runs a once-per-second smart OTP countdown aligned to the wall clock's 60-second boundary. Each
 * run refreshes the progress bar and message from the seconds left, reschedules itself on the
 * fragment's handler, and asks the fragment to regenerate the code into tvSmartOtp.
 */
package vms.com.vn.mymobi.fragments.home;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import vms.com.vn.mymobi.R;

class SmartOtpCountdownTask implements Runnable {
    final HomeTabletV4Fragment fragment;
    final ProgressBar pbLoading;
    final TextView tvMsg;
    final TextView tvSmartOtp;


    SmartOtpCountdownTask(HomeTabletV4Fragment fragment, ProgressBar pbLoading, TextView tvMsg, TextView tvSmartOtp) {
        this.fragment = fragment;
        this.pbLoading = pbLoading;
        this.tvMsg = tvMsg;
        this.tvSmartOtp = tvSmartOtp;
    }
    @Override
    public void run() {
        // Seconds left in the current 60-second window
        int mCountDown = (int) (60 - System.currentTimeMillis() / 1000 % 60);
        // mCountDown is 1 to 60, so progress starts between 100 and 6000. For example, at second
        // 15 it is 45, so progress is set to 4500 and then animated linearly over 1000 ms to 4400,
        // moving smoothly toward the next tick.
        pbLoading.setProgress(mCountDown * 100);
        fragment.appUtils.setColor(tvMsg, String.format(fragment.context.getString(R.string.content_smartotp_update),
                mCountDown), String.valueOf(mCountDown), Color.RED);

        ObjectAnimator animation = ObjectAnimator.ofInt (pbLoading, "progress", (mCountDown-1)*100);
        animation.setDuration (1000);
        animation.setInterpolator (new LinearInterpolator());
        animation.start ();

        // Reposting makes the task repeat every second until it is removed from the handler.
        fragment.handler.postDelayed(this, 1000);
        fragment.genSmartOtp(tvSmartOtp);
    }
}
