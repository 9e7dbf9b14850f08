/*
 * Shows the six-piece collection screen. onCreateView inflates the layout, binds the views and
 * runs initView, which reads the image-path list and the comma-separated piece string from the
 * arguments. Each image path is appended to a fixed host prefix and loaded with Glide. Paths 0 to
 * 3 fill the four small thumbnails, and each piece number 1 to 6 found in the piece string loads
 * path number minus one into the matching large image and is counted. The count drives the
 * progress message, and a count equal to six switches the texts to the completion state.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class Cmsn21PieceFragment extends BaseBackFragment {

    /**
     * Starts as an empty array, so the image loads below still run, with empty paths, when the
     * argument cannot be parsed.
     */
    JSONArray arrImage = new JSONArray();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMsgPiece)
    TextView tvMsgPiece;

    @BindView(R.id.tvDescPiece)
    TextView tvDescPiece;

    @BindView(R.id.ivImg1)
    ImageView ivImg1;

    @BindView(R.id.ivImg2)
    ImageView ivImg2;

    @BindView(R.id.ivImg3)
    ImageView ivImg3;

    @BindView(R.id.ivImg4)
    ImageView ivImg4;

    @BindView(R.id.ivImg5)
    ImageView ivImg5;

    @BindView(R.id.ivImg6)
    ImageView ivImg6;

    @BindView(R.id.ivSmall1)
    ImageView ivSmall1;

    @BindView(R.id.ivSmall2)
    ImageView ivSmall2;

    @BindView(R.id.ivSmall3)
    ImageView ivSmall3;

    @BindView(R.id.ivSmall4)
    ImageView ivSmall4;

    @BindView(R.id.tvNeedDesc)
    TextView tvNeedDesc;

    @BindView(R.id.llPiece)
    LinearLayout llPiece;

    /**
     * Packs the arguments that initView reads back: "count" is the comma-separated piece list and
     * "arrImage" is JSON array text holding the image paths.
     */
    public static Cmsn21PieceFragment newInstance(String title, String count, String arrImage) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("count", count);
        args.putString("arrImage", arrImage);

        Cmsn21PieceFragment fragment = new Cmsn21PieceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cmsn21_piece, container, false);
        // ButterKnife.bind must run before initView, because initView reads every bound field.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Number of pieces the count must reach for the completion texts to replace the progress
        // texts.
        int PIECE_COUNT = 6;

        /**
         * set margin
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the toolbar's layout params with full width and wrapped height, and pushes it
        // down by the status bar height.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        try {
            // On a JSONException the stack trace is printed and arrImage keeps its previous value,
            // which on first creation is the empty array from the field initializer.
            arrImage = new JSONArray(getArguments().getString("arrImage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The thumbnails show paths 0 to 3. optString returns an empty string for a missing index,
        // so that load uses the bare host prefix.
        Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(0)).into(ivSmall1);
        Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(1)).into(ivSmall2);
        Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(2)).into(ivSmall3);
        Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(3)).into(ivSmall4);

        tvTitle.setText("Sưu tập mảnh ghép");
        tvDescPiece.setText(context.getString(R.string.birthday_21_desc_piece));

        /**
         * Show piece
         */
        String piece = getArguments().getString("count");

        // Counts accepted piece numbers. For "I1,I3,I6" the tokens become 1, 3 and 6, and count
        // ends at 3.
        int count = 0;
        if (piece != null && !piece.isEmpty()) {
            try {
                String[] arrPiece = piece.split(",");
                for (String str : arrPiece) {
                    // Strips every capital I, so a token such as "I4" parses as 4. Any other stray
                    // character, including a space, makes parseInt throw.
                    String strPiece = str.replaceAll("I", "");

                    // The inner catch logs a bad token and moves on to the next one, so one
                    // malformed entry does not drop the rest.
                    try {
                        int j = Integer.parseInt(strPiece);
                        // Each piece n shows path n minus one in the matching large image. Pieces
                        // 1 to 4 also hide their thumbnail with INVISIBLE, which keeps its layout
                        // space, while pieces 5 and 6 have no thumbnail. A repeated number is
                        // counted again each time it appears.
                        switch (j) {
                            case 1:
                                ivImg1.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(0)).into(ivImg1);
                                ivSmall1.setVisibility(View.INVISIBLE);
                                count++;
                                break;
                            case 2:
                                ivImg2.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(1)).into(ivImg2);
                                ivSmall2.setVisibility(View.INVISIBLE);
                                count++;
                                break;
                            case 3:
                                ivImg3.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(2)).into(ivImg3);
                                ivSmall3.setVisibility(View.INVISIBLE);
                                count++;
                                break;
                            case 4:
                                ivImg4.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(3)).into(ivImg4);
                                ivSmall4.setVisibility(View.INVISIBLE);
                                count++;
                                break;
                            case 5:
                                ivImg5.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(4)).into(ivImg5);
                                count++;
                                break;
                            case 6:
                                ivImg6.setVisibility(View.VISIBLE);
                                Glide.with(_mActivity).load("https://api.carrier.example" + arrImage.optString(5)).into(ivImg6);
                                count++;
                                break;
                            // Numbers outside 1 to 6 are ignored and not counted.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }

        // Clearing the background resource first removes any drawable before the plain white
        // colour is applied.
        llPiece.setBackgroundResource(0);
        llPiece.setBackgroundColor(Color.WHITE);

        ivImg1.setVisibility(View.VISIBLE);
        ivImg2.setVisibility(View.VISIBLE);
        ivImg3.setVisibility(View.VISIBLE);
        ivImg4.setVisibility(View.VISIBLE);
        ivImg5.setVisibility(View.VISIBLE);
        ivImg6.setVisibility(View.VISIBLE);

        // Fills count into the format placeholder of the progress string resource.
        tvMsgPiece.setText(String.format(context.getString(R.string.birthday_21_msg_piece), count));

        /**
         * complete all piece
         */
        if (count == PIECE_COUNT) {
            tvMsgPiece.setText(context.getString(R.string.birthday_21_msg_piece_complete));
            tvDescPiece.setText(context.getString(R.string.birthday_21_desc_success));
            tvNeedDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the ivBack view by Cmsn21PieceFragment_ViewBinding through a debounced listener; it
     * delegates to the inherited pop().
     */
    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
