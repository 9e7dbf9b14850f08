/*
 * Fills rows that describe the parts of a package, each row taking from one PackageChild its name
 * in the app language, a title, a type icon and a value.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PackageChildDetailHolder;
import vms.com.vn.mymobi.entity.PackageChild;
import vms.com.vn.mymobi.utils.AppPref;

public class PackageChildDetailAdapter extends RecyclerView.Adapter<PackageChildDetailHolder> {

    private Context context;
    private List<PackageChild> list;
    private AppPref appPref;
    /**
     * AppPref is created once here and read on every bind to choose the description language.
     */
    public PackageChildDetailAdapter(Context context, List<PackageChild> list) {
        this.context = context;
        this.list = list;
        appPref = new AppPref(context);
    }

    @Override
    public PackageChildDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_package_child_detail, parent, false);
        return new PackageChildDetailHolder(v);
    }

    @Override
    public void onBindViewHolder(PackageChildDetailHolder holder, int position) {
        PackageChild child = list.get(position);
        // A native language of "vi" picks the Vietnamese description; any other value uses the
        // English one.
        holder.getTvName().setText(appPref.getNativeLanguage().equals("vi")? child.getDescription() :child.getDescriptionEn());
        holder.getTvDesc().setText(child.getTitle());
        // Type 1 gets the call icon, 2 the SMS icon and 3 the signal icon. Other types show no
        // icon.
        switch (child.getType()){
            case 1:
                holder.getIvThumb().setImageResource(R.drawable.ic_phone_call);
                break;
            case 2:
                holder.getIvThumb().setImageResource(R.drawable.ic_sms);
                break;
            case 3:
                holder.getIvThumb().setImageResource(R.drawable.ic_signals);
                break;
            default:
                // Holders are reused, so clearing the drawable keeps a row of another type from
                // showing the icon of the row bound before it.
                holder.getIvThumb().setImageDrawable(null);
                break;
        }
        holder.getTvDetail().setText(child.getValue());
    }

    @Override
    public int getItemCount() {
        // size() is called on the list directly, so it must be non-null.
        return list.size();
    }
}
