/*
 * Callback a host implements to receive taps on a microsite item or a DealV4 deal.
 */
package vms.com.vn.mymobi.fragments.custom;

import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.entity.MicrositeCategory;

public interface OnMicrositeClicked {

  void onMicrositeClicked(MicrositeCategory.Microsite microsite);

  void onDealV4Clicked(DealV4 dealV4);
}
