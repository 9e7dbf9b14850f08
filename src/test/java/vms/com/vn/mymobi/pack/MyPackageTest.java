package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.androidnetworking.error.ANError;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackageBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/** The sheet of one subscribed package: buy data, cancel, and auto-renew confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPackageTest {

    private ApiStubServer server;
    private AppPref appPref;
    private final String[] actions = {""};

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    private Dialog show(BaseBackFragment host, PackageInfo pack) {
        Dialog before = ShadowDialog.getLatestDialog();
        MyPackageBottomSheetFragment.newInstance(host.getContext(), host.getActivity(), pack, appPref, new AppUtils(),
                new MyPackageBottomSheetFragment.MyPackageOnclick() {
                    @Override
                    public void onBuyData(PackageInfo p) {
                        actions[0] += "buy " + p.getPackageCode() + ";";
                    }

                    @Override
                    public void onCancelPack(PackageInfo p) {
                        actions[0] += "cancel " + p.getPackageCode() + ";";
                    }

                    @Override
                    public void onPackageRenewed(String packageCode) {
                        actions[0] += "renewed " + packageCode + ";";
                    }

                    @Override
                    public void onRefresh(List<PackageInfo> packageInfoList) {
                    }
                }).show(host.getParentFragmentManager(), "my package");
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void packageSheetBuysCancelsAndRenewsByOtp() {
        // C120 registered through the app's network class
        boolean[] registered = {false};
        ApiMyMobifone api = new ApiMyMobifone(RuntimeEnvironment.getApplication());
        api.setCallBack(new ApiMyMobifone.CallBack() {
            @Override
            public void onResponse(JSONObject response, String url) {
                registered[0] = response.optBoolean("data");
            }

            @Override
            public void onError(ANError anError, String url) {
            }
        });
        api.registerPackage(4, "", "", "", 0, 1, "");
        assertTrue(PackHost.idleUntil(() -> registered[0]));

        PackageInfo pack = new PackageInfo();
        pack.setPackageCode("C120");
        pack.setPackageName("C120");
        pack.setPrice("120000");
        pack.setExpireTime("30/12/2026 23:59:59");
        pack.setData(4096);
        pack.setDataRemain(2048);
        pack.setIsAutoRenewApi(1);
        BaseBackFragment host = PackHost.open(new BaseBackFragment());

        Dialog sheet = show(host, pack);
        assertEquals("C120", ((TextView) sheet.findViewById(R.id.tvPackageName)).getText().toString());
        sheet.findViewById(R.id.tvBuyData).performClick();
        show(host, pack).findViewById(R.id.tvCancelPackage).performClick();
        assertEquals("buy C120;cancel C120;", actions[0]);

        // auto-renew: the confirmation, then the OTP sent to the subscriber
        sheet = show(host, pack);
        sheet.findViewById(R.id.tvExtendPackage).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutConfirmAuto).getVisibility());
        sheet.findViewById(R.id.tvConfirmExtend).performClick();
        ShadowActivity shadowHost = shadowOf(host.getActivity());
        Intent[] otpIntent = {null};
        assertTrue(PackHost.idleUntil(() -> (otpIntent[0] = shadowHost.peekNextStartedActivity()) != null));
        assertEquals(40, otpIntent[0].getIntExtra("type", 0));

        Activity otp = Robolectric.buildActivity(OtpAuthActivity.class, otpIntent[0]).setup().get();
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp("0901234567"));
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(PackHost.idleUntil(otp::isFinishing));
        assertEquals(otpIntent[0].getStringExtra("textConfirm"), server.received("/api/package/auto-renew").optString("textConfirm", null));
        ShadowActivity shadowOtp = shadowOf(otp);
        shadowHost.receiveResult(shadowHost.getNextStartedActivityForResult().intent, shadowOtp.getResultCode(), shadowOtp.getResultIntent());
        assertTrue(PackHost.idleUntil(() -> actions[0].endsWith("renewed C120;")));
    }
}
