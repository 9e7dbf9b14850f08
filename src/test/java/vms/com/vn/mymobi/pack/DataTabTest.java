package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.R;

import vms.com.vn.mymobi.fragments.data.DataFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The data tab: its grouped list from the server, a data package registered when the balance covers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTabTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        new AppPref(RuntimeEnvironment.getApplication()).setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /** The C90N row's register button, once the list is shown. */
    private static TextView registerButton(View root) {
        if (root instanceof TextView && root.getId() == R.id.tvRegisterCombo && root.isShown()
                && PackHost.texts((View) root.getParent()).contains("C90N")) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = registerButton(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog confirm(DataFragment tab) {
        TextView[] register = {null};
        assertTrue(PackHost.idleUntil(() -> (register[0] = registerButton(tab.getView())) != null));
        Dialog before = ShadowDialog.getLatestDialog();
        register[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dataPackageIsRegisteredWhenTheBalanceCoversIt() {
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());

        // no balance for 90.000: the top-up offer instead of the registration
        Dialog topUp = confirm(tab);
        assertTrue(PackHost.texts(topUp.getWindow().getDecorView()).contains(tab.getString(R.string.package_register_not_money)));
        topUp.dismiss();

        appPref.setTotalBalance(100000);
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()) != null
                && registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));
    }

    @Test
    public void registeredDataPackageShowsInThePackagesTabDataBlock() {
        new AppPref(RuntimeEnvironment.getApplication()).setTotalBalance(100000);
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()) != null
                && registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));
        // the packages tab shows it in its data block
        PackageFragment packages = PackHost.open(PackageFragment.newInstance());
        assertTrue(PackHost.idleUntil(() -> ((TextView) packages.getView().findViewById(R.id.tvInfoData)).getText().toString().startsWith("C90N")));
    }

    @Test
    public void dataPackageOfTheDetailSheetIsOfferedForRenewal() {
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        new AppPref(RuntimeEnvironment.getApplication()).setTotalBalance(100000);
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));

        // the sheet lists the package held; a tap on its row asks to renew it
        tab.getView().findViewById(R.id.tvMsgSeeMore).performClick();
        RecyclerView held = ShadowDialog.getLatestDialog().findViewById(R.id.rvData);
        assertTrue(PackHost.idleUntil(() -> held.getChildCount() == 1));
        held.getChildAt(0).performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvData) == null
                && PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("C90N")));
    }
}
