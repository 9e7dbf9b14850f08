/*
 * Runs a multi-page satisfaction survey as an activity and submits every answer in one network
 * call. The user moves forward through pages 1 to 4 with one accept button, and page 5 is the
 * thank-you screen shown after a successful submission. Both check-change listeners record each
 * answer in the value fields and set `isAccept`, which `clickAccept` reads to decide whether to
 * advance or submit. On page 4, `clickAccept` builds the request from all stored fields, and
 * `onResponse` either moves to page 5 and closes the screen or shows the server's error message.
 * Leaving before completion goes through a confirmation dialog in `onBackPressed`.
 */
package vms.com.vn.mymobi.fragments.more.customercare.survey;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Registers itself as the listener for every checkbox and radio group and as the network callback,
 * so all answer tracking and the response handling go through this one object.
 */
public class SurveyFragment extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApiMyMobifone.CallBack {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBin)
    ImageView ivBin;

    /**
     * There is one radio group per rated question: seven on page 2, five on page 3 and one on page
     * 4.
     */
    @BindView(R.id.rg_2_1)
    RadioGroup rg_2_1;
    @BindView(R.id.rg_2_2)
    RadioGroup rg_2_2;
    @BindView(R.id.rg_2_3)
    RadioGroup rg_2_3;
    @BindView(R.id.rg_2_4)
    RadioGroup rg_2_4;
    @BindView(R.id.rg_2_5)
    RadioGroup rg_2_5;
    @BindView(R.id.rg_2_6)
    RadioGroup rg_2_6;
    @BindView(R.id.rg_2_7)
    RadioGroup rg_2_7;
    @BindView(R.id.rg_3_1)
    RadioGroup rg_3_1;
    @BindView(R.id.rg_3_2)
    RadioGroup rg_3_2;
    @BindView(R.id.rg_3_3)
    RadioGroup rg_3_3;
    @BindView(R.id.rg_3_4)
    RadioGroup rg_3_4;
    @BindView(R.id.rg_3_5)
    RadioGroup rg_3_5;
    @BindView(R.id.rg_4)
    RadioGroup rg_4;

    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tabLayout)
    LinearLayout tabLayout;
    @BindView(R.id.rb_4_0)
    RadioButton rb_4_0;
    @BindView(R.id.rb_4_1)
    RadioButton rb_4_1;
    @BindView(R.id.rb_4_2)
    RadioButton rb_4_2;
    @BindView(R.id.rb_4_3)
    RadioButton rb_4_3;
    @BindView(R.id.rb_4_4)
    RadioButton rb_4_4;
    /**
     * The seven page 1 checkboxes are read in order 1 to 7 to build the comma-separated
     * `chooseToBuy` string.
     */
    @BindView(R.id.checkbox1)
    CheckBox checkBox1;
    @BindView(R.id.checkbox2)
    CheckBox checkBox2;
    @BindView(R.id.checkbox3)
    CheckBox checkBox3;
    @BindView(R.id.checkbox4)
    CheckBox checkBox4;
    @BindView(R.id.checkbox5)
    CheckBox checkBox5;
    @BindView(R.id.checkbox6)
    CheckBox checkBox6;
    @BindView(R.id.checkbox7)
    CheckBox checkBox7;
    @BindView(R.id.etReason1)
    EditText etReason1;

    /**
     * The buttons of each question use the suffixes 0, 1 and 2, matching the values 0, 1 and 2
     * stored by the radio listener.
     */
    @BindView(R.id.rb_2_1_0)
    RadioButton rb_2_1_0;
    @BindView(R.id.rb_2_1_1)
    RadioButton rb_2_1_1;
    @BindView(R.id.rb_2_1_2)
    RadioButton rb_2_1_2;
    @BindView(R.id.rb_2_2_0)
    RadioButton rb_2_2_0;
    @BindView(R.id.rb_2_2_1)
    RadioButton rb_2_2_1;
    @BindView(R.id.rb_2_2_2)
    RadioButton rb_2_2_2;
    @BindView(R.id.rb_2_3_0)
    RadioButton rb_2_3_0;
    @BindView(R.id.rb_2_3_1)
    RadioButton rb_2_3_1;
    @BindView(R.id.rb_2_3_2)
    RadioButton rb_2_3_2;
    @BindView(R.id.rb_2_4_0)
    RadioButton rb_2_4_0;
    @BindView(R.id.rb_2_4_1)
    RadioButton rb_2_4_1;
    @BindView(R.id.rb_2_4_2)
    RadioButton rb_2_4_2;
    @BindView(R.id.rb_2_5_0)
    RadioButton rb_2_5_0;
    @BindView(R.id.rb_2_5_1)
    RadioButton rb_2_5_1;
    @BindView(R.id.rb_2_5_2)
    RadioButton rb_2_5_2;
    @BindView(R.id.rb_2_6_0)
    RadioButton rb_2_6_0;
    @BindView(R.id.rb_2_6_1)
    RadioButton rb_2_6_1;
    @BindView(R.id.rb_2_6_2)
    RadioButton rb_2_6_2;
    @BindView(R.id.rb_2_7_0)
    RadioButton rb_2_7_0;
    @BindView(R.id.rb_2_7_1)
    RadioButton rb_2_7_1;
    @BindView(R.id.rb_2_7_2)
    RadioButton rb_2_7_2;

    @BindView(R.id.rb_3_1_0)
    RadioButton rb_3_1_0;
    @BindView(R.id.rb_3_1_1)
    RadioButton rb_3_1_1;
    @BindView(R.id.rb_3_1_2)
    RadioButton rb_3_1_2;
    @BindView(R.id.rb_3_2_0)
    RadioButton rb_3_2_0;
    @BindView(R.id.rb_3_2_1)
    RadioButton rb_3_2_1;
    @BindView(R.id.rb_3_2_2)
    RadioButton rb_3_2_2;
    @BindView(R.id.rb_3_3_0)
    RadioButton rb_3_3_0;
    @BindView(R.id.rb_3_3_1)
    RadioButton rb_3_3_1;
    @BindView(R.id.rb_3_3_2)
    RadioButton rb_3_3_2;
    @BindView(R.id.rb_3_4_0)
    RadioButton rb_3_4_0;
    @BindView(R.id.rb_3_4_1)
    RadioButton rb_3_4_1;
    @BindView(R.id.rb_3_4_2)
    RadioButton rb_3_4_2;
    @BindView(R.id.rb_3_5_0)
    RadioButton rb_3_5_0;
    @BindView(R.id.rb_3_5_1)
    RadioButton rb_3_5_1;
    @BindView(R.id.rb_3_5_2)
    RadioButton rb_3_5_2;
    @BindView(R.id.etOther)
    EditText etOther;
    /**
     * Supplies the 0 to 10 score sent as the last survey field; only its left thumb is read.
     */
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    /**
     * Only one of these page containers is visible at a time; `setTab` switches them, and the
     * fifth is the thank-you screen.
     */
    @BindView(R.id.llScreen1)
    LinearLayout llScreen1;
    @BindView(R.id.llScreen2)
    LinearLayout llScreen2;
    @BindView(R.id.llScreen3)
    LinearLayout llScreen3;
    @BindView(R.id.llScreen4)
    LinearLayout llScreen4;
    @BindView(R.id.llScreen5)
    RelativeLayout llScreen5;
    @BindView(R.id.llAccept)
    LinearLayout llAccept;
    @BindView(R.id.ivTab1)
    ImageView ivTab1;
    @BindView(R.id.ivTab2)
    ImageView ivTab2;
    @BindView(R.id.ivTab3)
    ImageView ivTab3;
    @BindView(R.id.ivTab4)
    ImageView ivTab4;
    @BindView(R.id.tvQuestion1)
    TextView tvQuestion1;
    @BindView(R.id.tvQuestion2)
    TextView tvQuestion2;
    @BindView(R.id.tvQuestion2_1)
    TextView tvQuestion2_1;
    @BindView(R.id.tvQuestion2_2)
    TextView tvQuestion2_2;
    @BindView(R.id.tvQuestion2_3)
    TextView tvQuestion2_3;
    @BindView(R.id.tvQuestion2_4)
    TextView tvQuestion2_4;
    @BindView(R.id.tvQuestion2_5)
    TextView tvQuestion2_5;
    @BindView(R.id.tvQuestion2_6)
    TextView tvQuestion2_6;
    @BindView(R.id.tvQuestion2_7)
    TextView tvQuestion2_7;
    @BindView(R.id.tvQuestion3)
    TextView tvQuestion3;
    @BindView(R.id.tvQuestion3_1)
    TextView tvQuestion3_1;
    @BindView(R.id.tvQuestion3_2)
    TextView tvQuestion3_2;
    @BindView(R.id.tvQuestion3_3)
    TextView tvQuestion3_3;
    @BindView(R.id.tvQuestion3_4)
    TextView tvQuestion3_4;
    @BindView(R.id.tvQuestion3_5)
    TextView tvQuestion3_5;
    @BindView(R.id.tvQuestion4)
    TextView tvQuestion4;
    @BindView(R.id.tvQuestion5)
    TextView tvQuestion5;
    @BindView(R.id.tvThanks)
    TextView tvThanks;
    @BindView(R.id.tvMsgReason2)
    TextView tvMsgReason2;
    @BindView(R.id.tvMsgReason2_1)
    TextView tvMsgReason2_1;

    /**
     * The current page, from 1 to 5; it changes only in `clickAccept` (pages 1 to 4) and
     * `onResponse` (page 5).
     */
    private int currTab = 1;
    /**
     * Gate for the accept button: `clickAccept` does nothing but re-disable the button while this
     * is false, and the listeners set it only when the current page is fully answered.
     */
    private boolean isAccept = false;
    /**
     * A value of -1 marks an unanswered question; the page 2 and 3 completeness checks test every
     * field of their page for a value above -1.
     */
    private int value2_1 = -1;
    private int value2_2 = -1;
    private int value2_3 = -1;
    private int value2_4 = -1;
    private int value2_5 = -1;
    private int value2_6 = -1;
    private int value2_7 = -1;
    private int value3_1 = -1;
    private int value3_2 = -1;
    private int value3_3 = -1;
    private int value3_4 = -1;
    private int value3_5 = -1;
    /**
     * Holds the page 4 answer as 4 down to 0, in reverse order of the buttons rb_4_0 to rb_4_4.
     */
    private int value4 = -1;
    /**
     * Changes only through the seekbar listener, so it is sent as 0 unless the left thumb is
     * moved.
     */
    private int value5 = 0;
    /**
     * Rebuilt from scratch at each submit as the checked page 1 options joined by commas, for
     * example "2,5" when only boxes 2 and 5 are checked.
     */
    String chooseToBuy = "";
    /**
     * Set only after a successful submission, so back navigation can skip the exit confirmation.
     */
    private boolean isDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `ButterKnife.bind` must run after `setContentView`, because it looks up the annotated
        // views in the inflated layout, and `initView` must run after the binding because it uses
        // those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_survey);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Pushes the toolbar down by the status bar height by giving it a top margin, since the
        // status bar would otherwise cover it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // Reuses the toolbar's right icon as a history button that opens the survey history screen
        // through `clickHistory`.
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);

        tvTitle.setText(context.getString(R.string.survey));

        // page 1
        tvQuestion1.setText(context.getString(R.string.question_1));
        checkBox1.setText(context.getString(R.string.answer_1_1));
        checkBox2.setText(context.getString(R.string.answer_1_2));
        checkBox3.setText(context.getString(R.string.answer_1_3));
        checkBox4.setText(context.getString(R.string.answer_1_4));
        checkBox5.setText(context.getString(R.string.answer_1_5));
        checkBox6.setText(context.getString(R.string.answer_1_6));
        checkBox7.setText(context.getString(R.string.answer_1_7));
        etReason1.setHint(context.getString(R.string.enter_reason_other));

        // page 2
        tvQuestion2.setText(context.getString(R.string.question_2));
        tvQuestion2_1.setText(context.getString(R.string.question_2_1));
        tvQuestion2_2.setText(context.getString(R.string.question_2_2));
        tvQuestion2_3.setText(context.getString(R.string.question_2_3));
        tvQuestion2_4.setText(context.getString(R.string.question_2_4));
        tvQuestion2_5.setText(context.getString(R.string.question_2_5));
        tvQuestion2_6.setText(context.getString(R.string.question_2_6));
        tvQuestion2_7.setText(context.getString(R.string.question_2_7));

        rb_2_1_0.setText(context.getString(R.string.not_good));
        rb_2_1_1.setText(context.getString(R.string.normal));
        rb_2_1_2.setText(context.getString(R.string.good));

        rb_2_2_0.setText(context.getString(R.string.not_good));
        rb_2_2_1.setText(context.getString(R.string.normal));
        rb_2_2_2.setText(context.getString(R.string.good));

        rb_2_3_0.setText(context.getString(R.string.not_good));
        rb_2_3_1.setText(context.getString(R.string.normal));
        rb_2_3_2.setText(context.getString(R.string.good));

        rb_2_4_0.setText(context.getString(R.string.not_good));
        rb_2_4_1.setText(context.getString(R.string.normal));
        rb_2_4_2.setText(context.getString(R.string.good));

        rb_2_5_0.setText(context.getString(R.string.not_good));
        rb_2_5_1.setText(context.getString(R.string.normal));
        rb_2_5_2.setText(context.getString(R.string.good));

        rb_2_6_0.setText(context.getString(R.string.not_good));
        rb_2_6_1.setText(context.getString(R.string.normal));
        rb_2_6_2.setText(context.getString(R.string.good));

        rb_2_7_0.setText(context.getString(R.string.not_good));
        rb_2_7_1.setText(context.getString(R.string.normal));
        rb_2_7_2.setText(context.getString(R.string.good));

        // page 3
        tvQuestion3.setText(context.getString(R.string.question_3));
        tvQuestion3_1.setText(context.getString(R.string.question_3_1));
        tvQuestion3_2.setText(context.getString(R.string.question_3_2));
        tvQuestion3_3.setText(context.getString(R.string.question_3_3));
        tvQuestion3_4.setText(context.getString(R.string.question_3_4));
        tvQuestion3_5.setText(context.getString(R.string.question_3_5));

        rb_3_1_0.setText(context.getString(R.string.not_like));
        rb_3_1_1.setText(context.getString(R.string.no_like));
        rb_3_1_2.setText(context.getString(R.string.like));

        rb_3_2_0.setText(context.getString(R.string.not_like));
        rb_3_2_1.setText(context.getString(R.string.no_like));
        rb_3_2_2.setText(context.getString(R.string.like));

        rb_3_3_0.setText(context.getString(R.string.not_like));
        rb_3_3_1.setText(context.getString(R.string.no_like));
        rb_3_3_2.setText(context.getString(R.string.like));

        rb_3_4_0.setText(context.getString(R.string.not_like));
        rb_3_4_1.setText(context.getString(R.string.no_like));
        rb_3_4_2.setText(context.getString(R.string.like));

        rb_3_5_0.setText(context.getString(R.string.not_like));
        rb_3_5_1.setText(context.getString(R.string.no_like));
        rb_3_5_2.setText(context.getString(R.string.like));

        tvMsgReason2.setText(context.getString(R.string.msg_reason_other_3));
        tvMsgReason2_1.setText(context.getString(R.string.msg_reason_other_3_1));
        etOther.setHint(context.getString(R.string.msg_reason_other_3_2));

        // page 4
        tvQuestion4.setText(context.getString(R.string.question_4));
        rb_4_0.setText(context.getString(R.string.answer_4_1));
        rb_4_1.setText(context.getString(R.string.answer_4_2));
        rb_4_2.setText(context.getString(R.string.answer_4_3));
        rb_4_3.setText(context.getString(R.string.answer_4_4));
        rb_4_4.setText(context.getString(R.string.answer_4_5));

        tvQuestion5.setText(context.getString(R.string.question_5));

        tvThanks.setText(context.getString(R.string.msg_survey_success));

        btAccept.setText(context.getString(R.string.msg_continue));

        // Shows page 1 before the listeners are attached, so no answer callback runs while the
        // pages are being set up.
        setTab(currTab);

        // All seven checkboxes share one listener, which checks all of them together instead of
        // tracking the box that changed.
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);
        // Every radio group shares one listener, which finds the question from the checked button
        // id rather than from the group.
        rg_2_1.setOnCheckedChangeListener(this);
        rg_2_2.setOnCheckedChangeListener(this);
        rg_2_3.setOnCheckedChangeListener(this);
        rg_2_4.setOnCheckedChangeListener(this);
        rg_2_5.setOnCheckedChangeListener(this);
        rg_2_6.setOnCheckedChangeListener(this);
        rg_2_7.setOnCheckedChangeListener(this);
        rg_3_1.setOnCheckedChangeListener(this);
        rg_3_2.setOnCheckedChangeListener(this);
        rg_3_3.setOnCheckedChangeListener(this);
        rg_3_4.setOnCheckedChangeListener(this);
        rg_3_5.setOnCheckedChangeListener(this);
        rg_4.setOnCheckedChangeListener(this);

        // Configures a 0 to 10 range with step 1, with the right thumb drawn with a hidden marker
        // so only the left thumb acts as the score selector.
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark)
                .setLeftThumbHighlightDrawable(R.drawable.ic_mark)
                .setRightThumbHighlightDrawable(R.drawable.ic_mark_hidden)
                .setRightThumbDrawable(R.drawable.ic_mark_hidden)
                .setSteps(1).setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(8)
                .setMaxStartValue(10)
                .apply();

        // Sets the range again after `setBlock`, with the left thumb starting at 8.
        rangeSeekbar.setBlock(10);
        rangeSeekbar.setMaxValue(10).setMinValue(0)
                .setMinStartValue(8)
                .apply();

        // Dragging the left thumb to 7, for example, stores 7, which is later sent as "7".
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            // the left thumb holds the chosen score
            value5 = minValue.intValue();
        });
    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        // Opens the history screen as a separate activity on top of this one, so the survey state
        // here is kept when the user returns.
        Intent intent = new Intent(this, SurveyHistoryFragment.class);
        startActivity(intent);
    }

    @OnClick(R.id.btAccept)
    public void clickAccept() {
        // When the page is not complete, the click falls through and only re-applies the disabled
        // look.
        if (isAccept) {
            // Page 4 is the last question page, so here the click submits instead of advancing.
            if (currTab == 4) {
                chooseToBuy = "";
                // Each checked box adds its number in fixed order 1 to 7, with a comma only once
                // the string is non-empty; for example, boxes 1, 3 and 7 give "1,3,7".
                if (checkBox1.isChecked())
                    chooseToBuy = "1";
                if (checkBox2.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "2";
                    } else {
                        chooseToBuy = chooseToBuy + ",2";
                    }
                if (checkBox3.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "3";
                    } else {
                        chooseToBuy = chooseToBuy + ",3";
                    }
                if (checkBox4.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "4";
                    } else {
                        chooseToBuy = chooseToBuy + ",4";
                    }
                if (checkBox5.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "5";
                    } else {
                        chooseToBuy = chooseToBuy + ",5";
                    }
                if (checkBox6.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "6";
                    } else {
                        chooseToBuy = chooseToBuy + ",6";
                    }
                if (checkBox7.isChecked())
                    if (chooseToBuy.isEmpty()) {
                        chooseToBuy = "7";
                    } else {
                        chooseToBuy = chooseToBuy + ",7";
                    }
                // The loading overlay stays up until `onResponse` or `onError` dismisses it.
                hudLoading.show();
                // The arguments are sent in this fixed order: page 1 choices, page 1 free text,
                // seven page 2 ratings, five page 3 ratings, page 3 free text, page 4 answer and
                // seekbar score; unanswered values would be sent as "-1".
                apiMyMobifone.sendSurvey(chooseToBuy, etReason1.getText().toString(),
                        String.valueOf(value2_1), String.valueOf(value2_2), String.valueOf(value2_3),
                        String.valueOf(value2_4), String.valueOf(value2_5), String.valueOf(value2_6),
                        String.valueOf(value2_7), String.valueOf(value3_1), String.valueOf(value3_2),
                        String.valueOf(value3_3), String.valueOf(value3_4), String.valueOf(value3_5),
                        etOther.getText().toString(), String.valueOf(value4), String.valueOf(value5));
                apiMyMobifone.setCallBack(this);
            } else {
                // Advancing never goes past 4 here; page 5 is reached only from `onResponse`.
                ++currTab;
                setTab(currTab);
                // The button text changes once page 4 is reached to show that the next tap
                // submits.
                if (currTab == 4) {
                    btAccept.setText(context.getString(R.string.survey_complete));
                }
            }
        }
        // Runs after both advancing and submitting, so each new page starts with the button
        // disabled until its own answers make the listeners enable it again, and a second tap
        // cannot submit twice.
        isAccept = false;
        btAccept.setBackgroundResource(R.drawable.btn_disable);
    }

    /**
     * The parameter shadows the field, so this method only displays the given page and never
     * changes `currTab` itself.
     */
    private void setTab(int currTab) {
        // Resets the tab strip and hides the thank-you screen first, so only case 5 needs to show
        // it; values outside 1 to 5 match no case and leave the page containers as they were.
        tabLayout.setVisibility(View.VISIBLE);
        llScreen5.setVisibility(View.GONE);
        switch (currTab) {
            case 1:
                llScreen1.setVisibility(View.VISIBLE);
                llScreen2.setVisibility(View.GONE);
                llScreen3.setVisibility(View.GONE);
                llScreen4.setVisibility(View.GONE);

                ivTab1.setImageResource(R.drawable.ic_tab_survey);
                ivTab2.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab3.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab4.setImageResource(R.drawable.ic_tab_survey_disable);
                break;
            case 2:
                llScreen1.setVisibility(View.GONE);
                llScreen2.setVisibility(View.VISIBLE);
                llScreen3.setVisibility(View.GONE);
                llScreen4.setVisibility(View.GONE);

                ivTab1.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab2.setImageResource(R.drawable.ic_tab_survey);
                ivTab3.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab4.setImageResource(R.drawable.ic_tab_survey_disable);
                break;
            case 3:
                llScreen1.setVisibility(View.GONE);
                llScreen2.setVisibility(View.GONE);
                llScreen3.setVisibility(View.VISIBLE);
                llScreen4.setVisibility(View.GONE);

                ivTab1.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab2.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab3.setImageResource(R.drawable.ic_tab_survey);
                ivTab4.setImageResource(R.drawable.ic_tab_survey_disable);
                break;
            case 4:
                llScreen1.setVisibility(View.GONE);
                llScreen2.setVisibility(View.GONE);
                llScreen3.setVisibility(View.GONE);
                llScreen4.setVisibility(View.VISIBLE);

                ivTab1.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab2.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab3.setImageResource(R.drawable.ic_tab_survey_disable);
                ivTab4.setImageResource(R.drawable.ic_tab_survey);
                break;
            // The thank-you page hides every question page and makes the tab strip and the accept
            // row invisible while keeping their space, so no further taps are possible.
            case 5:
                llScreen1.setVisibility(View.GONE);
                llScreen2.setVisibility(View.GONE);
                llScreen3.setVisibility(View.GONE);
                llScreen4.setVisibility(View.GONE);
                llScreen5.setVisibility(View.VISIBLE);

                tabLayout.setVisibility(View.INVISIBLE);
                llAccept.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Listens to the page 1 checkboxes: at least one checked box enables the button, and
     * unchecking the last one disables it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The check is limited to page 1 so that a checkbox event cannot change the button state
        // of a later page.
        if (currTab == 1) {
            if ((!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked() && !checkBox5.isChecked() && !checkBox6.isChecked() && !checkBox7.isChecked())) {
                isAccept = false;
                btAccept.setBackgroundResource(R.drawable.btn_disable);
            } else {
                btAccept.setBackgroundResource(R.drawable.btn_blue);
                isAccept = true;
            }
        }
    }

    /**
     * Receives the id of the newly checked button in `i`; each page branch maps that id to its
     * question field and value, then recomputes whether the whole page is answered.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Page 1 has no radio groups, so that page and page 5 match no case and nothing changes.
        switch (currTab) {
            case 2:
                // Ids of buttons from other pages match nothing in this chain, so no field
                // changes, but the completeness check below still runs.
                if (R.id.rb_2_1_0 == i) {
                    value2_1 = 0;
                } else if (R.id.rb_2_1_1 == i) {
                    value2_1 = 1;
                } else if (R.id.rb_2_1_2 == i) {
                    value2_1 = 2;
                } else if (R.id.rb_2_2_0 == i) {
                    value2_2 = 0;
                } else if (R.id.rb_2_2_1 == i) {
                    value2_2 = 1;
                } else if (R.id.rb_2_2_2 == i) {
                    value2_2 = 2;
                } else if (R.id.rb_2_3_0 == i) {
                    value2_3 = 0;
                } else if (R.id.rb_2_3_1 == i) {
                    value2_3 = 1;
                } else if (R.id.rb_2_3_2 == i) {
                    value2_3 = 2;
                } else if (R.id.rb_2_4_0 == i) {
                    value2_4 = 0;
                } else if (R.id.rb_2_4_1 == i) {
                    value2_4 = 1;
                } else if (R.id.rb_2_4_2 == i) {
                    value2_4 = 2;
                } else if (R.id.rb_2_5_0 == i) {
                    value2_5 = 0;
                } else if (R.id.rb_2_5_1 == i) {
                    value2_5 = 1;
                } else if (R.id.rb_2_5_2 == i) {
                    value2_5 = 2;
                } else if (R.id.rb_2_6_0 == i) {
                    value2_6 = 0;
                } else if (R.id.rb_2_6_1 == i) {
                    value2_6 = 1;
                } else if (R.id.rb_2_6_2 == i) {
                    value2_6 = 2;
                } else if (R.id.rb_2_7_0 == i) {
                    value2_7 = 0;
                } else if (R.id.rb_2_7_1 == i) {
                    value2_7 = 1;
                } else if (R.id.rb_2_7_2 == i) {
                    value2_7 = 2;
                }
                // All seven ratings must be answered; for example, after six answers `value2_7` is
                // still -1, so the button stays disabled.
                if (value2_1 > -1 && value2_2 > -1 && value2_3 > -1 && value2_4 > -1 && value2_5 > -1 && value2_6 > -1 && value2_7 > -1) {
                    btAccept.setBackgroundResource(R.drawable.btn_blue);
                    isAccept = true;
                } else {
                    isAccept = false;
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
            case 3:
                if (i == R.id.rb_3_1_0) {
                    value3_1 = 0;
                } else if (i == R.id.rb_3_1_1) {
                    value3_1 = 1;
                } else if (i == R.id.rb_3_1_2) {
                    value3_1 = 2;
                } else if (i == R.id.rb_3_2_0) {
                    value3_2 = 0;
                } else if (i == R.id.rb_3_2_1) {
                    value3_2 = 1;
                } else if (i == R.id.rb_3_2_2) {
                    value3_2 = 2;
                } else if (i == R.id.rb_3_3_0) {
                    value3_3 = 0;
                } else if (i == R.id.rb_3_3_1) {
                    value3_3 = 1;
                } else if (i == R.id.rb_3_3_2) {
                    value3_3 = 2;
                } else if (i == R.id.rb_3_4_0) {
                    value3_4 = 0;
                } else if (i == R.id.rb_3_4_1) {
                    value3_4 = 1;
                } else if (i == R.id.rb_3_4_2) {
                    value3_4 = 2;
                } else if (i == R.id.rb_3_5_0) {
                    value3_5 = 0;
                } else if (i == R.id.rb_3_5_1) {
                    value3_5 = 1;
                } else if (i == R.id.rb_3_5_2) {
                    value3_5 = 2;
                }
                // Enables the button only once all five page 3 questions hold a value between 0
                // and 2.
                if (value3_1 > -1 && value3_2 > -1 && value3_3 > -1 && value3_4 > -1 && value3_5 > -1) {
                    btAccept.setBackgroundResource(R.drawable.btn_blue);
                    isAccept = true;
                } else {
                    isAccept = false;
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
            case 4:
                // The mapping is reversed, so choosing rb_4_1 stores 3 and choosing rb_4_4 stores
                // 0.
                if (i == R.id.rb_4_0) {
                    value4 = 4;
                } else if (i == R.id.rb_4_1) {
                    value4 = 3;
                } else if (i == R.id.rb_4_2) {
                    value4 = 2;
                } else if (i == R.id.rb_4_3) {
                    value4 = 1;
                } else if (i == R.id.rb_4_4) {
                    value4 = 0;
                }
                // Any choice stores a value from 0 to 4, so page 4 becomes complete as soon as one
                // button is checked.
                if (value4 > -1) {
                    btAccept.setBackgroundResource(R.drawable.btn_blue);
                    isAccept = true;
                } else {
                    isAccept = false;
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        // Logs the full response body before it is examined.
        Logger.e(response.toString());
        hudLoading.dismiss();
        // A response without an "errors" array counts as success; any "errors" array leads to the
        // message branch.
        if (response.optJSONArray("errors") == null) {
            isDone = true;
            // Moves from page 4 to page 5, the thank-you screen, which also hides the tab strip
            // and the accept row.
            setTab(++currTab);
            // Saves a voucher flag in the app preferences once the survey has been accepted.
            appPref.setIsVoucher(true);
            // Shows the thank-you page for two seconds before closing the activity.
            new Handler().postDelayed(SurveyFragment.this::finish, 2000);
        } else {
            // Shows only the message of the first error entry and stays on page 4.
            Toast.makeText(this, response.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a network failure, only the loading overlay is removed; the page, the answers and the
     * disabled button state stay as they are.
     */
    @Override
    public void onError(ANError anError, String tag) {
        hudLoading.dismiss();
    }

    /**
     * The toolbar back icon takes the same path as the system back key, so both get the exit
     * confirmation.
     */
    @OnClick(R.id.ivBack)
    public void clickBack() {
        onBackPressed();
    }

    /**
     * Before completion, back opens a confirmation dialog instead of closing; after a successful
     * submission it closes right away.
     */
    @Override
    public void onBackPressed() {
        if (isDone) {
            finish();
            return;
        }
        final Dialog dialog = new Dialog(SurveyFragment.this, R.style.Theme_Dialog);
        // `requestFeature` must be called before `setContentView` on the dialog window, or Android
        // throws an exception.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_exit_survey);
        // The dialog cannot be dismissed by back or by an outside touch, so the user must pick one
        // of its three controls.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.survey_later));
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.confirm_survey_exit));
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.survey_exit));
        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.msg_continue));

        // Only the confirm button leaves the survey, and it discards all answers collected so far.
        dialog.findViewById(R.id.btConfirm).setOnClickListener((view) -> {
            dialog.dismiss();
            finish();
        });

        // Continue and the close icon both just dismiss the dialog and leave the survey on its
        // current page.
        dialog.findViewById(R.id.btContinue).setOnClickListener(view -> dialog.dismiss());

        dialog.findViewById(R.id.ivClose).setOnClickListener((view) -> dialog.dismiss());
        // The animation is set on the window attributes before `show`, so it applies when the
        // dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }
}
