package vms.com.vn.mymobi.fragments.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportFragment;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Base of the screens started on top of the tabs. Like BaseActivity it builds the helpers in
 * onCreate and registers itself as the API callback, so subclasses that override onResponse or
 * onError call super to dismiss the loading HUD.
 */
public class BaseBackFragment extends SupportFragment implements ApiMyMobifone.CallBack {

    public KProgressHUD hudLoading;
    public ApiMyMobifone apiMyMobifone;
    public Context context;
    public AppUtils appUtils;
    public AppPref appPref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hudLoading = KProgressHUD.create(_mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        appUtils = new AppUtils();
        appPref = new AppPref(_mActivity);
        context = appUtils.getContext(_mActivity);
        apiMyMobifone = new ApiMyMobifone(_mActivity);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject jsonObject, String tag) {
        hudLoading.dismiss();
    }

    /**
     * As BaseActivity.onError: 406 shows the server's message; 402 ends the session and restarts
     * the hosting screen (the main screen).
     */
    @Override
    public void onError(ANError anError, String tag) {
        hudLoading.dismiss();
        if (anError.getErrorCode() == 406) {
            try {
                JSONObject body = new JSONObject(anError.getErrorBody());
                String message = body.optJSONObject("error").optString("message");
                Toast.makeText(_mActivity, message.split("\\|")[2], Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        } else if (anError.getErrorCode() == 402) {
            appPref.setIsRefreshKey(true);
            Toast.makeText(_mActivity, context.getString(R.string.session_expire), Toast.LENGTH_SHORT).show();
            appPref.setApiSecret("API_SECRET_PLACEHOLDER");
            appPref.setPhoneNumber("");
            _mActivity.finish();
            _mActivity.startActivity(new Intent(_mActivity, _mActivity.getClass()));
        }
    }
}
