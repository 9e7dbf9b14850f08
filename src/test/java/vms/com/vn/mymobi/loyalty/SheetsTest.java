/*
 * Robolectric tests that show bottom sheets over the main activity, each through the same call its
 * screen uses, and then drive their views directly. `main`, `mainController`, `appPref` and
 * `waitFor` are inherited from `LoyaltyRun`. Each test shows a sheet and waits through `sheet`
 * until the latest dialog holds a view it knows. It then types, clicks or rebuilds the activity
 * and checks visibility, enabled state, the callback's value or the intent that was started.
 */
package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.custom.PhoneConfirmBottomSheetFragment;
import vms.com.vn.mymobi.fragments.microsite.IntroduceMyPointFragment;

/** The loyalty and centre screens' bottom sheets, shown as their callers show them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SheetsTest extends LoyaltyRun {

    /**
     * Polls until the latest dialog exists and contains the view with the given id. An earlier
     * dialog without that view does not satisfy the wait. The test fails if the wait gives up, and
     * otherwise gets the same latest dialog that was checked.
     */
    private Dialog sheet(int withView) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(withView) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void phoneConfirmEnablesConfirmOnlyForTheBookedNumber() {
        // One-element array so the lambda can record the number handed back. It stays null unless
        // the confirm callback runs.
        String[] confirmed = {null};
        // The front screen's `appUtils` is passed into the sheet, as its caller passes it.
        BaseBackFragment root = (BaseBackFragment) Screens.front(main);
        // The booked number is given without its leading zero, yet the typed "0901234567" enables
        // confirm below, so the comparison accepts the leading-zero form.
        PhoneConfirmBottomSheetFragment.newInstance(main, phone -> confirmed[0] = phone, root.appUtils, "901234567")
                .show(main.getSupportFragmentManager(), "showPhoneConfirmBSD");
        Dialog dialog = sheet(R.id.etIsdn);
        EditText etIsdn = dialog.findViewById(R.id.etIsdn);
        View btConfirm = dialog.findViewById(R.id.btConfirm);
        // no warning before a number is typed
        assertEquals(View.GONE, dialog.findViewById(R.id.tvWarning).getVisibility());
        // Differs from the booked number only in its last digit, which is enough to disable
        // confirm and show the warning.
        etIsdn.setText("0901234568");
        assertFalse(btConfirm.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvWarning).getVisibility());

        etIsdn.setText("0901234567");
        assertTrue(btConfirm.isEnabled());
        // The click hands the typed text, with its leading zero, to the callback.
        btConfirm.performClick();
        assertEquals("0901234567", confirmed[0]);
    }

    @Test
    public void phoneConfirmRebuiltWithTheScreenClosesItself() {
        BaseBackFragment root = (BaseBackFragment) Screens.front(main);
        PhoneConfirmBottomSheetFragment.newInstance(main, phone -> { }, root.appUtils, "901234567")
                .show(main.getSupportFragmentManager(), "showPhoneConfirmBSD");
        sheet(R.id.etIsdn);
        // the phone turned sideways: the system rebuilds the screen and the sheet, whose confirmation went to the
        // screen before; the sheet closes itself, the screen under it shows again
        main = mainController.recreate().get();
        // Lets the rebuilt sheet run its start-up and dismiss itself before the fragment manager
        // is queried.
        Screens.idleFor(1);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("showPhoneConfirmBSD"));
        assertTrue(homeShown(root.getClass()));
    }

    /** The main screen's tab of that class shown (the home's banner pages sit on the activity's own manager). */
    private boolean homeShown(Class<?> tab) {
        // True once `MainFragment` exists and its child manager holds a fragment of exactly that
        // class (subclasses do not match) that is not hidden and has a view. Only the child
        // manager is searched.
        return waitFor(() -> main.findFragment(MainFragment.class) != null && main.findFragment(MainFragment.class).getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f.getClass() == tab && !f.isHidden() && f.getView() != null));
    }

    @Test
    public void resultSheetTellsTheOutcomeAndClosesOnItsButton() {
        BaseBackFragment root = (BaseBackFragment) Screens.front(main);
        boolean[] closed = {false};
        // The result sheet is shown on the front screen's parent manager. Its close callback flips
        // `closed[0]`.
        root.appUtils.showSuccessConfirmDialog2(root, root.getParentFragmentManager(), "Đăng ký đổi voucher", "Đổi voucher thành công",
                R.drawable.img_success_temp, new SpannableString("Mã đã gửi qua SMS"), () -> closed[0] = true);
        Dialog dialog = sheet(R.id.tvDetailMsg);
        assertEquals("Đổi voucher thành công", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("Mã đã gửi qua SMS", ((TextView) dialog.findViewById(R.id.tvDetailMsg)).getText().toString());
        // `tvBack` runs the close callback, which the next assertion checks.
        dialog.findViewById(R.id.tvBack).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void myPointIntroductionOffersTheApp() {
        // the partner's address that the home stored from MyPoint's check of the number (the stand-in's urlPartner)
        String partner = "https://api.carrier.example/mypoint/app";
        // Waits for the home's check to store the partner address in preferences, because the
        // sheet's download button opens whatever is stored there.
        assertTrue(waitFor(() -> partner.equals(appPref.getString("urlPartnerMyPoint"))));
        IntroduceMyPointFragment.newInstance(main).show(main.getSupportFragmentManager(), "Bottom Sheet Introduce");
        Dialog dialog = sheet(R.id.bvDowloadNow);
        dialog.findViewById(R.id.bvDowloadNow).performClick();
        // The activity started by the button tap. Its data string must be exactly the stored
        // address.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(partner, view.getDataString());
    }
}
