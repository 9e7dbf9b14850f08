/*
 * Keeps the twelve views of a match row in fields, so binding code fills a recycled row without
 * calling findViewById again. Two image views and two team views come in numbered pairs (ivThumb1
 * with ivThumb2, tvTeam1 with tvTeam2), and the predict control is the only Button; the rest are
 * TextViews.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of MatchAdapter (item_match), its views looked up once. */
public class MatchHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as Button, so callers get Button methods without a cast.
     */
    Button btPredict;
    /**
     * Index 1 and 2 line up with tvTeam1 and tvTeam2 only by name; the holder links them in no
     * other way.
     */
    ImageView ivThumb1;
    ImageView ivThumb2;
    TextView tvAddress;
    TextView tvLabelPredict;
    TextView tvPenalty;
    TextView tvPoint;
    TextView tvPredict;
    TextView tvResult;
    TextView tvTeam1;
    TextView tvTeam2;
    TextView tvTime;

    /**
     * All twelve lookups run here once; an id missing from the inflated layout leaves its field
     * null, and its getter then returns null.
     */
    public MatchHolder(@NonNull View itemView) {
        super(itemView);
        btPredict = itemView.findViewById(R.id.btPredict);
        ivThumb1 = itemView.findViewById(R.id.ivThumb1);
        ivThumb2 = itemView.findViewById(R.id.ivThumb2);
        tvAddress = itemView.findViewById(R.id.tvAddress);
        tvLabelPredict = itemView.findViewById(R.id.tvLabelPredict);
        tvPenalty = itemView.findViewById(R.id.tvPenalty);
        tvPoint = itemView.findViewById(R.id.tvPoint);
        tvPredict = itemView.findViewById(R.id.tvPredict);
        tvResult = itemView.findViewById(R.id.tvResult);
        tvTeam1 = itemView.findViewById(R.id.tvTeam1);
        tvTeam2 = itemView.findViewById(R.id.tvTeam2);
        tvTime = itemView.findViewById(R.id.tvTime);
    }

    public Button getBtPredict() {
        return btPredict;
    }

    public ImageView getIvThumb1() {
        return ivThumb1;
    }

    public ImageView getIvThumb2() {
        return ivThumb2;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvLabelPredict() {
        return tvLabelPredict;
    }

    public TextView getTvPenalty() {
        return tvPenalty;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public TextView getTvPredict() {
        return tvPredict;
    }

    public TextView getTvResult() {
        return tvResult;
    }

    public TextView getTvTeam1() {
        return tvTeam1;
    }

    public TextView getTvTeam2() {
        return tvTeam2;
    }

    public TextView getTvTime() {
        return tvTime;
    }
}
