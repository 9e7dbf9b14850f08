/*
 * Base class for the promotion tests. Before each test it starts an ApiStubServer, points
 * ApiMyMobifone at it through a system property, and stores the subscriber's number and API secret
 * in AppPref. After each test it stops the server and clears the property. Its static helpers read
 * a TextView's text, wait for a toast, wait for a list's row count, lay a list out to fetch a row,
 * and resolve string resources.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.more.MoreHost;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** Promotions, gifts and games run for a signed-in subscriber against the API stand-in. */
public abstract class PromoRun {
    static final String PHONE = "0901234567";

    ApiStubServer server;
    AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // The property must be set before any screen opens, and tearDown clears it so it does not
        // carry into later tests run in the same JVM.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber(PHONE);
        appPref.setApiSecret("secret-" + PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    static String text(View view, int id) {
        // Throws if the id is absent or its view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean toast(String text) {
        return MoreHost.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    /** The list once it shows this many rows. */
    static RecyclerView rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        // The count must match exactly and at least one child must be attached, so callers can use
        // getChildAt(0) afterwards.
        assertTrue("rows of " + rv + ": " + (rv.getAdapter() == null ? "no adapter" : rv.getAdapter().getItemCount()), MoreHost.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0, 10));
        return rv;
    }

    /** The row of the list laid out as on a phone screen (its place in the layout leaves it little room here). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, and the
        // explicit 1080 by 1920 layout makes more rows present.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
