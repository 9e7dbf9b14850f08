/*
 * Shows a list of deals and, for promotion (Ctkm) items, runs the server checks that decide which
 * promotion screen opens. initView picks the click handling from the type of the first item. For
 * Ctkm items a tap starts a status check, and for DealV4 items the listener passed in is used.
 * Each reply comes back through onResponse, keyed by URL, and may start the next request: status
 * check, then phone check or terms, then a screen. currCtkm, ctaTitle and deepLink are shared
 * across these steps, so the status reply must arrive before the terms reply that reads them.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.more.gift.CtkmFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;

public class ListDealFragment extends BaseBackFragment {

  private Ctkm currCtkm;
  /**
   * Starts empty, so a page made with the no-argument constructor returns early from initView.
   */
  private List<Object> listDeal = new ArrayList<>();
  private DealAdapter dealAdapter;
  private String ctaTitle = "";
  private String deepLink = "";
  private DealAdapter.OnClickListener dealOnclick;

  @BindView(R.id.rvDeal) RecyclerView rvDataPack;

  public ListDealFragment() {

  }
  public ListDealFragment(List<Object> listDeal, DealAdapter.OnClickListener onClickListener) {
    this.listDeal = listDeal;
    this.dealOnclick = onClickListener;
  }

  public static ListDealFragment newInstance(List<Object> listDeal, DealAdapter.OnClickListener onClickListener) {

    Bundle args = new Bundle();
    ListDealFragment fragment = new ListDealFragment(listDeal, onClickListener);
    fragment.setArguments(args);
    return fragment;
  }

  public static ListDealFragment newInstance() {

    Bundle args = new Bundle();
    ListDealFragment fragment = new ListDealFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_deal, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  public void initView() {
    // Besides showing nothing, this guards the get(0) calls below against an empty list.
    if (listDeal.isEmpty()) {
      return;
    }

    dealAdapter = new DealAdapter(this._mActivity, listDeal);

    // The first item decides for the whole list; if it is neither a Ctkm nor a DealV4, no listener
    // is set here.
    if (listDeal.get(0) instanceof Ctkm) {
      dealAdapter.setOnClickListener(new DealAdapter.OnClickListener() {
        @Override
        public void onItemClick(Object object) {
          Ctkm ctkmNew = (Ctkm) object;
          // Stored so that onResponse can fill in the gift name and code and pass it on to the
          // next screen.
          currCtkm = ctkmNew;
          hudLoading.show();
          apiMyMobifone.checkStatusCtkm(String.valueOf(ctkmNew.getId()));
        }

        @Override
        public void handleInAppEvent(JSONObject data) {
        }
      });
    }
    if(listDeal.get(0) instanceof DealV4){
      dealAdapter.setOnClickListener(dealOnclick);
    }

    rvDataPack.setAdapter(dealAdapter);
  }

  @Override
  public void onResponse(JSONObject response, String url) {
    super.onResponse(response, url);
    // Dismissed before any branch; branches that start another request show it again.
    hudLoading.dismiss();
    try {
      JSONArray errors = response.optJSONArray("errors");
      // When the reply carries an errors array, only its first message is shown and the URL switch
      // is skipped.
      if (errors != null) {
        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_LONG)
            .show();
      } else {

        switch (url) {
          case "https://api.carrier.example/api/ctkm/check-status-in-ctkm":
            JSONObject checkCtkm = response.optJSONObject("data");
            int status = checkCtkm.optInt("status");
            // Language "vi" reads the Vietnamese key; any other language reads the English one.
            ctaTitle = checkCtkm.optString(
                this.appPref.getNativeLanguage().equals("vi") ? "ctaTitle" : "ctaTitleEn");
            // A "screen" value takes precedence over "deepLink" when both are present.
            deepLink = checkCtkm.has("screen") ? checkCtkm.getString("screen")
                : checkCtkm.optString("deepLink");
            // currCtkm is null only when the status check was not started by a tap here; it is
            // then rebuilt from the reply's ctkm object.
            if (currCtkm == null) {
              currCtkm = new Ctkm();
              JSONObject ctkmInfo = checkCtkm.optJSONObject("ctkm");
              currCtkm.setId(checkCtkm.optInt("ctkmID"));
              currCtkm.setTitle(ctkmInfo.optString("title"));
              currCtkm.setTitleEn(ctkmInfo.optString("titleEn"));
              currCtkm.setStatus(status);
            }
            currCtkm.setGiftName(checkCtkm.optString("giftName"));
            JSONObject objectCtkm = checkCtkm.optJSONObject("ctkm");
            String codeMatch = objectCtkm.optString("code");
            currCtkm.setCode(codeMatch);
            // Codes starting with game, epoint or quaythuong go to the phone check; for example,
            // "game_x" calls ctkmBirthdayCheckPhone. Other codes branch on status: 0 requests the
            // terms, 1 opens AddTurnsFragment, and any other value such as 2 opens CtkmFragment.
            if (codeMatch != null && (codeMatch.startsWith("game") || codeMatch.startsWith("epoint")
                    || codeMatch.startsWith("quaythuong"))) {
              apiMyMobifone.ctkmBirthdayCheckPhone(currCtkm.getId());
            } else {
              if (status == 0) {
                hudLoading.show();
                apiMyMobifone.termCtkm(String.valueOf(currCtkm.getId()));
              } else if (status == 1) {
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(AddTurnsFragment.newInstance(currCtkm)));
              } else {
                String information = checkCtkm.optString(
                        appPref.getNativeLanguage().equals("vi") ? "information" : "informationEn");
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(
                                CtkmFragment.newInstance(currCtkm, status, information, objectCtkm.optString("code"))));
              }
            }
            break;
          case "https://api.carrier.example/api/ctkm/check-phone-register":
            JSONObject check = response.optJSONObject("data");

            // acceptTerm 1 opens the birthday screen directly; any other value first fetches the
            // terms.
            if (check.optInt("acceptTerm") == 1) {
              EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                      CtkmBirthday21Fragment.newInstance(currCtkm)));
            } else {
              hudLoading.show();
              apiMyMobifone.termCtkm(String.valueOf(currCtkm.getId()));
            }
            break;
          case "https://api.carrier.example/api/ctkm/get-term-and-condition-ctkm":
            JSONObject tmpData = response.optJSONObject("data");

              // ctaTitle and deepLink were saved from the earlier status reply; the title and term
              // text are picked by language.
              EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                      TermFragment.newInstance(ctaTitle, deepLink, appPref.getNativeLanguage().equals("vi") ? tmpData.optString("title") : tmpData.optString("titleEn"), appPref.getNativeLanguage().equals("vi") ? tmpData.optString("term") : tmpData.optString("termEn"), currCtkm)));
              break;
        }
      }
    } catch (Exception ex) {
      // Any failure, such as a missing data object giving a NullPointerException, is only logged;
      // the loading dialog was already dismissed above.
      Logger.e(ex.toString());
    }
  }
}
