/*
 * Robolectric tests drive the notification inbox, the charge history chart and the bill files on
 * the signed-in main screen that HomeTabRun builds against the API stub server. Each test opens a
 * screen with open(), then lets the main looper run through waitFor or front until the stub's
 * answers have been shown, and checks views, the requests the stub recorded and the AppPref caches
 * the screens fill. Steps that need a second factor start an OTP activity; confirmAsked launches
 * it, confirms it with the stub's code and hands its result back to main by hand. Expected months
 * and days come from the clock through thisMonth, so the checks follow the current month.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeDetailHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ListPdfFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.PdfReaderFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ServiceDetailHistoryFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationDetailFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;

/** The notification inbox and its detail; the monthly charges chart; the bill files of a month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NotificationChargeTest extends HomeTabRun {

    /** This month in the pattern. */
    private static String thisMonth(String pattern) {
        // Formats the current date in the default locale; the pattern "yyyy-MM-01" pins the day to
        // 01, the form used in the charge cache keys checked below.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void inboxOpensTheNotificationsDetail() {
        NotificationFragment inbox = open(NotificationFragment.newInstance(), NotificationFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.rvNotification);
        // Both counts are needed: the adapter can hold items before layout has made any row views,
        // and the clicks below reach rows through getChildAt.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() >= 1));
        // a single page: the page after it (asked on reaching the list's end) adds nothing
        Screens.idleFor(2);
        // An exact count after the extra idle shows that loading the next page added no items.
        assertEquals(3, list.getAdapter().getItemCount());
        // with notifications listed, no "no data" note
        assertFalse(inbox.getView().findViewById(R.id.tvMsgNoData).isShown());
        list.getChildAt(0).findViewById(R.id.rlContent).performClick();

        // The title is checked at once, but the body is waited for, since it is filled in after
        // the detail comes in front.
        NotificationDetailFragment detail = front(NotificationDetailFragment.class);
        assertEquals("Khuyến mãi nạp thẻ", text(detail, R.id.tvNotiTitle));
        assertTrue(waitFor(() -> text(detail, R.id.tvContent).equals("Nạp thẻ hôm nay nhận thêm 20%")));

        // a notification that carries a link key opens its screen through the home tab's switch
        detail.pop();
        front(NotificationFragment.class);
        // The inbox lays its rows out again after the pop, so the second row is waited for before
        // it is clicked.
        assertTrue(waitFor(() -> list.getChildCount() >= 2));
        list.getChildAt(1).findViewById(R.id.rlContent).performClick();
        // This row's notification carries a link key, so its click brings the recharge screen
        // forward; popping it returns to the inbox.
        front(RechargeFragment.class).pop();
        // another notice opens its own detail, once its answer came
        front(NotificationFragment.class);
        assertTrue(waitFor(() -> list.getChildCount() >= 3));
        list.getChildAt(2).findViewById(R.id.rlContent).performClick();
        NotificationDetailFragment other = front(NotificationDetailFragment.class);
        // Waiting for both the recorded request with noticationId 13 and the loading dialog to
        // close ensures the texts come from the detail answer and not from the list item.
        assertTrue(waitFor(() -> server.received("/api/notification/detail").optInt("noticationId") == 13 && !other.hudLoading.isShowing()));
        assertEquals("Bảo trì hệ thống", text(other, R.id.tvNotiTitle));
        assertEquals("Hệ thống bảo trì từ 0h đến 2h", text(other, R.id.tvContent));
        other.pop();
        // both read: the home, in front again, counts none unread
        inbox.pop();
        HomeFragment home = front(HomeFragment.class);
        // The unread badge is hidden once both notifications have been read.
        assertTrue(waitFor(() -> !home.getView().findViewById(R.id.tvUnreadCount).isShown()));
    }

    @Test
    public void notificationsDetailRebuiltWithTheScreenShowsItsTitle() {
        NotificationFragment inbox = open(NotificationFragment.newInstance(), NotificationFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.rvNotification);
        assertTrue(waitFor(() -> list.getChildCount() >= 1));
        list.getChildAt(0).findViewById(R.id.rlContent).performClick();
        front(NotificationDetailFragment.class);
        // the phone turned sideways: the system rebuilds the screen and the detail, which shows the notification again
        main = mainController.recreate().get();
        assertEquals("Khuyến mãi nạp thẻ", text(front(NotificationDetailFragment.class), R.id.tvNotiTitle));
    }

    @Test
    public void giftNoticeOpensTheProgrammeOfItsData() {
        // the app started by a gift push (type 9), which names the programme's screen and data: it opens once
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent, carrying the push extras, starts the app as a tapped push would;
        // Screens.next then supplies the activity that came up, which replaces main.
        Screens.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                .putExtra("notiID", "5").putExtra("type", "9").putExtra("title", "Quà tặng")
                .putExtra("screen", "join_ctkm_042021").putExtra("metadata", "{\"ctkmId\": \"7\"}"));
        main = Screens.next(15);
        front(CtkmBirthday21Fragment.class);
        // a gift notice of the inbox opens the programme of the data the push left
        NotificationFragment inbox = open(NotificationFragment.newInstance(), NotificationFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.rvNotification);
        assertTrue(waitFor(() -> list.getChildCount() >= 2));
        // The second row is the gift notice; it must open the same programme screen that the push
        // opened.
        list.getChildAt(1).findViewById(R.id.rlContent).performClick();
        front(CtkmBirthday21Fragment.class);
        // The stub recorded ctkmId "7", the value from the push's metadata, so the programme was
        // opened with the data the push left.
        assertEquals("7", server.received("/api/ctkm/check-status-in-ctkm").optString("ctkmId"));
        Screens.closeAll();
    }

    @Test
    public void monthlyChargesAreCachedAndDrawn() {
        ChargePreHistoryFragment charges = open(ChargePreHistoryFragment.newInstance(), ChargePreHistoryFragment.class);
        // The cache holding this month's key shows that the answer was stored before the chart is
        // checked.
        assertTrue(waitFor(() -> appPref.getCacheDataChargeHistory().contains(thisMonth("yyyy-MM-01"))));
        BarChart chart = charges.getView().findViewById(R.id.chart);
        // The chart gets its data only after the answer has been drawn, so the data is waited for
        // rather than read at once.
        assertTrue(waitFor(() -> chart.getData() != null));
        assertNotNull(chart.getData().getDataSets());
    }

    @Test
    public void seventhMonthIsShownWithItsCharges() {
        ChargePreHistoryFragment charges = open(ChargePreHistoryFragment.newInstance(), ChargePreHistoryFragment.class);
        // The month label includes the current month, for example "…/" followed by month and year
        // in "MM/yyyy".
        assertTrue(waitFor(() -> text(charges, R.id.tvMonth).contains(thisMonth("MM/yyyy"))));
    }

    /** The files asked: the code sent confirmed on the OTP screen that the page started, its answer handed back. */
    private void secondFactor(ChargeHistoryFragment history) {
        // The click starts the OTP activity for a result; confirmAsked picks that start up.
        click(history, R.id.btChargeHistory);
        confirmAsked();
    }

    /** The code sent confirmed on the OTP screen that the page started, its answer handed back. */
    private void confirmAsked() {
        Intent[] asked = {null};
        // getNextStartedActivity hands each recorded start out once, so the intent is stored in
        // the array on the first hit; the array lets the lambda write it.
        assertTrue(waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivity()) != null));
        // The recorded intent is only logged by Robolectric, so the OTP screen is launched here to
        // run it.
        Activity otp = Screens.launch(asked[0]);
        Screens.confirmOtp(otp, server.otp(PHONE));
        // The OTP screen's result code is passed back to main as the answer to the stored intent,
        // which lets the page continue to the files.
        shadowOf(main).receiveResult(asked[0], shadowOf(otp).getResultCode(), null);
    }

    @Test
    public void billFilesOfTheChosenMonthAreListed() {
        ChargeHistoryFragment history = open(ChargeHistoryFragment.newInstance(), ChargeHistoryFragment.class);
        assertTrue(waitFor(() -> text(history, R.id.tvChooseMonth).equals(thisMonth("MM/yyyy"))));

        click(history, R.id.tvChooseType);
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // The last item of the type menu is taken; choosing it enables the files button, as the
        // next assertion checks.
        MenuItem detail = types.getMenu().getItem(types.getMenu().size() - 1);
        // The popup is never tapped in a test, so its item listener is called directly.
        shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(detail);
        assertTrue(history.getView().findViewById(R.id.btChargeHistory).isEnabled());

        secondFactor(history);
        ListPdfFragment files = front(ListPdfFragment.class);
        RecyclerView rvPdf = files.getView().findViewById(R.id.rvPdf);
        // The chosen month lists exactly two bill files.
        assertEquals(2, rvPdf.getAdapter().getItemCount());
    }

    @Test
    public void theMonthsSingleSummaryFileIsFetchedFromTheServer() throws Exception {
        ChargeHistoryFragment history = open(ChargeHistoryFragment.newInstance(), ChargeHistoryFragment.class);
        assertTrue(waitFor(() -> text(history, R.id.tvChooseMonth).equals(thisMonth("MM/yyyy"))));
        // the summary is offered once the number's subscription (get-sub-info) has come
        assertTrue(waitFor(() -> {
            // The menu is rebuilt on each click, so clicking inside the wait gets a fresh menu
            // until the subscription answer adds the third item.
            click(history, R.id.tvChooseType);
            return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == 3;
        }));
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 is the summary entry, which appears only after the subscription answer.
        shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().getItem(1));
        secondFactor(history);
        front(PdfReaderFragment.class);
        File bill = new File(main.getCacheDir(), "bill_0.pdf");
        // The file is written after the reader opens, so its length is waited for.
        assertTrue(waitFor(() -> bill.length() > 0));
        String pdf = new String(Files.readAllBytes(bill.toPath()), StandardCharsets.US_ASCII);
        // The stub's PDF names the path it was asked for, so this month's "MM-yyyy/tong-hop.pdf"
        // in the bytes proves which file was fetched; the text serves as the failure message.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains(thisMonth("MM-yyyy") + "/tong-hop.pdf"));
    }

    @Test
    public void billEmailIsConfirmedWithTheCodeSentToIt() {
        ChargeHistoryFragment history = open(ChargeHistoryFragment.newInstance(), ChargeHistoryFragment.class);
        ((EditText) history.getView().findViewById(R.id.etEmail)).setText("an@example.vn");
        click(history, R.id.btRegister);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText code = confirm.findViewById(R.id.etOtp);
        // The wrong code is chosen to differ from the stub's: "111111" if the stub's is "000000",
        // otherwise "000000".
        code.setText("000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        confirm.findViewById(R.id.btConfirm).performClick();
        assertTrue(toastShown("Mã OTP không chính xác"));
        // A wrong code leaves the dialog open, so the right code can be retried in it.
        assertTrue(confirm.isShowing());
        code.setText(server.otp(PHONE));
        confirm.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitFor(() -> !confirm.isShowing()));
    }

    @Test
    public void dataChargesOfAMonthAreListedNewestFirst() {
        // the data row of this month's cycle on the charge history
        ChargePreHistoryFragment charges = open(ChargePreHistoryFragment.newInstance(), ChargePreHistoryFragment.class);
        RecyclerView kinds = charges.getView().findViewById(R.id.rvChargeDetail);
        // Six kind rows; index 3 is the data row.
        assertTrue(waitFor(() -> kinds.getChildCount() == 6));
        kinds.getChildAt(3).performClick();
        ChargeDetailHistoryFragment detail = front(ChargeDetailHistoryFragment.class);
        RecyclerView rows = detail.getView().findViewById(R.id.rvDetail);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2));
        // the data rows of this month: the row of the 2nd (2.000đ, on the 1st dated today) comes before the one of the 1st
        String second = String.format("%02d", Math.min(2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))) + thisMonth("/MM/yyyy");
        // The cache key is kind 3 plus the month; JSON may escape "/" as "\/", which is undone
        // before searching.
        assertTrue(appPref.getCacheCharge("3:" + thisMonth("yyyy-MM-01")).replace("\\/", "/").contains(second));
        String shown = Screens.describe(main);
        // The describe text lists rows top to bottom, so 2.000 appearing before 1.000 shows newest
        // first.
        assertTrue(shown.indexOf("2.000") < shown.indexOf("1.000"));
    }

    @Test
    public void serviceTotalOfAMonthIsWhatItsDetailLists() throws Exception {
        // this month's service total on the charge history, its detail opened with the code sent
        ChargePreHistoryFragment charges = open(ChargePreHistoryFragment.newInstance(), ChargePreHistoryFragment.class);
        RecyclerView kinds = charges.getView().findViewById(R.id.rvChargeDetail);
        assertTrue(waitFor(() -> kinds.getChildCount() == 6));
        // The total is read before the click, while the row is still on screen.
        String total = ((TextView) kinds.getChildAt(2).findViewById(R.id.tvDesc)).getText().toString();
        kinds.getChildAt(2).performClick();
        confirmAsked();
        ServiceDetailHistoryFragment detail = front(ServiceDetailHistoryFragment.class);
        ((ViewPager) detail.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // its two tabs' rows (the SMS's, the service's) add up to it, none dated after now
        String[] listed = new String[2];
        // Kinds 2 and 4 are the two tabs' caches; the assignments inside the lambda keep the last
        // texts read.
        assertTrue(waitFor(() -> !(listed[0] = appPref.getCacheCharge("2:" + thisMonth("yyyy-MM-01"))).isEmpty()
                && !(listed[1] = appPref.getCacheCharge("4:" + thisMonth("yyyy-MM-01"))).isEmpty()));
        int sum = 0;
        for (String rows : listed) {
            JSONArray data = new JSONObject(rows).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                sum += data.getJSONObject(i).getInt("charge");
                // Each row's time, in "dd/MM/yyyy HH:mm:ss", must not lie after the current time.
                assertTrue(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(data.getJSONObject(i).getString("time")).compareTo(new Date()) <= 0);
            }
        }
        assertTrue(sum > 0);
        // The sum is grouped with %,d and the commas are turned into dots, so 12345 becomes
        // "12,345đ", then "12.345đ".
        assertEquals(String.format("%,dđ", sum).replace(',', '.'), total);
    }
}
