/*
 * Parses the JSON array text from its arguments into a list of file strings and shows them with
 * PdfAdapter. On a tap it posts a StartFragmentEvent on the activity-scoped event bus, so the host
 * opens a PdfReaderFragment for that entry. The back icon pops this screen.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PdfAdapter;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Lists the bill files of one month; tapping one opens it in PdfReaderFragment.
 */
public class ListPdfFragment extends BaseBackFragment {
    private TextView tvTitle;
    private RecyclerView rvPdf;

    /**
     * Filled from the arguments in onCreateView; the adapter reads this same list.
     */
    private final List<String> listFile = new ArrayList<>();

    /**
     * data is the text of a JSON array of file links.
     */
    public static ListPdfFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);
        ListPdfFragment fragment = new ListPdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_pdf, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        rvPdf = view.findViewById(R.id.rvPdf);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        // The title is always the detail text, whatever the files are.
        tvTitle.setText(context.getString(R.string.fee_loai_chi_tiet));
        // If the text is null or is not a JSON array, the exception is only printed and the list
        // stays empty.
        try {
            JSONArray array = new JSONArray(getArguments().getString("data"));
            for (int i = 0; i < array.length(); i++) {
                listFile.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PdfAdapter adapter = new PdfAdapter(_mActivity, listFile);
        // The reader gets the tapped entry and its position, which names its cache file. It also
        // gets type 0, which gives the detail title because only type 2 changes it.
        adapter.setOnClickListener((list, position) -> EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(PdfReaderFragment.newInstance(list.get(position), position, 0))));
        // Files are listed in array order.
        rvPdf.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPdf.setAdapter(adapter);
        return view;
    }

    void clickBack() {
        pop();
    }
}
