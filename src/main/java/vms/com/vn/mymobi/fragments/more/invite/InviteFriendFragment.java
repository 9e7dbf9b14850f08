/*
 * Builds the invite screen from the shared pager-with-tabs layout: it sets the title, makes the
 * back arrow pop, and hangs InvitePagerAdapter on the ViewPager before linking the TabLayout to
 * it.
 */
package vms.com.vn.mymobi.fragments.more.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.InvitePagerAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Invite friends: a pager with the invite page (share link) and the invite history.
 */
public class InviteFriendFragment extends BaseBackFragment {

    public static InviteFriendFragment newInstance() {
        Bundle args = new Bundle();
        InviteFriendFragment fragment = new InviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_tabs, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.msg_invite_friend));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager keeps the pages owned by this fragment, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen.
        viewPager.setAdapter(new InvitePagerAdapter(context, getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        return view;
    }
}
