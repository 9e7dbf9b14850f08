/*
 * Wires the customer-care screen's views into CustomerCareFragment's fields and routes taps on its
 * rows to the fragment's click handlers. The constructor looks up each view by id in the inflated
 * source. It fails if a view is missing, and it keeps each clickable view in a private field so
 * that unbind can later remove its listener. Taps go through ButterKnife's
 * DebouncingOnClickListener, which ignores repeat taps that arrive in quick succession. unbind
 * must run once, after the views are torn down: it clears both the fragment's fields and the
 * listeners, and a second call throws.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CustomerCareFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CustomerCareFragment target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can detach its listener.
   * Rows bound only for clicks have no field on the fragment, so these fields are their only
   * reference here.
   */
  private View rlContactView;

  private View rlCallVideoView;

  private View rlFeedbackView;

  private View rlSurveyView;

  private View rlTicketView;

  private View rlFaqView;

  private View rlShareView;

  private View rlReportBugsView;

  private View rlChatbotView;

  private View rlSpeedTestView;

  private View ivBackView;

  /**
   * source must be the root of the inflated layout. Each findRequired call throws
   * IllegalStateException, naming the field or method, if the id is absent. The cast variants also
   * throw if the view is not of the given class.
   */
  public CustomerCareFragment_ViewBinding(final CustomerCareFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tvFeedBack, "field 'tvFeedBack'", TextView.class);
    // rlContact is both stored on the fragment and given a click handler. It is looked up once
    // with findRequiredView and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.rlContact, "field 'rlContact' and method 'clickContact'");
    target.rlContact = Utils.castView(view, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on. Handlers declared without a parameter, such as
        // clickCallVideo, are called with no argument.
        target.clickContact(p0);
      }
    });
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvReportBugs = Utils.findRequiredViewAsType(source, R.id.tvReportBugs, "field 'tvReportBugs'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.tvFaq, "field 'tvFaq'", TextView.class);
    target.tvCallVideo = Utils.findRequiredViewAsType(source, R.id.tvCallVideo, "field 'tvCallVideo'", TextView.class);
    // Same pattern as rlContact: one lookup serves both the fragment field and the tap handler.
    view = Utils.findRequiredView(source, R.id.rlCallVideo, "field 'rlCallVideo' and method 'clickCallVideo'");
    target.rlCallVideo = Utils.castView(view, R.id.rlCallVideo, "field 'rlCallVideo'", RelativeLayout.class);
    rlCallVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallVideo();
      }
    });
    target.tvSpeedTest = Utils.findRequiredViewAsType(source, R.id.tvSpeedTest, "field 'tvSpeedTest'", TextView.class);
    target.tvSurvey = Utils.findRequiredViewAsType(source, R.id.tvSurvey, "field 'tvSurvey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'clickFeedback'");
    target.rlFeedback = Utils.castView(view, R.id.rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSurvey, "field 'rlSurvey' and method 'clickSurvey'");
    target.rlSurvey = Utils.castView(view, R.id.rlSurvey, "field 'rlSurvey'", RelativeLayout.class);
    rlSurveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSurvey();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTicket, "field 'rlTicket' and method 'clickTicket'");
    target.rlTicket = Utils.castView(view, R.id.rlTicket, "field 'rlTicket'", RelativeLayout.class);
    rlTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTicket(p0);
      }
    });
    // rlFeature, ivFeature and tvFeature are bound as fields only; no tap handler is attached to
    // them here.
    target.rlFeature = Utils.findRequiredViewAsType(source, R.id.rlFeature, "field 'rlFeature'", RelativeLayout.class);
    target.ivFeature = Utils.findRequiredViewAsType(source, R.id.ivFeature, "field 'ivFeature'", ImageView.class);
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tvFeature, "field 'tvFeature'", TextView.class);
    // From here on, rows are bound for taps only. The fragment gets no field for them, so the
    // lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.rlFaq, "method 'clickFaq'");
    rlFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "method 'clickShare'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReportBugs, "method 'clickReportBugs'");
    rlReportBugsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReportBugs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChatbot, "method 'clickChatbot'");
    rlChatbotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChatbot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSpeedTest, "method 'clickSpeedTest'");
    rlSpeedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpeedTest();
      }
    });
    // The back icon calls clickBack with the tapped view; what it does is up to the fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything, so a second call sees
    // null and throws instead of clearing twice.
    CustomerCareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that are being destroyed.
    target.tvTitle = null;
    target.tvFeedBack = null;
    target.rlContact = null;
    target.tvContact = null;
    target.toolbar = null;
    target.tvReportBugs = null;
    target.tvTicket = null;
    target.tvShare = null;
    target.tvFaq = null;
    target.tvCallVideo = null;
    target.rlCallVideo = null;
    target.tvSpeedTest = null;
    target.tvSurvey = null;
    target.rlFeedback = null;
    target.rlSurvey = null;
    target.rlTicket = null;
    target.rlFeature = null;
    target.ivFeature = null;
    target.tvFeature = null;

    // Each listener captures the fragment through the final target parameter. Removing the
    // listener before dropping the view reference stops a view that outlives this binding from
    // keeping the fragment reachable.
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlCallVideoView.setOnClickListener(null);
    rlCallVideoView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlSurveyView.setOnClickListener(null);
    rlSurveyView = null;
    rlTicketView.setOnClickListener(null);
    rlTicketView = null;
    rlFaqView.setOnClickListener(null);
    rlFaqView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlReportBugsView.setOnClickListener(null);
    rlReportBugsView = null;
    rlChatbotView.setOnClickListener(null);
    rlChatbotView = null;
    rlSpeedTestView.setOnClickListener(null);
    rlSpeedTestView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
