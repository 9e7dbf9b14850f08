/*
 * Lays tabs out in an equal-width horizontal row and keeps the tab at currentPosition marked
 * selected. Taps and setCurrentItem both go through select. It ignores invalid positions, reports
 * a repeat selection as a reselect, and otherwise moves the selected state before telling the
 * listener.
 */
package vms.com.vn.mymobi.customview.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's row of tabs. A tap selects the tab and tells the
 * listener (or that it was tapped again).
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added is the selected one; it only ever changes to the index
     * of an existing tab.
     */
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The index is fixed when the tab is added, e.g. the third addItem call gives position 2.
        final int position = tabs.size();
        tab.setOnClickListener(v -> select(position));
        tab.setSelected(position == currentPosition);
        tabs.add(tab);
        // Zero width with weight 1 splits the bar's width evenly among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab as a tap would. */
    public void setCurrentItem(int position) {
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int pre = currentPosition;
        currentPosition = position;
        tabs.get(pre).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            // onTabSelected comes before onTabUnselected for the previous tab, and both see the
            // new state already applied.
            listener.onTabSelected(position, pre);
            listener.onTabUnselected(pre);
        }
    }
}
