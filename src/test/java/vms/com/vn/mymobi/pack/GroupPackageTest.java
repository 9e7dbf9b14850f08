/*
 * Tests the group package screens with no server started here. GroupPackageDetailFragment opened
 * by itself is expected to show CTG100 with three members. Its add and leave buttons open separate
 * dialogs, each closed by ivClose. A member row opens ChildPackageDetailFragment in the
 * SupportActivity. A ContentProvider registered under the contacts authority feeds the add
 * dialog's contact picker, which must turn the international number into a local one.
 */
package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.pack.v4.ChildPackageDetailFragment;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageDetailFragment;

/** A group package: its balances and members, a member's detail, and the add and leave dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupPackageTest {

    @Test
    public void membersOpenTheirDetailAndDialogsAddOrLeave() {
        GroupPackageDetailFragment screen = PackHost.open(GroupPackageDetailFragment.newInstance());
        assertEquals("CTG100", ((TextView) screen.getView().findViewById(R.id.packageName)).getText().toString());
        RecyclerView members = screen.getView().findViewById(R.id.listChildren);
        // Counts adapter items rather than child views, so it holds before any layout.
        assertEquals(3, members.getAdapter().getItemCount());

        screen.getView().findViewById(R.id.btnAddChild).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertNotNull(add.findViewById(R.id.edt_isdn));
        add.findViewById(R.id.ivClose).performClick();
        // ivClose must dismiss the add dialog, not just hide its content.
        assertTrue(!add.isShowing());
        // ButterKnife takes one click per main looper turn
        shadowOf(Looper.getMainLooper()).idle();

        screen.getView().findViewById(R.id.btnExitGroup).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        // Compared with add, so that a stale add dialog cannot pass as the leave dialog.
        assertTrue(leave != add && leave.isShowing());
        leave.findViewById(R.id.ivClose).performClick();

        members.measure(0, 0);
        // Laid out 3000 px tall so all three member rows are bound before the first is clicked.
        members.layout(0, 0, 1000, 3000);
        members.getChildAt(0).performClick();
        // This wait's result is ignored; the assertion below is what fails if the detail never
        // opens.
        PackHost.idleUntil(() -> ((SupportActivity) screen.getActivity()).findFragment(ChildPackageDetailFragment.class) != null);
        assertNotNull(((SupportActivity) screen.getActivity()).findFragment(ChildPackageDetailFragment.class));
    }

    @Test
    public void packageDetailFactoryOpensThePackageDetailScreen() {
        // Index 0 is passed to the factory; the test checks that the result is exactly
        // PackageDetailFragment, not a subclass.
        Object screen = PackHost.open(PackageDetailFragment.newInstance(0));
        assertEquals(PackageDetailFragment.class, screen.getClass());
        assertNotNull(((PackageDetailFragment) screen).getView().findViewById(R.id.tvPackageName));
    }

    @Test
    public void contactPickedFromTheListGivesTheNewMembersNumber() {
        // The permission is granted first, so the picker reads contacts instead of asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // the device's contacts: one, with an international number
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // The query ignores the uri, selection and order, and always returns the same one
                // row with these four columns.
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI});
                phones.addRow(new Object[]{"Lan", "+84 912-345-678", null, null});
                return phones;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        GroupPackageDetailFragment screen = PackHost.open(GroupPackageDetailFragment.newInstance());
        screen.getView().findViewById(R.id.btnAddChild).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.ivOpenContact).performClick();
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.rvItem);
        // The contact list loads asynchronously, so the test waits for its single row.
        assertTrue(PackHost.idleUntil(() -> contacts.getChildCount() == 1));
        contacts.getChildAt(0).performClick();
        // "+84 912-345-678" must reach the number field as "0912345678": +84 replaced by 0, and
        // spaces and dashes removed.
        assertEquals("0912345678", ((EditText) add.findViewById(R.id.edt_isdn)).getText().toString());
    }
}
