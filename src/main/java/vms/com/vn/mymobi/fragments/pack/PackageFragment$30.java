package vms.com.vn.mymobi.fragments.pack;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import vms.com.vn.mymobi.R;

/**
 * Redraws the smart OTP countdown once a second and reposts itself. Nothing here ends the loop.
 */
class PackageFragment$30 implements Runnable {
    final PackageFragment this$0;
    final ProgressBar val$pbLoading;
    final TextView val$tvMsg;
    final TextView val$tvSmartOtp;

    PackageFragment$30(PackageFragment this$0, ProgressBar progressBar, TextView textView, TextView textView2) {
        this.this$0 = this$0;
        this.val$pbLoading = progressBar;
        this.val$tvMsg = textView;
        this.val$tvSmartOtp = textView2;
    }

    public void run() {
        // Seconds left in the current wall-clock minute, from 1 to 60. At 12 s past the minute
        // this gives 48; exactly on the minute it gives 60.
        int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
        this.val$pbLoading.setProgress(sec * 100);
        this.this$0.appUtils.setColor(this.val$tvMsg, String.format(this.this$0.context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
        // Progress values are scaled by 100 so the bar slides smoothly down one step per second,
        // e.g. from 4800 to 4700.
        ObjectAnimator animation = ObjectAnimator.ofInt(this.val$pbLoading, "progress", new int[]{(sec - 1) * 100});
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
        this.this$0.handler.postDelayed(this, 1000);
        this.this$0.genSmartOtp(this.val$tvSmartOtp);
    }
}
