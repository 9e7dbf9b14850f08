package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.pack.v4.ChildPackageDetailFragment;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;

/** A group package: its balances and members, a member's detail, and the add and leave dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupPackageTest {

    @Test
    public void membersOpenTheirDetailAndDialogsAddOrLeave() {
        GroupPackageDetailFragment screen = PackHost.open(GroupPackageDetailFragment.newInstance());
        assertEquals("CTG100", ((TextView) screen.getView().findViewById(R.id.packageName)).getText().toString());
        RecyclerView members = screen.getView().findViewById(R.id.listChildren);
        assertEquals(3, members.getAdapter().getItemCount());

        screen.getView().findViewById(R.id.btnAddChild).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertNotNull(add.findViewById(R.id.edt_isdn));
        add.findViewById(R.id.ivClose).performClick();
        assertTrue(!add.isShowing());
        // ButterKnife takes one click per main looper turn
        shadowOf(Looper.getMainLooper()).idle();

        screen.getView().findViewById(R.id.btnExitGroup).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave != add && leave.isShowing());
        leave.findViewById(R.id.ivClose).performClick();

        members.measure(0, 0);
        members.layout(0, 0, 1000, 3000);
        members.getChildAt(0).performClick();
        PackHost.idleUntil(() -> ((SupportActivity) screen.getActivity()).findFragment(ChildPackageDetailFragment.class) != null);
        assertNotNull(((SupportActivity) screen.getActivity()).findFragment(ChildPackageDetailFragment.class));
    }
}
