/*
 * Binds GameChartFragment's header, list and back views by id and sends clicks on the back icon to
 * onBack. unbind clears the fields and the listener. Lookups throw if a view is missing or has
 * another type, and unbind throws if it is called a second time.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GameChartFragment_ViewBinding implements Unbinder {
    private GameChartFragment target;

    /**
     * The back icon, kept only so that unbind can detach its listener.
     */
    private View view2131362574;

    public GameChartFragment_ViewBinding(final GameChartFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view2131362574 = view;
        // Debounced, so repeated taps in quick succession reach onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.tvIsdn = Utils.findRequiredViewAsType(source, R.id.tvIsdn, "field 'tvIsdn'", TextView.class);
        target.tvCusName = Utils.findRequiredViewAsType(source, R.id.tvCusName, "field 'tvCusName'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.rvChart = Utils.findRequiredViewAsType(source, R.id.rvChart, "field 'rvChart'", RecyclerView.class);
        target.rlRankUser = Utils.findRequiredViewAsType(source, R.id.rlRankUser, "field 'rlRankUser'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GameChartFragment target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRank = null;
        target.tvIsdn = null;
        target.tvCusName = null;
        target.tvPoint = null;
        target.rvChart = null;
        target.rlRankUser = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view2131362574.setOnClickListener(null);
        view2131362574 = null;
    }
}
