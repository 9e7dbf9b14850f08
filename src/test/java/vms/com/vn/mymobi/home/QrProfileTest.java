/*
 * Tests the home QR scanner's result screens and the subscriber and business information screens.
 * The scanner tests feed a Result straight into handleResult and follow the screen brought to the
 * front: a JSON token leads to a login confirmation, while other text leads to a result screen
 * whose action copies the text or opens it as a link. The profile test checks the rows and update
 * time, then drives the ID-number bottom sheet from an empty submit to one that shows the number
 * list; the business test checks which fields are listed and the sheet offered for a phone row.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.FragmentSearchInfoBottomSheet;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.InfoKhdnFragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeConfirmLoginFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeResultFragment;

/** The QR scanner's two results (a web login, a text), and the subscriber's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class QrProfileTest extends HomeTabRun {

    @Test
    public void scannedLoginIsConfirmedAndTextIsCopied() {
        QRCodeFragment scanner = open(QRCodeFragment.newInstance(), QRCodeFragment.class);
        // In this test a JSON payload with a token leads to the login confirmation, while the
        // plain text scanned next leads to QRCodeResultFragment.
        scanner.handleResult(new Result("{\"token\":\"web-1\"}", null, null, BarcodeFormat.QR_CODE));
        QRCodeConfirmLoginFragment login = front(QRCodeConfirmLoginFragment.class);
        click(login, R.id.btLogin);
        assertTrue(toastShown("Login Success!"));

        // A new scanner instance is opened for the second scan.
        QRCodeFragment again = open(QRCodeFragment.newInstance(), QRCodeFragment.class);
        again.handleResult(new Result("MYMOBI-123", null, null, BarcodeFormat.QR_CODE));
        QRCodeResultFragment result = front(QRCodeResultFragment.class);
        click(result, R.id.btAction);
        // The clipboard is read through the activity's system service, so the copied text can be
        // checked directly.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MYMOBI-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scannedLinkOpensAndClosesTheScannerAndItsResult() {
        QRCodeFragment scanner = open(QRCodeFragment.newInstance(), QRCodeFragment.class);
        // Text shaped like a URL also lands on the result screen, and its action starts an
        // activity whose data string is that same URL.
        scanner.handleResult(new Result("https://www.operator.example/uu-dai", null, null, BarcodeFormat.QR_CODE));
        QRCodeResultFragment result = front(QRCodeResultFragment.class);
        click(result, R.id.btAction);
        assertEquals("https://www.operator.example/uu-dai", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Afterwards the home screen must be in front, so both the scanner and its result have
        // closed.
        front(HomeFragment.class);
    }

    @Test
    public void profileShowsTheSubscriberAndUnlocksDetailsWithTheIdNumber() throws Exception {
        PhoneInformationFragment profile = open(PhoneInformationFragment.newInstance(), PhoneInformationFragment.class);
        RecyclerView rows = profile.getView().findViewById(R.id.rvItem);
        // Eight rows are taken as the sign that the subscriber's data has loaded.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 8));
        // the time of its last update, not later than now
        String update = text(profile, R.id.tvUpdate);
        // The update line must start with the label, a space and 07:30:00・ , and its last 20
        // characters must parse as a time not later than now.
        assertTrue(update, update.startsWith(main.getString(R.string.msg_update_time) + " 07:30:00・ ")
                && !new java.text.SimpleDateFormat("HH:mm:ss・ dd/MM/yyyy").parse(update.substring(update.length() - 20)).after(new java.util.Date()));

        click(profile, R.id.bvDetails);
        assertTrue(waitFor(() -> ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof FragmentSearchInfoBottomSheet));
        View sheet = ((DialogFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment")).getView();
        // Confirming with an empty ID number keeps the sheet open and shows msg_input_id_number as
        // its error.
        sheet.findViewById(R.id.btConfirm).performClick();
        assertEquals(main.getString(R.string.msg_input_id_number), ((android.widget.TextView) sheet.findViewById(R.id.tvError)).getText().toString());

        ((EditText) sheet.findViewById(R.id.etIdNumber)).setText("012345678901");
        // A 12-digit ID number is accepted, and the profile's number list becomes visible.
        sheet.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitFor(() -> profile.getView().findViewById(R.id.rvListNumber).getVisibility() == View.VISIBLE));
    }

    @Test
    public void businessInfoListsOnlyTheFieldsThatHaveAValue() {
        InfoKhdnFragment info = open(InfoKhdnFragment.newInstance(), InfoKhdnFragment.class);
        RecyclerView rows = info.getView().findViewById(R.id.rvItem);
        // name, licence, tax code, account manager's phone, packages: the empty address and the "null" manager are left out
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 5));
        // laid out as on a phone, a tap on the account manager's number offers its sheet: call, SMS and cancel, each once, and no copy
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A fixed 1080x1920 layout creates the rows, so the children can be tapped by index.
        rows.layout(0, 0, 1080, 1920);
        // Index 3 is the fourth listed field, the account manager's phone row.
        rows.getChildAt(3).performClick();
        // The expected line lists the three options in order, with the number formatted into
        // title_call and title_sms and no copy option among them.
        String sheet = "dialog: [" + main.getString(R.string.title_call, "0909000111") + "] [" + main.getString(R.string.title_sms, "0909000111") + "] [" + main.getString(R.string.cancel) + "]\n";
        // The screen description is also the assertion message, so a mismatch shows what was on
        // screen.
        assertTrue(Screens.describe(main), waitFor(() -> Screens.describe(main).contains(sheet)));
    }
}
