/*
 * Checks the customer-care screens one by one inside MoreHost: the FAQ list, feedback with its
 * checks, confirmation and history, the ticket list and detail, the bug report, and the speed test
 * with its saved result. Pop-up menus are answered by calling the shadow menu's click listener
 * with a chosen item, so no menu is shown. Waits go through MoreHost.until, which turns the main
 * looper and polls for up to three times the seconds given.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.databases.SpeedHelper;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackDetailFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackHistoryFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ReportBugsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.utils.AppPref;

/** Customer care: FAQ, feedback and its history, tickets, bug report, speed test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerCareScreensTest extends SignedInRun {


    /**
     * Reads a TextView's text under the given row or screen view. A view of another class throws
     * ClassCastException, and a missing id throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Answers the latest pop-up menu by index. If no menu has been shown, the menu is null and the
     * call throws.
     */
    private static void pick(int index) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener directly with the menu item, as a tap on that entry would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    @Test
    public void faqListsTheEntriesByType() {
        MoreHost host = MoreHost.open(FaqFragment.newInstance());
        RecyclerView rv = host.findViewById(R.id.rvFaq);
        // The adapter count is checked first, since rows appear only after the server answers.
        assertTrue(MoreHost.until(() -> rv.getAdapter().getItemCount() == 2, 30));
        // An extra looper turn lets the list lay out its rows before getChildAt reads them.
        MoreHost.idle();
        // sorted by type: the packages entry (type 1) comes first
        assertEquals("Đăng ký gói?", text(rv.getChildAt(0), R.id.tvQuestion));
    }

    @Test
    public void feedbackIsCheckedThenSentAndListedInTheHistory() {
        MoreHost host = MoreHost.open(FeedbackFragment.newInstance());
        // nothing is refused before sending
        for (int note : new int[]{R.id.tvValidateContent, R.id.tvValidateTypeFeedback, R.id.tvValidateProvince, R.id.tvValidateContactInfo}) {
            // Not VISIBLE lets each note be either GONE or INVISIBLE before the first send.
            assertNotEquals(View.VISIBLE, host.findViewById(note).getVisibility());
        }
        // an empty message is refused before anything is sent
        host.click(R.id.btSend);
        // Only the content note is checked after an empty send.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvValidateContent).getVisibility());

        ((EditText) host.findViewById(R.id.etContent)).setText("Mất sóng ở cơ quan");
        host.click(R.id.tvTypeFeedback);
        // Entry 7 of the type menu sets the label to "Other".
        pick(7);
        assertEquals("Other", ((TextView) host.findViewById(R.id.tvTypeFeedback)).getText().toString());
        // The province menu is built from a list saved in preferences after the server answers, so
        // the test waits for that list before opening the menu.
        assertTrue(MoreHost.until(() -> !new AppPref(host).getListProvince().isEmpty(), 30));
        host.click(R.id.tvProvince);
        // The first province, "Hà Nội" as the confirm dialog then shows, is chosen.
        pick(0);
        host.click(R.id.btSend);
        // Sending with all fields filled opens a confirmation dialog instead of sending at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Hà Nội", ((TextView) confirm.findViewById(R.id.tv3)).getText().toString());
        confirm.findViewById(R.id.btConfirm).performClick();
        // The request is sent only after the dialog is confirmed, and the success toast follows.
        assertTrue(MoreHost.until(() -> "Feedback success".equals(ShadowToast.getTextOfLatestToast()), 30));

        // A new feedback screen is posted on top, and its history button opens the list.
        host.post(FeedbackFragment.newInstance());
        host.click(R.id.ivBin);
        FeedbackHistoryFragment history = host.front(FeedbackHistoryFragment.class);
        RecyclerView rv = history.getView().findViewById(R.id.rvItem);
        // the feedback just sent comes first, before the earlier one
        assertTrue(MoreHost.until(() -> rv.getChildCount() == 2, 30));
        // The second row holds the earlier feedback, with its type label.
        assertEquals("2. Network and coverage", text(rv.getChildAt(1), R.id.tvName));
        // Tapping the new feedback's row opens its detail, which shows the content and the
        // province just entered.
        rv.getChildAt(0).performClick();
        FeedbackDetailFragment detail = host.front(FeedbackDetailFragment.class);
        assertEquals("Mất sóng ở cơ quan", text(detail.getView(), R.id.tv4));
        assertEquals("Hà Nội", text(detail.getView(), R.id.tv3));
    }

    @Test
    public void ticketsOpenTheirDetail() {
        MoreHost host = MoreHost.open(ListTicketFragment.newInstance());
        RecyclerView rv = host.findViewById(R.id.rvItem);
        // The server lists one ticket.
        assertTrue(MoreHost.until(() -> rv.getChildCount() == 1, 30));
        rv.getChildAt(0).performClick();
        TicketFragment ticket = host.front(TicketFragment.class);
        assertEquals("Đêm nhạc mùa hè", text(ticket.getView(), R.id.tvName));
        // the user's ticket has not expired
        String expiry = text(ticket.getView(), R.id.tvDesc);
        // The date is the last ten characters of the description in dd/MM/yyyy form. For example,
        // "... 31/12/2099" gives the 31st of December 2099. A shorter text or another format
        // throws instead. The description is passed as the failure message.
        assertTrue(expiry, !LocalDate.parse(expiry.substring(expiry.length() - 10), DateTimeFormatter.ofPattern("dd/MM/yyyy")).isBefore(LocalDate.now()));
    }

    @Test
    public void bugReportNeedsADescription() {
        MoreHost host = MoreHost.open(ReportBugsFragment.newInstance());
        // Sending with no description only shows a toast.
        host.click(R.id.btAccept);
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());

        ((EditText) host.findViewById(R.id.etContent)).setText("Ứng dụng thoát khi mở gói cước");
        host.click(R.id.btAccept);
        // After a report is sent, the screen is popped until MoreHost.Root, the host's base
        // fragment, is the top again.
        assertTrue(MoreHost.until(() -> host.getTopFragment() instanceof MoreHost.Root, 30));
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedTestRunsAgainstTheServerAndIsListed() {
        MoreHost host = MoreHost.open(InfoSpeedTestFragment.newInstance());
        // The info screen's accept button opens the test screen itself.
        host.click(R.id.btAccept);
        SpeedTestFragment test = host.front(SpeedTestFragment.class);
        // The same button id on the test screen starts the measurement.
        test.getView().findViewById(R.id.btAccept).performClick();
        View start = test.getView().findViewById(R.id.btAccept);
        // The test treats the start button being enabled again as the end of the run, and allows
        // up to 120 seconds of real time.
        assertTrue(MoreHost.until(start::isEnabled, 40));
        String download = text(test.getView(), R.id.tvDownload);
        // The download label must begin with "Download: ".
        assertTrue(download, download.startsWith("Download: "));
        // the server's test file is large enough for a rate (in Mbps) to be measured
        assertTrue(Double.parseDouble(new SpeedHelper(host).getSpeedTest().get(0).getDownloadSpeed()) > 1);

        // Back on the info screen, the finished run is listed from saved results.
        test.pop();
        RecyclerView rv = host.front(InfoSpeedTestFragment.class).getView().findViewById(R.id.rvItem);
        assertTrue(MoreHost.until(() -> rv.getChildCount() == 1, 15));
        // The row's connection label must read "Speedtest one".
        assertEquals("Speedtest one", text(rv.getChildAt(0), R.id.tvConnection));
    }
}
