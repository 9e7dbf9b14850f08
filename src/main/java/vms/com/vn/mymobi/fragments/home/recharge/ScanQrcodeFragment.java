/*
 * Decodes a code either live from the camera or from a picked and cropped gallery image, takes the
 * second space-separated token of its text, posts it as a QrCodeEvent on the activity-scoped bus
 * and closes itself. The scanner view is created along with the fragment's view, and its camera
 * runs only while the fragment is visible. The gallery path passes through two activity results,
 * first the picker and then the cropper, before the image is decoded.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.QrCodeEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class ScanQrcodeFragment extends BaseBackFragment implements ZXingScannerView.ResultHandler {
    @BindView(R.id.content_frame)
    ViewGroup contentFrame;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Created in onCreateView and used by the visibility callbacks and handleResult, so those must
     * not run before the view exists.
     */
    private ZXingScannerView mScannerView;

    public static ScanQrcodeFragment newInstance() {
        Bundle bundle = new Bundle();
        ScanQrcodeFragment fragment = new ScanQrcodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        ButterKnife.bind(this, view);
        mScannerView = new ZXingScannerView(_mActivity);
        contentFrame.addView(mScannerView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        ivBack.setLayoutParams(params);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    @Override
    public void handleResult(Result rawResult) {
        // The text must split into more than two space-separated tokens, and the second is taken
        // as the phone value. Example: "A B C" gives three tokens and posts "B", while "A B" gives
        // two and leads to the restart in the else branch.
        try {
            String[] arr = rawResult.getText().split(" ");
            if (arr.length > 2) {
                String phone = arr[1];
                EventBusActivityScope.getDefault(_mActivity).post(new QrCodeEvent(phone));
                pop();
            } else {
                // The handler is set again and the camera restarted so that a later frame can
                // produce another result.
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @OnClick(R.id.ivPicture)
    public void clickPicture() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        // Request code 10000 ties this picker to the first branch of onActivityResult.
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The picked image goes to the cropper with this fragment as receiver, so its result
            // returns here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(data.getData())
                    .start(_mActivity, this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(_mActivity.getContentResolver(), resultUri);
                    // One ARGB int per pixel, read row by row with a stride equal to the width; a
                    // 200 by 100 image gives 20000 entries.
                    int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                    // The hybrid binarizer turns luminance into black and white for the reader.
                    // decode throws when no code is found, and the outer catch then shows the
                    // err_qr_code_invalid toast.
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    MultiFormatReader multiReader = new MultiFormatReader();
                    String text = multiReader.decode(bitmap1).getText();
                    try {
                        String[] arr = text.split(" ");
                        // Same token rule as handleResult; text with two or fewer tokens posts
                        // nothing and leaves the screen open without a message.
                        if (arr.length > 2) {
                            String phone = arr[1];
                            EventBusActivityScope.getDefault(_mActivity).post(new QrCodeEvent(phone));
                            pop();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(_mActivity, context.getString(R.string.err_qr_code_invalid), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(_mActivity, context.getString(R.string.err_qr_code_invalid), Toast.LENGTH_LONG).show();
                }

            } else if (resultCode == 204) {
                // A cropper result code of 204 also shows the err_qr_code_invalid toast.
                Toast.makeText(_mActivity, context.getString(R.string.err_qr_code_invalid), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        appUtils.showHideKeyboard(_mActivity, 0);
        // The camera starts each time the fragment becomes visible and onSupportInvisible stops
        // it, so coming back from the picker resumes live scanning.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mScannerView.stopCamera();
    }
}
