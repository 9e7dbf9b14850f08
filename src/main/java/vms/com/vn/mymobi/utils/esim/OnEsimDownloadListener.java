/*
 * Receives the final result of an EsimHandler download, one call per outcome.
 */
package vms.com.vn.mymobi.utils.esim;

import vms.com.vn.mymobi.entity.Profile;

public interface OnEsimDownloadListener {
    void onSuccess(String success);

    void onFailure(String message, Profile profile);
}
