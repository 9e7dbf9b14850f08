/*
 * Runs a customer feedback form. The user picks a feedback type and a province from popup menus,
 * types the content, and gives a phone number or email depending on a radio choice. Up to five
 * images can be attached, and each pick is uploaded at once. The form state lives in shared fields
 * (compType, pType, codeProvince, email, callbackPhone, callbackRequire, listImagePicker). Text
 * watchers and popup listeners update those fields and then call enableButton to restyle the send
 * button. clickSend checks everything again and opens a confirmation dialog that submits the form.
 * Network results come back through onResponse, onResponseUpload and onError, and onResponse tells
 * the calls apart by their URL.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ImagePickerAdapter;
import vms.com.vn.mymobi.entity.FeedbackType;
import vms.com.vn.mymobi.entity.Province;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.GifSizeFilter;

/**
 * Implements CallbackApi.CallbackUpload so that upload results reach onResponseUpload and
 * onUploadProgress. Other API results arrive through the overridden onResponse and onError.
 */
public class FeedbackFragment extends BaseBackFragment implements CallbackApi.CallbackUpload {
    /**
     * Request code passed to the image picker's forResult and matched again in onActivityResult.
     * Any int works as long as both places use the same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvLabelName)
    TextView tvLabelName;
    @BindView(R.id.tvVerifyName)
    TextView tvVerifyName;
    @BindView(R.id.tvTypeFeedback)
    TextView tvTypeFeedback;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.btSend)
    Button btSend;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etContactInfo)
    EditText etContactInfo;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvValidateTypeFeedback)
    TextView tvValidateTypeFeedback;
    @BindView(R.id.tvValidateProvince)
    TextView tvValidateProvince;
    @BindView(R.id.tvValidateContactInfo)
    TextView tvValidateContactInfo;
    @BindView(R.id.tvValidateContent)
    TextView tvValidateContent;
    @BindView(R.id.tvMsgTypeFeedback)
    TextView tvMsgTypeFeedback;
    @BindView(R.id.tvMsgProvince)
    TextView tvMsgProvince;
    @BindView(R.id.tvMsgContactInfo)
    TextView tvMsgContactInfo;
    @BindView(R.id.tvMsgContent)
    TextView tvMsgContent;
    @BindView(R.id.rgRequestContact)
    RadioGroup rgRequestContact;
    @BindView(R.id.rbCallback)
    RadioButton rbCallback;
    @BindView(R.id.tvMsgRequestContact)
    TextView tvMsgRequestContact;
    @BindView(R.id.rlRequestContact)
    RelativeLayout rlRequestContact;
    @BindView(R.id.rbEmail)
    RadioButton rbEmail;
    @BindView(R.id.rbSms)
    RadioButton rbSms;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvMsgPickImage)
    TextView tvMsgPickImage;
    @BindView(R.id.rv_list_images)
    RecyclerView rvListImages;
    @BindView(R.id.hsvImages)
    HorizontalScrollView hsvImages;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.rl_capture)
    RelativeLayout rlCapture;
    @BindView(R.id.rl_capture_2)
    RelativeLayout rlCapture_2;
    /**
     * Holds the strings returned in the upload response's "data" array, not local file paths. The
     * same list instance is given to ImagePickerAdapter, so appending to it and calling
     * notifyDataSetChanged updates the strip.
     */
    private List<String> listImagePicker = new ArrayList<>();
    /**
     * One-shot flag: once any error has cleared it, later errors show no connectivity or timeout
     * toast for the rest of this fragment's life.
     */
    private boolean isRefreshToken = true;
    /**
     * Toggled by onSupportVisible and onSupportInvisible, so toasts from responses that arrive
     * while the screen is hidden are suppressed.
     */
    private boolean isShowToast = true;
    private List<Province> listProvince = new ArrayList<>();
    /**
     * Stays empty until a province is picked, and while it is empty the send button keeps its
     * disabled look.
     */
    private String codeProvince = "";
    private String content = "";
    private String email = "";
    /**
     * compType is the chosen FeedbackType code as text. pType is that type's flag, where "1" makes
     * contact info required and "0" hides the contact-request block.
     */
    private String compType = "";
    private String pType = "";
    /**
     * "1" only when the callback radio is chosen and the type allows contact; email, SMS and pType
     * "0" types set it to "0".
     */
    private String callbackRequire = "";
    /**
     * callbackPhone and email each keep the last text typed in their mode, so switching radios
     * restores what was typed before; SMS and callback share callbackPhone.
     */
    private String callbackPhone = "";
    private List<FeedbackType> listFeedbackType = new ArrayList<>();
    private ImagePickerAdapter imagePickerAdapter;

    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        // Pan mode moves the window up for the keyboard instead of resizing it, so the long form
        // keeps its layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so its content does not overlap the
        // status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        hsvImages.setVisibility(View.GONE);
        this.tvTitle.setText(context.getString(R.string.customer_feedback));
        this.etContactInfo.setHint(context.getString(R.string.ph_phone));
        this.tvTypeFeedback.setHint(context.getString(R.string.ph_please_choose));
        this.tvProvince.setHint(context.getString(R.string.ph_please_choose));
        this.rbCallback.setText(context.getString(R.string.label_callback));
        this.etContent.setHint(context.getString(R.string.hint_content));
        // Each required-field label is built through appUtils.setColor with a "*" marker in
        // Color.RED.
        appUtils.setColor(tvLabelName, context.getString(R.string.label_fullname), "*", Color.RED);
        appUtils.setColor(tvMsgTypeFeedback, context.getString(R.string.label_feedback_type), "*", Color.RED);
        appUtils.setColor(tvMsgRequestContact, context.getString(R.string.label_request_callback), "*", Color.RED);
        appUtils.setColor(tvMsgContactInfo, context.getString(R.string.label_contact_info), "*", Color.RED);
        appUtils.setColor(tvMsgPhone, context.getString(R.string.label_phone), "*", Color.RED);
        appUtils.setColor(tvMsgProvince, context.getString(R.string.label_province_1), "*", Color.RED);
        appUtils.setColor(tvMsgContent, context.getString(R.string.label_content), "*", Color.RED);
        tvValidateContent.setText(context.getString(R.string.msg_content_feedback_min));

        btSend.setText(context.getString(R.string.confirm));
        tvMsgPickImage.setText(context.getString(R.string.validate_image));

        // Prefills the account phone number unless the tablet flag is set or the SIM type is
        // non-empty and found in the profile string. contains is a substring check, so a SIM type
        // that appears anywhere inside getFcProfile counts as found, and an empty SIM type always
        // prefills.
        if (!appPref.getIsTabletFc() && (!appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getTypeSim().isEmpty())) {
            callbackPhone = appPref.getPhoneNumber();
            etContactInfo.setText(appPref.getPhoneNumber());
        } else {
            etContactInfo.setText("");
        }
        // Default matches the callback option, so submitting without touching the radios asks for
        // a callback.
        callbackRequire = "1";
        // Switching modes restores that mode's stored value, changes the keyboard type and length
        // limit (15 for phone, 100 for email) and sets callbackRequire. The setText call fires the
        // contact watcher, but the new radio is already checked, so the same text is written back
        // to the matching field.
        rgRequestContact.setOnCheckedChangeListener((radioGroup, i) -> {
            appUtils.showHideKeyboard(_mActivity, 0);
            switch (i) {
                case R.id.rbCallback:
                    etContactInfo.setText(callbackPhone);
                    etContactInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                    callbackRequire = "1";
                    etContactInfo.setHint(context.getString(R.string.ph_phone));
                    // setFilters replaces the whole filter array, so the previous mode's length
                    // limit does not carry over.
                    etContactInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    break;
                case R.id.rbEmail:
                    etContactInfo.setText(email);
                    etContactInfo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    callbackRequire = "0";
                    etContactInfo.setHint(context.getString(R.string.ph_email));
                    etContactInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    break;
                case R.id.rbSms:
                    etContactInfo.setText(callbackPhone);
                    etContactInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                    callbackRequire = "0";
                    etContactInfo.setHint(context.getString(R.string.ph_phone));
                    etContactInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    break;
            }
        });

        etContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the text into the field for the active mode on every edit, then re-runs
                // validation so hints and button style follow each keystroke.
                if (rbEmail.isChecked()) {
                    email = etContactInfo.getText().toString();
                } else {
                    callbackPhone = etContactInfo.getText().toString();
                }
                enableButton();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Content edits only need the button and hint state refreshed; the content itself
                // is read again from the view when it is used.
                enableButton();
            }
        });

        // The adapter's click callback re-runs setViewCapturePick so the add-image buttons keep
        // tracking the list size after the adapter acts on it.
        imagePickerAdapter = new ImagePickerAdapter(_mActivity, listImagePicker, 0);
        imagePickerAdapter.setOnClickListener(() -> setViewCapturePick());
        rvListImages.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvListImages.setAdapter(imagePickerAdapter);
        // The ivBin view is reused as the history button with a history icon; clicking it goes to
        // clickHistory.
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);

        return view;
    }

    /**
     * Recomputes the validation hints and the send button's background from the current fields. It
     * only changes how the button looks: clickSend repeats all checks itself before anything is
     * sent.
     */
    private void enableButton() {
        String content = etContent.getText().toString();
        if (rbEmail.isChecked()) {
            email = etContactInfo.getText().toString();
        } else {
            callbackPhone = etContactInfo.getText().toString();
        }
        // Content is valid from 1 to 499 characters. For example, 499 hides the hint while 0 or
        // 500 shows it.
        if (content.length() > 0 && content.length() < 500) {
            tvValidateContent.setVisibility(View.INVISIBLE);
        } else {
            tvValidateContent.setVisibility(View.VISIBLE);
        }
        if (compType.isEmpty()) {
            tvValidateTypeFeedback.setText(context.getString(R.string.validate_type_feedback));
        } else {
            tvValidateTypeFeedback.setVisibility(View.GONE);
        }
        if (rbEmail.isChecked()) {
            // An empty email passes the format check here; whether an empty value is allowed is
            // decided by the pType test further down.
            if (email.isEmpty() || appUtils.validateEmail(email)) {
                tvValidateContactInfo.setVisibility(View.GONE);
            } else {
                tvValidateContactInfo.setText(context.getString(R.string.validate_email));
            }
        } else {
            // A phone number passes when its trimmed length is 10 or 11. Ten digits clear the
            // hint, while nine or twelve set the phone error text.
            if (callbackPhone.isEmpty() || (callbackPhone.trim().length() >= 10 && callbackPhone.trim().length() <= 11)) {
                tvValidateContactInfo.setVisibility(View.GONE);
            } else {
                tvValidateContactInfo.setText(context.getString(R.string.validate_phone));
            }
        }

        // The button looks disabled when no type or province is chosen, when the content is empty
        // or 500 characters or longer, or when the type requires contact info (pType "1") and
        // none is entered.
        if (compType.isEmpty() || (pType.equals("1") && etContactInfo.getText().toString().isEmpty()) || codeProvince.isEmpty() || content.isEmpty() || content.length() < 1 || content.length() >= 500) {
            btSend.setBackgroundResource(R.drawable.btn_disable);
        } else {
            // Reached only when every required field is filled. For pType "1" the email must also
            // be valid; for a phone, the empty case was already excluded above, so only a trimmed
            // length of 10–11 gives the active style.
            if (pType.equals("1")) {
                if (rbEmail.isChecked()) {
                    if (email.isEmpty() || !appUtils.validateEmail(email)) {
                        btSend.setBackgroundResource(R.drawable.btn_disable);
                    } else {
                        btSend.setBackgroundResource(R.drawable.btn_blue);
                    }
                } else {
                    if (callbackPhone.isEmpty() || (callbackPhone.trim().length() >= 10 && callbackPhone.trim().length() <= 11)) {
                        btSend.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        btSend.setBackgroundResource(R.drawable.btn_disable);
                    }
                }
            } else {
                // Types with pType "0" do not look at the contact field at all.
                btSend.setBackgroundResource(R.drawable.btn_blue);
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Province names come from a JSON string cached in appPref. When the cache is empty they
        // are requested from the API, and onResponse fills both the cache and listProvince.
        super.onLazyInitView(savedInstanceState);
        etPhone.setText(appPref.getPhoneNumber());
        if (appPref.getListProvince().isEmpty()) {
            apiMyMobifone.getListProvince();
            apiMyMobifone.setCallBack(this);
        } else {
            // The TypeToken keeps the List<Province> element type that erasure would lose, so Gson
            // builds Province objects.
            java.lang.reflect.Type type = new TypeToken<List<Province>>() {
            }.getType();
            List<Province> list = new Gson().fromJson(appPref.getListProvince(), type);
            listProvince.addAll(list);
        }
        // Eight fixed types. The int is sent as compType and the last argument becomes pType, so
        // only the final entry (0) hides the contact block. showFeedbackType expects every name
        // string to contain a '.'.
        listFeedbackType.add(new FeedbackType(4850, context.getString(R.string.feedback_1), 1));
        listFeedbackType.add(new FeedbackType(4851, context.getString(R.string.feedback_2), 1));
        listFeedbackType.add(new FeedbackType(4852, context.getString(R.string.feedback_3), 1));
        listFeedbackType.add(new FeedbackType(4853, context.getString(R.string.feedback_4), 1));
        listFeedbackType.add(new FeedbackType(4854, context.getString(R.string.feedback_5), 1));
        listFeedbackType.add(new FeedbackType(4855, context.getString(R.string.feedback_6), 1));
        listFeedbackType.add(new FeedbackType(4856, context.getString(R.string.feedback_7), 1));
        listFeedbackType.add(new FeedbackType(4858, context.getString(R.string.feedback_8), 0));

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops toasts while another fragment covers this one.
        isShowToast = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        // Posts to the activity-scoped event bus, and the host is expected to start the history
        // fragment it carries.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackHistoryFragment.newInstance()));
    }

    @OnClick(R.id.tvProvince)
    public void clickChooseProvince() {
        appUtils.showHideKeyboard(_mActivity, 0);
        showListProvince();
    }

    @OnClick(R.id.rl_capture)
    public void pickImage() {
        // Asks for storage permissions and, once granted, opens the Matisse picker for images
        // only. maxSelectable is 5 minus the images already uploaded, so with 3 attached only 2
        // more can be chosen. GIFs are limited through GifSizeFilter, and the picked paths come
        // back to onActivityResult under REQUEST_CODE_CHOOSE.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(grantedPermissions -> Matisse.from(FeedbackFragment.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "vms.com.vn.mymobifone.provider", "test"))
                        .maxSelectable(5 - listImagePicker.size())
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .setOnSelectedListener((uriList, pathList) -> {
                            // Selection and check callbacks only log; nothing in the form depends
                            // on them.
                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                        })
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener(isChecked -> {
                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                        })
                        .forResult(REQUEST_CODE_CHOOSE))
                .start();
    }

    @OnClick(R.id.rl_capture_2)
    public void pick2() {
        pickImage();
    }

    @OnClick(R.id.btSend)
    public void clickSend() {
        String content = etContent.getText().toString();
        if (rbEmail.isChecked()) {
            email = etContactInfo.getText().toString();
        } else {
            callbackPhone = etContactInfo.getText().toString();
        }
        if (compType.isEmpty() || (pType.equals("1") && etContactInfo.getText().toString().isEmpty()) || codeProvince.isEmpty() || content.isEmpty()) {
            // A bad content length shows only the content hint, and the other checks are skipped
            // for this click.
            if (content.length() <= 0 || content.length() >= 500) {
                tvValidateContent.setVisibility(View.VISIBLE);
            } else {
                tvValidateContent.setVisibility(View.INVISIBLE);
                if (compType.isEmpty()) {
                    tvValidateTypeFeedback.setText(context.getString(R.string.validate_type_feedback));
                    tvValidateTypeFeedback.setVisibility(View.VISIBLE);
                } else {
                    if (rbEmail.isChecked()) {
                        // An empty or valid email falls through to the next checks; an invalid one
                        // shows the email hint and stops.
                        if (email.isEmpty() || appUtils.validateEmail(email)) {
                        } else {
                            tvValidateContactInfo.setVisibility(View.VISIBLE);
                            tvValidateContactInfo.setText(context.getString(R.string.validate_email));
                            return;
                        }
                    } else {
                        if (callbackPhone.isEmpty() || (callbackPhone.trim().length() >= 10 && callbackPhone.trim().length() <= 11)) {

                        } else {
                            tvValidateContactInfo.setVisibility(View.VISIBLE);
                            tvValidateContactInfo.setText(context.getString(R.string.validate_phone));
                            return;
                        }
                    }
                    // Reached only after the contact format passed, so it flags a required contact
                    // field that is still empty, using the email or phone text for the active
                    // mode.
                    if (pType.equals("1") && etContactInfo.getText().toString().isEmpty()) {
                        tvValidateContactInfo.setVisibility(View.VISIBLE);
                        tvValidateContactInfo.setText(context.getString(rbEmail.isChecked() ? R.string.validate_email : R.string.validate_phone));
                        return;
                    }
                    // Shows the province hint last, because every earlier failure has already
                    // returned or taken another branch.
                    if (codeProvince.isEmpty()) {
                        tvValidateProvince.setVisibility(View.VISIBLE);
                        tvValidateProvince.setText(context.getString(R.string.validate_province));
                    }
                }
            }
        } else {
            // Every required value is present here, so only content length, contact format and
            // province are checked before the dialog.
            if (content.length() <= 0 || content.length() >= 500) {
                tvValidateContent.setVisibility(View.VISIBLE);
            } else {
                tvValidateContent.setVisibility(View.INVISIBLE);
                if (compType.isEmpty()) {
                    tvValidateTypeFeedback.setText(context.getString(R.string.validate_type_feedback));
                    tvValidateTypeFeedback.setVisibility(View.VISIBLE);
                } else {
                    if (rbEmail.isChecked()) {
                        if (email.isEmpty() || appUtils.validateEmail(email)) {
                        } else {
                            tvValidateContactInfo.setVisibility(View.VISIBLE);
                            tvValidateContactInfo.setText(context.getString(R.string.validate_email));
                            return;
                        }
                    } else {
                        if (callbackPhone.isEmpty() || (callbackPhone.trim().length() >= 10 && callbackPhone.trim().length() <= 11)) {

                        } else {
                            tvValidateContactInfo.setVisibility(View.VISIBLE);
                            tvValidateContactInfo.setText(context.getString(R.string.validate_phone));
                            return;
                        }
                    }
                    if (codeProvince.isEmpty()) {
                        tvValidateProvince.setVisibility(View.VISIBLE);
                        tvValidateProvince.setText(context.getString(R.string.validate_province));
                    } else {
                        // The keyboard is hidden before the dialog opens, and the dialog shows a
                        // read-only summary of the form.
                        appUtils.showHideKeyboard(_mActivity, 0);
                        final Dialog dialog = new Dialog(_mActivity);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_feedback);

                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.dialog_title_feedback));
                        ((TextView) dialog.findViewById(R.id.tvPhone)).setText(appPref.getPhoneNumber());

                        ((TextView) dialog.findViewById(R.id.tv1)).setText(tvTypeFeedback.getText().toString());
                        // The callback row appears only for types that take contact info.
                        if (pType.equals("0")) {
                            dialog.findViewById(R.id.rlCallBack).setVisibility(View.GONE);
                        } else {
                            dialog.findViewById(R.id.rlCallBack).setVisibility(View.VISIBLE);
                        }
                        if (rbEmail.isChecked()) {
                            ((ImageView) dialog.findViewById(R.id.ivEmail)).setImageResource(R.drawable.ic_mail);
                        } else {
                            ((ImageView) dialog.findViewById(R.id.ivEmail)).setImageResource(R.drawable.ic_feedback_2);
                        }
                        ((TextView) dialog.findViewById(R.id.tv2)).setText(etContactInfo.getText().toString());
                        ((TextView) dialog.findViewById(R.id.tv3)).setText(tvProvince.getText().toString());
                        ((TextView) dialog.findViewById(R.id.tv4)).setText(content);

                        // Confirm shows the loader, packs the uploaded image strings into a JSON
                        // array string, and sends all fields. Both email and callbackPhone go out
                        // as stored, so the unused mode carries its last or initial value. The
                        // result arrives in onResponse under the send URL.
                        Button btConfirm = dialog.findViewById(R.id.btConfirm);
                        btConfirm.setText(context.getString(R.string.msg_send_feedback));
                        btConfirm.setOnClickListener(v -> {
                            hudLoading.show();
                            JSONArray listImage = new JSONArray();
                            for (String item : listImagePicker) {
                                listImage.put(item);
                            }
                            apiMyMobifone.sendFeedback(codeProvince, content, email, compType, pType, callbackRequire, callbackPhone, listImage.toString());
                            apiMyMobifone.setCallBack(this);
                            dialog.dismiss();
                        });
                        Button btEdit = dialog.findViewById(R.id.btEdit);
                        btEdit.setText(context.getString(R.string.edit));
                        // Edit only closes the dialog; every form value stays as it was.
                        btEdit.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                        // The window animation is set before show so that it applies when the
                        // dialog opens.
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    }
                }
            }
        }
    }

    @OnClick(R.id.tvTypeFeedback)
    public void clickFeedbackType() {
        appUtils.showHideKeyboard(_mActivity, 0);
        showFeedbackType();
    }

    private void showListProvince() {
        // One menu item per province name. A pick is matched back by name to get the code, and if
        // two provinces share a name the last match wins.
        PopupMenu popupMenu = new PopupMenu(_mActivity, this.tvProvince);
        Menu menu = popupMenu.getMenu();

        for (Province item : listProvince) {
            menu.add(item.getName());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            tvProvince.setText(item.getTitle());
            for (Province itemName : listProvince) {
                if (item.getTitle().equals(itemName.getName())) {
                    codeProvince = itemName.getCode();
                }
            }
            enableButton();
            return true;
        });
        popupMenu.show();
    }

    private void showFeedbackType() {
        PopupMenu popupMenu = new PopupMenu(_mActivity, tvTypeFeedback);
        Menu menu = popupMenu.getMenu();

        for (FeedbackType item : listFeedbackType) {
            menu.add(item.getName());
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            // Shows the segment after the first '.' in the title, trimmed. For a title like "3.
            // Network" the text becomes "Network".
            tvTypeFeedback.setText(item.getTitle().toString().split("\\.")[1].trim());
            for (FeedbackType itemName : listFeedbackType) {
                if (item.getTitle().equals(itemName.getName())) {
                    compType = String.valueOf(itemName.getCode());
                    pType = String.valueOf(itemName.getpType());
                    // A pType 0 type forces callbackRequire to "0" and hides the contact block.
                    // Other types take it from the callback radio again, since an earlier type may
                    // have forced it to "0".
                    if (itemName.getpType() == 0) {
                        callbackRequire = "0";
                        rlRequestContact.setVisibility(View.GONE);
                    } else {
                        callbackRequire = rbCallback.isChecked() ? "1" : "0";
                        rlRequestContact.setVisibility(View.VISIBLE);
                    }
                }
            }
            enableButton();
            return true;
        });

        popupMenu.show();
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        // Leaves this screen through the fragment back stack.
        pop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code uploads anything. All chosen paths go up in
        // one call, and the loader stays until onResponseUpload or onError dismisses it.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            hudLoading.show();
            apiMyMobifone.uploadFiles(Matisse.obtainPathResult(data));
            apiMyMobifone.setCallbackUpload(this);
        }
    }

    @Override
    public void onResponse(JSONObject response, String urlApi) {
        super.onResponse(response, urlApi);
        try {
            hudLoading.dismiss();
            switch (urlApi) {
                case "https://api.carrier.example/api/auth/getlistprovince":
                    appPref.setListProvince(response.getJSONArray("data").toString());
                    java.lang.reflect.Type type = new TypeToken<List<Province>>() {
                    }.getType();
                    List<Province> list = new Gson().fromJson(appPref.getListProvince(), type);
                    listProvince.addAll(list);
                    break;

                case "https://api.carrier.example/api/feedback/send":
                    try {
                        // "data" true means the send succeeded: a toast shows if the screen is
                        // visible, then the fragment is popped. The "errors" check runs on its own
                        // and shows only the first error's message.
                        if (response.optBoolean("data")) {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_feedback_success), Toast.LENGTH_SHORT).show();
                            }
                            hudLoading.dismiss();
                            pop();
                        }
                        if (response.optJSONArray("errors") != null) {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, response.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResponseUpload(JSONObject response, String urlApi) {
        try {
            hudLoading.dismiss();
            JSONArray listImage = response.optJSONArray("data");
            for (int i = 0; i < listImage.length(); i++) {
                listImagePicker.add(listImage.getString(i));
            }
            rvListImages.setVisibility(View.VISIBLE);
            imagePickerAdapter.notifyDataSetChanged();
            setViewCapturePick();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * No images shows the main add button, one to four shows the secondary one, and five or more
     * hides both so the picker cannot be reopened from here.
     */
    private void setViewCapturePick() {
        if (listImagePicker != null && listImagePicker.size() > 0) {
            if (listImagePicker.size() >= 5) {
                rlCapture.setVisibility(View.GONE);
                rlCapture_2.setVisibility(View.GONE);
            } else {
                rlCapture.setVisibility(View.GONE);
                rlCapture_2.setVisibility(View.VISIBLE);
            }
        } else {
            rlCapture.setVisibility(View.VISIBLE);
            rlCapture_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUploadProgress(long bytesUploaded, long totalBytes) {

    }

    @Override
    public void onError(ANError anError, String urlApi) {
        super.onError(anError, urlApi);
        hudLoading.dismiss();
        Logger.e(anError.toString());
        if (anError.getErrorCode() != 401) {
            if (isRefreshToken) {
                isRefreshToken = false;
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } else {
            if (isRefreshToken) {
                isRefreshToken = false;
            }
        }

        if (AppUtils.isTest) {
            Toast.makeText(_mActivity, "error code: " + anError.getErrorCode(), Toast.LENGTH_LONG).show();
        }

    }
}
