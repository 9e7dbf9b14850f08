package vms.com.vn.mymobi.fragments.home.notification;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Notification;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * One notification: its title and time at once, its full content as the server returns it (the
 * request also marks it read).
 */
public class NotificationDetailFragment extends BaseBackFragment {
    private TextView tvTitle;
    private TextView tvNotiTitle;
    private TextView tvTime;
    private TextView tvContent;

    private Notification notification;
    private OnChangeNumber onChangeNumber;

    public static NotificationDetailFragment newInstance(Notification notification) {
        return newInstance(notification, null);
    }

    public static NotificationDetailFragment newInstance(Notification notification, OnChangeNumber onChangeNumber) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        fragment.onChangeNumber = onChangeNumber;
        Bundle args = new Bundle();
        args.putSerializable("notification", notification);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The notification is read back from the arguments, so that a detail the system recreates shows
     * it. The callback is kept only in its field: a recreated detail has none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notification = (Notification) getArguments().getSerializable("notification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvNotiTitle = view.findViewById(R.id.tvNotiTitle);
        tvTime = view.findViewById(R.id.tvTime);
        tvContent = view.findViewById(R.id.tvContent);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        tvTitle.setText(context.getString(R.string.settings_notification));
        tvNotiTitle.setText(notification.getTitle());
        tvTime.setText(notification.getPublishTime());
        if (notification.getDescription() != null) tvContent.setText(notification.getDescription());
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.getNotificationDetail(notification.getNoticationId());
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        JSONObject data = response.optJSONObject("data");
        if (data == null) return;
        tvNotiTitle.setText(data.optString("title", notification.getTitle()));
        tvTime.setText(data.optString("publishTime", notification.getPublishTime()));
        tvContent.setText(Html.fromHtml(data.optString("content", data.optString("description"))));
        // A notice that the number list of the account changed makes the home screen reload it.
        if (onChangeNumber != null && "change_number".equals(data.optString("screen"))) {
            onChangeNumber.onChangeNumber();
        }
    }

    void clickBack() {
        pop();
    }

    public interface OnChangeNumber {
        void onChangeNumber();
    }
}
