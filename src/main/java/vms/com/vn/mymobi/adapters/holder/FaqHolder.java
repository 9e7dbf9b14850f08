/*
 * Caches a question row's number, question, answer and expand arrow views in final fields, found
 * once in the constructor. The holder keeps no expanded state of its own. Whoever binds a recycled
 * row must therefore set the answer's visibility and the arrow each time, or the row can show the
 * previous item's state.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Row of a question: its number, the question, the answer (shown when expanded) and the arrow.
 */
public class FaqHolder extends RecyclerView.ViewHolder {
    private final TextView tvIndex;
    private final TextView tvQuestion;
    private final TextView tvAnswer;
    private final ImageView ivExpand;

    public FaqHolder(@NonNull View itemView) {
        super(itemView);
        tvIndex = itemView.findViewById(R.id.tvIndex);
        tvQuestion = itemView.findViewById(R.id.tvQuestion);
        tvAnswer = itemView.findViewById(R.id.tvAnswer);
        ivExpand = itemView.findViewById(R.id.ivExpand);
    }

    public TextView getTvIndex() {
        return tvIndex;
    }

    public TextView getTvQuestion() {
        return tvQuestion;
    }

    public TextView getTvAnswer() {
        return tvAnswer;
    }

    public ImageView getIvExpand() {
        return ivExpand;
    }
}
