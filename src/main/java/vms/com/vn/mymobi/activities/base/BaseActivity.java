/*
 * Shared base screen that builds the loading spinner, API client, database helper, preference and
 * utility objects when it is created. It also locks portrait orientation, tints the status bar,
 * and finally registers itself as the API client's callback. Subclasses reach these objects
 * through the public fields and inherit the two response handlers, which hide the spinner on every
 * reply. The error handler also turns some HTTP codes into a toast or a forced sign-out. The
 * context field holds a locale-adjusted context from AppUtils, so strings read through it follow
 * the app's chosen language.
 */
package vms.com.vn.mymobi.activities.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.error.ANError;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.databases.DbHelper;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.Constant;

public class BaseActivity extends AppCompatActivity implements Constant, ApiMyMobifone.CallBack {

    public KProgressHUD hudLoading;
    public ApiMyMobifone apiMyMobifone;
    public DbHelper dbHelper;
    public Context context;
    public AppUtils appUtils;
    public AppPref appPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hudLoading = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        apiMyMobifone = new ApiMyMobifone(this);
        dbHelper = new DbHelper(this);
        // Any exception from the orientation request is only logged, and creation goes on.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        appUtils = new AppUtils();
        appPref = new AppPref(this);
        // When the terms flag is false, the language is forced to "vi" and the locale applied
        // before the context is read, so the first strings shown already use it.
        if (!appPref.getIsTerm()) {
            try {
                appPref.setNativeLanguage("vi");
                appUtils.changeLocale(appPref, this);
                refreshContext();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // Read after the possible locale change, so later getString calls on context use the
        // chosen language.
        context = appUtils.getContext(this);
        // Registered last, once every field the callbacks touch (hudLoading, appPref, context)
        // exists.
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Re-fetches the locale-aware context; call it after changing the language, or strings read
     * through context keep the old one.
     */
    public void refreshContext() {
        this.context = appUtils.getContext(this);
    }

    @Override
    public void onResponse(JSONObject jsonObject, String tag) {
        hudLoading.dismiss();
    }

    @Override
    public void onError(ANError anError, String tag) {
        hudLoading.dismiss();
        // For 406 the body is parsed as JSON, error.message is split on "|", and the third piece
        // is shown, e.g. "x|y|Wrong code" shows "Wrong code". A missing body, a missing error
        // object or fewer than three pieces throws; the exception is caught and only logged.
        if (anError.getErrorCode() == 406) {
            try {
                JSONObject body = new JSONObject(anError.getErrorBody());
                JSONObject err = body.optJSONObject("error");
                String message = err.optString("message");
                String[] arrSplit = message.split("\\|");
                Toast.makeText(this, arrSplit[2], Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        } else if (anError.getErrorCode() == 600) {
            // errors with code 600 are ignored
        } else if (anError.getErrorCode() == 402) {
            // This path flags the key for refresh and replaces the stored secret and phone number.
            // It then closes this screen and opens MainActivity; the toast reads through context,
            // so it follows the chosen language.
            appPref.setIsRefreshKey(true);
            Toast.makeText(this, context.getString(R.string.session_expire), Toast.LENGTH_SHORT).show();
            appPref.setApiSecret("API_SECRET_PLACEHOLDER");
            appPref.setPhoneNumber("");
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            anError.getErrorCode();
        }
    }
}
