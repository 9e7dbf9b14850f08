/*
 * Binds a MainFragment's views and click handlers from an inflated view hierarchy, then releases
 * them again. The constructor looks up each view by id in the given source view, casts it and
 * stores it in a field of the target fragment. For clickable views it attaches a listener that
 * calls the matching target method, and it keeps the view in a private field of its own. The login
 * and not-login variants of several rows call the same handler. unbind() must come after the
 * constructor and only once: it nulls every view field on the fragment, removes each stored
 * listener and drops its own references.
 */
package vms.com.vn.mymobi.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.nightonke.jellytogglebutton.JellyToggleButton;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.bottombar.BottomBar;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the clicks; set in the constructor and nulled in
   * unbind(), so null means the bindings are already cleared.
   */
  private MainFragment target;

  /**
   * Each clickable view is kept here, including those bound only to a method and never stored on
   * the fragment, so that unbind() can remove its listener.
   */
  private View civAvatarView;
  private View rlAddPhoneView;
  private View ivInformationView;
  private View rlSettingsView;
  private View tvLoginSearchView;
  private View tvSearchView;
  private View btLoginView;
  private View rlSmartOtpView;
  private View rlChatRoomView;
  private View rlGiftView;
  private View rlQuestionView;
  private View rlRatingView;
  private View rlIntroduceView;
  private View ivAvatarSideBarView;
  private View rlTermsView;
  private View rlTermsNotLoginView;
  private View rlPolicyView;
  private View rlPolicyNotLoginView;
  private View layoutInfoView;
  private View rlLogoutView;
  private View rlSupportView;
  private View rlLoginSupportView;
  private View rlStoreView;
  private View rlLoginStoreView;
  private View rlQrCodeView;
  private View rlLoginQrCodeView;
  private View rlHotlineView;
  private View rlLoginHotlineView;
  private View rlLoginSettingsView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException if the id is absent from
    // source or the view is not of the given class; the quoted text names the field in that error
    // message.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.dlMenuLeft = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'dlMenuLeft'", DrawerLayout.class);
    target.nvMenuLeft = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nvMenuLeft'", NavigationView.class);
    // For clickable views, lookup and cast are two calls because the found view is needed three
    // times: as the fragment field, as the stored listener holder, and as the listener target. The
    // description names both field and method for error messages.
    view = Utils.findRequiredView(source, R.id.civAvatar, "field 'civAvatar' and method 'clickAvatar'");
    target.civAvatar = Utils.castView(view, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    civAvatarView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while a previous
    // debounced click is still being handled, so a quick double tap does not run clickAvatar
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rvPhone = Utils.findRequiredViewAsType(source, R.id.rvPhone, "field 'rvPhone'", RecyclerView.class);
    target.tvAddPhone = Utils.findRequiredViewAsType(source, R.id.tvAddPhone, "field 'tvAddPhone'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAddPhone, "field 'rlAddPhone' and method 'clickAddPhone'");
    target.rlAddPhone = Utils.castView(view, R.id.rlAddPhone, "field 'rlAddPhone'", RelativeLayout.class);
    rlAddPhoneView = view;
    // Unlike most handlers here, clickAddPhone receives the clicked view (p0), so the fragment can
    // use it, for example as an anchor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddPhone(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvNotLoginVersion = Utils.findRequiredViewAsType(source, R.id.tvNotLoginVersion, "field 'tvNotLoginVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInformation, "field 'ivInformation' and method 'clickInformation'");
    target.ivInformation = Utils.castView(view, R.id.ivInformation, "field 'ivInformation'", ImageView.class);
    ivInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInformation();
      }
    });
    // nsvLogin and llNotLogin are the containers for the signed-in and signed-out states; many
    // rows below exist once in each container with a "Login" or "NotLogin" variant.
    target.nsvLogin = Utils.findRequiredViewAsType(source, R.id.nsvLogin, "field 'nsvLogin'", NestedScrollView.class);
    target.llNotLogin = Utils.findRequiredViewAsType(source, R.id.llNotLogin, "field 'llNotLogin'", LinearLayout.class);
    // rlSettings calls clickSettings; rlLoginSettings, bound near the end of the constructor,
    // calls the same method.
    view = Utils.findRequiredView(source, R.id.rlSettings, "field 'rlSettings' and method 'clickSettings'");
    target.rlSettings = Utils.castView(view, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
    rlSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettings();
      }
    });
    target.tvMsgLoginCustomer = Utils.findRequiredViewAsType(source, R.id.tvMsgLoginCustomer, "field 'tvMsgLoginCustomer'", TextView.class);
    target.tvMsgCustomer = Utils.findRequiredViewAsType(source, R.id.tvMsgCustomer, "field 'tvMsgCustomer'", TextView.class);
    // The two search views call different handlers: tvLoginSearch calls clickSearch and tvSearch
    // calls clickSearch2.
    view = Utils.findRequiredView(source, R.id.tvLoginSearch, "field 'tvLoginSearch' and method 'clickSearch'");
    target.tvLoginSearch = Utils.castView(view, R.id.tvLoginSearch, "field 'tvLoginSearch'", TextView.class);
    tvLoginSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'clickSearch2'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch2();
      }
    });
    target.tvLoginStore = Utils.findRequiredViewAsType(source, R.id.tvLoginStore, "field 'tvLoginStore'", TextView.class);
    target.tvLoginQrCode = Utils.findRequiredViewAsType(source, R.id.tvLoginQrCode, "field 'tvLoginQrCode'", TextView.class);
    target.tvLoginSetting = Utils.findRequiredViewAsType(source, R.id.tvLoginSetting, "field 'tvLoginSetting'", TextView.class);
    target.tvLoginHotline = Utils.findRequiredViewAsType(source, R.id.tvLoginHotline, "field 'tvLoginHotline'", TextView.class);
    // The button is kept both as a typed fragment field (btLogin) and as a plain View here, for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tvQrCode, "field 'tvQrCode'", TextView.class);
    target.tvHotline = Utils.findRequiredViewAsType(source, R.id.tvHotline, "field 'tvHotline'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    target.tvTermsNotLogin = Utils.findRequiredViewAsType(source, R.id.tvTermsNotLogin, "field 'tvTermsNotLogin'", TextView.class);
    target.tvPolicyNotLogin = Utils.findRequiredViewAsType(source, R.id.tvPolicyNotLogin, "field 'tvPolicyNotLogin'", TextView.class);
    // rlSmartOtp, rlChatRoom, rlGift, rlQuestion, rlRating and rlIntroduce each have one view and
    // one handler with no not-login counterpart.
    view = Utils.findRequiredView(source, R.id.rlSmartOtp, "field 'rlSmartOtp' and method 'clickSmartOtp'");
    target.rlSmartOtp = Utils.castView(view, R.id.rlSmartOtp, "field 'rlSmartOtp'", RelativeLayout.class);
    rlSmartOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmartOtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChatRoom, "field 'rlChatRoom' and method 'clickChatRoom'");
    target.rlChatRoom = Utils.castView(view, R.id.rlChatRoom, "field 'rlChatRoom'", RelativeLayout.class);
    rlChatRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChatRoom();
      }
    });
    target.layoutPhoneNumber = Utils.findRequiredViewAsType(source, R.id.layoutPhoneNumber, "field 'layoutPhoneNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'clickGift'");
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQuestion, "field 'rlQuestion' and method 'clickQuestion'");
    target.rlQuestion = Utils.castView(view, R.id.rlQuestion, "field 'rlQuestion'", RelativeLayout.class);
    rlQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRating, "field 'rlRating' and method 'clickRating'");
    target.rlRating = Utils.castView(view, R.id.rlRating, "field 'rlRating'", RelativeLayout.class);
    rlRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRating();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntroduce, "field 'rlIntroduce' and method 'clickIntroduce'");
    target.rlIntroduce = Utils.castView(view, R.id.rlIntroduce, "field 'rlIntroduce'", RelativeLayout.class);
    rlIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntroduce();
      }
    });
    // clickProfile is reached from two views: this avatar and layoutInfo, bound further down.
    view = Utils.findRequiredView(source, R.id.ivAvatarSideBar, "field 'ivAvatarSideBar' and method 'clickProfile'");
    target.ivAvatarSideBar = Utils.castView(view, R.id.ivAvatarSideBar, "field 'ivAvatarSideBar'", ImageView.class);
    ivAvatarSideBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProfile();
      }
    });
    // The language toggle is only bound as a field; no click handler is attached to it here, so
    // any listener must be set by the fragment.
    target.jtbSwitchLanguage = Utils.findRequiredViewAsType(source, R.id.jtbSwitchLanguage, "field 'jtbSwitchLanguage'", JellyToggleButton.class);
    target.ivHeaderSidebar = Utils.findRequiredViewAsType(source, R.id.ivHeaderSidebar, "field 'ivHeaderSidebar'", AppCompatImageView.class);
    target.ivHeaderSidebarNotLogin = Utils.findRequiredViewAsType(source, R.id.ivHeaderSidebarNotLogin, "field 'ivHeaderSidebarNotLogin'", AppCompatImageView.class);
    // From here on the views are bound only to methods: the fragment gets no field for them, and
    // the view is kept solely in this class so its listener can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.rlTerms, "method 'clickTerm'");
    rlTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTerm();
      }
    });
    // The not-login terms row shares clickTerm with rlTerms, so both states behave the same when
    // tapped; the policy rows below are paired the same way.
    view = Utils.findRequiredView(source, R.id.rlTermsNotLogin, "method 'clickTerm'");
    rlTermsNotLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTerm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPolicy, "method 'clickPolicy'");
    rlPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPolicyNotLogin, "method 'clickPolicy'");
    rlPolicyNotLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPolicy();
      }
    });
    // layoutInfo and ivAvatarSideBar both call clickProfile.
    view = Utils.findRequiredView(source, R.id.layoutInfo, "method 'clickProfile'");
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProfile();
      }
    });
    // clickLogout, like clickAddPhone, is passed the clicked view.
    view = Utils.findRequiredView(source, R.id.rlLogout, "method 'clickLogout'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout(p0);
      }
    });
    // Support, store, QR code and hotline each appear twice, once per login state, with both
    // copies calling the same handler.
    view = Utils.findRequiredView(source, R.id.rlSupport, "method 'clickSupport'");
    rlSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginSupport, "method 'clickSupport'");
    rlLoginSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStore, "method 'clickStore'");
    rlStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginStore, "method 'clickStore'");
    rlLoginStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQrCode, "method 'clickQrCode'");
    rlQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginQrCode, "method 'clickQrCode'");
    rlLoginQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHotline, "method 'clickHotline'");
    rlHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotline();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginHotline, "method 'clickHotline'");
    rlLoginHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotline();
      }
    });
    // The signed-in settings row joins rlSettings in calling clickSettings.
    view = Utils.findRequiredView(source, R.id.rlLoginSettings, "method 'clickSettings'");
    rlLoginSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettings();
      }
    });
  }

  /**
   * Releases everything the constructor set up; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest runs; after that point, any
    // later unbind() call fails fast at the null check.
    MainFragment target = this.target;
    // Guards against double unbinding, which would otherwise call setOnClickListener on the
    // already-nulled view fields and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned on the fragment, so the fragment holds no
    // references to the destroyed view hierarchy. Method-only views never had a fragment field and
    // are absent from this list.
    target.mBottomBar = null;
    target.dlMenuLeft = null;
    target.nvMenuLeft = null;
    target.civAvatar = null;
    target.tvUser = null;
    target.tvPhone = null;
    target.rvPhone = null;
    target.tvAddPhone = null;
    target.tvLogout = null;
    target.rlAddPhone = null;
    target.tvVersion = null;
    target.tvNotLoginVersion = null;
    target.ivInformation = null;
    target.nsvLogin = null;
    target.llNotLogin = null;
    target.rlSettings = null;
    target.tvMsgLoginCustomer = null;
    target.tvMsgCustomer = null;
    target.tvLoginSearch = null;
    target.tvSearch = null;
    target.tvLoginStore = null;
    target.tvLoginQrCode = null;
    target.tvLoginSetting = null;
    target.tvLoginHotline = null;
    target.btLogin = null;
    target.tvStore = null;
    target.tvQrCode = null;
    target.tvHotline = null;
    target.tvSetting = null;
    target.ivVip = null;
    target.tvTerms = null;
    target.tvPolicy = null;
    target.tvTermsNotLogin = null;
    target.tvPolicyNotLogin = null;
    target.rlSmartOtp = null;
    target.rlChatRoom = null;
    target.layoutPhoneNumber = null;
    target.rlGift = null;
    target.rlQuestion = null;
    target.rlRating = null;
    target.rlIntroduce = null;
    target.ivAvatarSideBar = null;
    target.jtbSwitchLanguage = null;
    target.ivHeaderSidebar = null;
    target.ivHeaderSidebarNotLogin = null;

    // Each anonymous listener captures the fragment, so it is removed from its view before the
    // reference is dropped; otherwise a view that outlives this binding would keep the fragment
    // reachable. Every field here is non-null because the constructor required each view.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    rlAddPhoneView.setOnClickListener(null);
    rlAddPhoneView = null;
    ivInformationView.setOnClickListener(null);
    ivInformationView = null;
    rlSettingsView.setOnClickListener(null);
    rlSettingsView = null;
    tvLoginSearchView.setOnClickListener(null);
    tvLoginSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    rlSmartOtpView.setOnClickListener(null);
    rlSmartOtpView = null;
    rlChatRoomView.setOnClickListener(null);
    rlChatRoomView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    rlQuestionView.setOnClickListener(null);
    rlQuestionView = null;
    rlRatingView.setOnClickListener(null);
    rlRatingView = null;
    rlIntroduceView.setOnClickListener(null);
    rlIntroduceView = null;
    ivAvatarSideBarView.setOnClickListener(null);
    ivAvatarSideBarView = null;
    rlTermsView.setOnClickListener(null);
    rlTermsView = null;
    rlTermsNotLoginView.setOnClickListener(null);
    rlTermsNotLoginView = null;
    rlPolicyView.setOnClickListener(null);
    rlPolicyView = null;
    rlPolicyNotLoginView.setOnClickListener(null);
    rlPolicyNotLoginView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlSupportView.setOnClickListener(null);
    rlSupportView = null;
    rlLoginSupportView.setOnClickListener(null);
    rlLoginSupportView = null;
    rlStoreView.setOnClickListener(null);
    rlStoreView = null;
    rlLoginStoreView.setOnClickListener(null);
    rlLoginStoreView = null;
    rlQrCodeView.setOnClickListener(null);
    rlQrCodeView = null;
    rlLoginQrCodeView.setOnClickListener(null);
    rlLoginQrCodeView = null;
    rlHotlineView.setOnClickListener(null);
    rlHotlineView = null;
    rlLoginHotlineView.setOnClickListener(null);
    rlLoginHotlineView = null;
    rlLoginSettingsView.setOnClickListener(null);
    rlLoginSettingsView = null;
  }
}
