package vms.com.vn.mymobi.network;

import org.json.JSONObject;

/**
 * Callbacks of ApiMyMobifone beside its CallBack: file uploads and the password recovery. Errors
 * of both go to the CallBack set with setCallBack.
 */
public class CallbackApi {

    public interface CallbackUpload {

        void onUploadProgress(long bytesUploaded, long totalBytes);

        void onResponseUpload(JSONObject response, String url);
    }

    public interface CallBackRecoverPass {

        void onResponseRecoverPass(JSONObject response, String url);
    }
}
