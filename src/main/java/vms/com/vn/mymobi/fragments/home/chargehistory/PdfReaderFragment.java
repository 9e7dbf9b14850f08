/*
 * onCreateView sets the title and the security note. Loading waits for onLazyInitView, which
 * writes the file to the cache on a background thread through save. Back on the main thread,
 * render then draws the pages. A failure in either step ends in the same error toast. The cache
 * file is named by the position argument, so two bills with the same position share one file, and
 * the later one overwrites it.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Shows one bill file: a link is downloaded (other text is taken as the file in Base64), kept in
 * the cache and its pages drawn one under another. A bill with security numbers shows them, as
 * they open the file.
 */
public class PdfReaderFragment extends BaseBackFragment {
    private TextView tvTitle;
    private TextView tvNote;
    private LinearLayout llPages;

    /**
     * Passes an empty string for security numbers, so the note is hidden.
     */
    public static PdfReaderFragment newInstance(String file, int position, int type) {
        return newInstance(file, position, type, "");
    }

    public static PdfReaderFragment newInstance(String file, int position, int type, String securityNumbers) {
        Bundle args = new Bundle();
        args.putString("file", file);
        args.putInt("position", position);
        args.putInt("type", type);
        args.putString("security", securityNumbers);
        PdfReaderFragment fragment = new PdfReaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_reader, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvNote = view.findViewById(R.id.tvNote);
        llPages = view.findViewById(R.id.llPages);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        // Type 2 gives the bill lookup title; any other type gives the detail title.
        tvTitle.setText(context.getString(getArguments().getInt("type") == 2 ? R.string.loopup_bill : R.string.fee_loai_chi_tiet));
        String security = getArguments().getString("security");
        // The note is visible only when security is non-null and non-empty.
        tvNote.setVisibility(security == null || security.isEmpty() ? View.GONE : View.VISIBLE);
        tvNote.setText(security);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        String file = getArguments().getString("file");
        // Position 3, for example, writes to bill_3.pdf in the cache directory, replacing any file
        // already there.
        File pdf = new File(_mActivity.getCacheDir(), "bill_" + getArguments().getInt("position") + ".pdf");
        // The HUD is shown on the main thread before the worker starts, and is dismissed only in
        // the block posted back.
        hudLoading.show();
        // save does network and file I/O, so it runs off the main thread. render adds views, so it
        // is posted back to the main looper.
        new Thread(() -> {
            boolean saved = save(file, pdf);
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the fragment was removed meanwhile, the result is dropped: nothing is drawn
                // and the HUD is not dismissed here.
                if (!isAdded()) return;
                hudLoading.dismiss();
                // render is skipped when saving failed, and both failures show the same toast.
                if (!saved || !render(pdf)) {
                    Toast.makeText(_mActivity, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    /**
     * Returns false on any exception or on an unsuccessful HTTP status. The file is opened before
     * anything is fetched, so a failed download can leave an empty or partial file behind.
     */
    private boolean save(String file, File pdf) {
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Any text that starts with "http" is fetched with a new OkHttpClient; "https" links
            // match too.
            if (file.startsWith("http")) {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(file).build()).execute()) {
                    // A status outside 200 to 299 returns false with nothing written.
                    if (!response.isSuccessful()) return false;
                    out.write(response.body().bytes());
                }
            } else {
                // Any other text is decoded as Base64. Text that is not valid Base64 throws
                // IllegalArgumentException, which the catch below turns into false.
                out.write(Base64.decode(file, Base64.DEFAULT));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each page becomes an ImageView appended to llPages in page order. Returns false if the file
     * cannot be opened as a PDF or a page fails; pages drawn before the failure stay on screen.
     */
    private boolean render(File pdf) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The bitmap is the screen width wide, with a height that keeps the page's
                    // ratio. For example, a 595 by 842 page on a 1080 pixel screen gives 1080 *
                    // 842 / 595 = 1528 by integer division. The Math.max guards stop a zero page
                    // width from dividing by zero and keep the height at least 1.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    // The bitmap is painted white first, so any area the page leaves transparent
                    // shows as white.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView ivPage = new ImageView(_mActivity);
                    ivPage.setAdjustViewBounds(true);
                    ivPage.setImageBitmap(bitmap);
                    // Pages are stacked under one another in the order they are rendered.
                    llPages.addView(ivPage);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void clickBack() {
        pop();
    }
}
