/*
 * Finds service stores near the user, shows them both as map markers and as a distance-sorted
 * list, and lets the user search stores by province, district and ward. Once the location
 * permission is granted, a single network location fix is stored in the shared static
 * AppUtils.lat/lng, and a store list request is sent. onResponse then measures each store's
 * distance from that point, filters and sorts the stores, refreshes the adapter and redraws the
 * markers. The search dialog chains requests: choosing a province loads its districts, and
 * choosing a district loads its wards. The chosen codes are kept in fields that the response
 * filter reads later. Tapping a list row or a store marker opens a bottom sheet with call,
 * directions and rating actions.
 */
package vms.com.vn.mymobi.fragments.more.mobifonestore;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.StoreAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.Districts;
import vms.com.vn.mymobi.entity.Province;
import vms.com.vn.mymobi.entity.Store;
import vms.com.vn.mymobi.entity.Ward;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The fragment is its own map-ready callback, location listener and click listener. The click
 * listener role serves only the three fields of the search dialog.
 */
public class StoreMobiFragment extends BaseBackFragment implements OnMapReadyCallback, LocationListener, View.OnClickListener {
    private GoogleMap map;
    private LocationManager locationManager;
    private SupportMapFragment mapFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Minimum time between location updates, in milliseconds, passed to requestLocationUpdates.
     */
    private static final long MIN_TIME = 400;
    /**
     * Minimum movement between location updates, in meters.
     */
    private static final float MIN_DISTANCE = 500;
    @BindView(R.id.rvStore)
    RecyclerView rvStore;
    private StoreAdapter storeAdapter;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    /**
     * Holds the search dialog built by clickSearch. showPopup and its menu listeners look up views
     * through this field, so they rely on clickSearch having run first.
     */
    Dialog dialog;
    /**
     * Filled from the province response, which also clears the district and ward lists because
     * they belong to the previous province.
     */
    private List<Province> listProvince = new ArrayList<>();
    /**
     * Filled from the district response, which also clears the ward list.
     */
    private List<Districts> listDistricts = new ArrayList<>();
    private List<Ward> listWard = new ArrayList<>();
    /**
     * An empty code means nothing is chosen at that level. The filter in onResponse reads these
     * three codes when the store list arrives, not when the search was confirmed.
     */
    private String provinceCode = "";
    private String districtCode = "";
    private String wardCode = "";
    /**
     * Handed to StoreAdapter at creation and never reassigned afterwards. It is only cleared and
     * refilled in place, and each change is followed by notifyDataSetChanged.
     */
    private List<Store> listStore = new ArrayList<>();
    /**
     * Replaced with a fresh builder on each pinMap call, then fed every store marker position.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    /**
     * Builds the fragment with an empty argument bundle; no arguments are read anywhere in the
     * fragment.
     */
    public static StoreMobiFragment newInstance() {
        Bundle args = new Bundle();
        StoreMobiFragment fragment = new StoreMobiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_mobifone, container, false);
        // Binding must happen before initView, which touches the bound toolbar and list views.
        ButterKnife.bind(this, view);
        // The map lives in a child fragment of the inflated layout, so it can only be found after
        // inflation.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The permission request completes asynchronously. The store request below therefore goes
        // out right away with whatever coordinates AppUtils already holds, and a later fix in
        // onLocationChanged sends a second request.
        AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(permissions -> {
                    try {
                        locationManager = (LocationManager) _mActivity.getSystemService(Context.LOCATION_SERVICE);
                        // The listener is registered if either fine or coarse location is granted;
                        // only when both are missing does it return without registering.
                        if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Fixes from the network provider arrive in onLocationChanged, which
                        // unregisters after the first one it accepts.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }).onDenied(permissions -> {
                }).start();
        // Empty province, district and ward codes together with coordinates ask for stores around
        // a point.
        apiMyMobifone.getTransactionPoint("", "", "", String.valueOf(AppUtils.lat), String.valueOf(AppUtils.lng));
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it is not drawn underneath the
        // status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // The map arrives later in onMapReady; until then map is null, which is why every camera
        // move checks it.
        mapFragment.getMapAsync(this);
        tvTitle.setText(context.getString(R.string.store_title));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        storeAdapter = new StoreAdapter(_mActivity, listStore);
        // Tapping a store row opens the same detail sheet that a marker tap opens.
        storeAdapter.setOnClickItemListener(this::showDialog);
        rvStore.setAdapter(storeAdapter);
        rvStore.setLayoutManager(new LinearLayoutManager(_mActivity));
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Fills a bottom sheet from one store, wires its four actions, and also animates the map to
     * that store at zoom 15. Inside this method, dialog refers to the local bottom sheet, not the
     * search dialog field.
     */
    private void showDialog(Store store) {
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_popup_store, null);
        BottomDialog dialog = new BottomDialog.Builder(_mActivity)
                .setCustomView(view, 0, 0, 0, 0)
                .build();
        Glide.with(_mActivity)
                .load(store.getImage())
                .placeholder(R.drawable.banner_store)
                .error(R.drawable.banner_store)
                .into((ImageView) view.findViewById(R.id.ivBanner));
        ((TextView) view.findViewById(R.id.tvTitle)).setText(store.getName());
        ((TextView) view.findViewById(R.id.tvAddress)).setText(store.getAddress());
        ((TextView) view.findViewById(R.id.tvPhone)).setText(store.getPhone());
        ((TextView) view.findViewById(R.id.tvOpenTime)).setText(store.getOpenTime());
        ((TextView) view.findViewById(R.id.tvRating)).setText(String.valueOf(store.getRate()));
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(store.getRate());
        TextView tvCountRate = view.findViewById(R.id.tvCountRate);
        tvCountRate.setText(store.getTotalRate() + " " + context.getString(R.string.more_rate).toLowerCase());
        // A rate of 0 is treated as not yet rated, so the score, stars and count are hidden and a
        // not-rated message is shown instead.
        if (store.getRate() == 0) {
            view.findViewById(R.id.tvRating).setVisibility(View.GONE);
            view.findViewById(R.id.ratingBar).setVisibility(View.GONE);
            tvCountRate.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvNotRate)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvNotRate)).setText(context.getString(R.string.rate_store_not_rate));
        }
        // A distance of 0 or less leaves the layout's distance text untouched. Under 1000 it is
        // shown as whole meters, for example 850.7 becomes 850m. Otherwise it is whole kilometers,
        // truncated, so 2750 becomes 2km.
        if (store.getDistance() > 0) {
            if (store.getDistance() < 1000) {
                ((TextView) view.findViewById(R.id.tvDistance)).setText((int) store.getDistance() + "m");
            } else
                ((TextView) view.findViewById(R.id.tvDistance)).setText((int) (store.getDistance() / 1000) + "km");
        }
        ((TextView) view.findViewById(R.id.tvCall)).setText(context.getString(R.string.store_call));
        ((TextView) view.findViewById(R.id.tvGuide)).setText(context.getString(R.string.find_store_guide));
        ((TextView) view.findViewById(R.id.tvRate)).setText(context.getString(R.string.more_rate));

        // The sheet is dismissed before CALL_PHONE is requested. ACTION_CALL with a tel: URI
        // places the call directly rather than opening the dialer.
        view.findViewById(R.id.llCall).setOnClickListener(view1 -> {
            dialog.dismiss();
            AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE)
                    .onGranted(permissions -> {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + store.getPhone()));
                        startActivity(callIntent);
                    }).start();
        });
        view.findViewById(R.id.llGuide).setOnClickListener(view1 -> {
            dialog.dismiss();
            // The directions URL starts from the shared current coordinates and ends at the store,
            // and is opened with ACTION_VIEW by whichever app handles it.
            String url = "http://maps.google.com/maps?saddr=" + AppUtils.lat + "," + AppUtils.lng + "&daddr=" + store.getLatitude() + "," + store.getLongitude();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        });
        view.findViewById(R.id.ivClose).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        // The rating dialog opens only after this sheet closes.
        view.findViewById(R.id.llRate).setOnClickListener(v -> {
            dialog.dismiss();
            showPopupRate(store);
        });
        dialog.show();
        if (map != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(store.getLatitude(), store.getLongitude()), 15);
            map.animateCamera(cu);
        }
    }

    /**
     * Collects a star rating and a comment for one store. The result is handled in onResponse,
     * which shows a toast when the response's data flag is true.
     */
    private void showPopupRate(Store store) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        // requestFeature has to be called before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_store_rate);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.rate_store));
        ((TextView) dialog.findViewById(R.id.tvName)).setText(store.getName());
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ((TextView) dialog.findViewById(R.id.tvMsgGuide)).setText(context.getString(R.string.msg_guide_rate_store));
        EditText etContent = dialog.findViewById(R.id.etContent);
        etContent.setHint(context.getString(R.string.hint_rate_store));
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        btConfirm.setText(context.getString(R.string.more_rate));
        // Confirm starts disabled so that a rating cannot be sent before the stars are touched.
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        btConfirm.setEnabled(false);
        // Any rating change enables confirm, and nothing disables it again, even if the rating
        // returns to zero.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
        });
        btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Hides the keyboard that the comment field may have opened.
            appUtils.showHideKeyboard(_mActivity, 0);
            // The loading indicator shown here is dismissed in onResponse or onError.
            hudLoading.show();
            // The rating is truncated to a whole number, so 3.5 stars is sent as 3.
            apiMyMobifone.rateStore(String.valueOf(store.getId()), String.valueOf((int) ratingBar.getRating()), etContent.getText().toString());
        });
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Starts loading provinces and builds a fresh search dialog. Because all three codes are
     * reset, confirming without any choice falls back to the 10 km radius filter.
     */
    @OnClick(R.id.frmSearch)
    public void clickSearch() {
        hudLoading.show();
        apiMyMobifone.getProvince();
        apiMyMobifone.setCallBack(this);
        // The new dialog's fields start empty, and so do the codes they stand for.
        provinceCode = "";
        districtCode = "";
        wardCode = "";
        // Replaces the field, so the menus and their listeners always act on the most recently
        // opened search dialog.
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_store);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.store_searchtitle));
        ((TextView) dialog.findViewById(R.id.tvProvince)).setHint(context.getString(R.string.store_choosecity));
        ((TextView) dialog.findViewById(R.id.tvWard)).setHint(context.getString(R.string.store_chooseward));
        ((TextView) dialog.findViewById(R.id.tvDistrict)).setHint(context.getString(R.string.store_choosedistrict));
        dialog.findViewById(R.id.tvProvince).setOnClickListener(this);
        dialog.findViewById(R.id.tvWard).setOnClickListener(this);
        dialog.findViewById(R.id.tvDistrict).setOnClickListener(this);
        // Window attributes are changed before show so that the animation applies when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.store_search));
        // Sends empty coordinates; the chosen codes are applied by the filter in onResponse, with
        // distances still measured from AppUtils.lat/lng.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            hudLoading.show();
            apiMyMobifone.getTransactionPoint(provinceCode, districtCode, wardCode, "", "");
        });
        dialog.show();
    }

    /**
     * Recenters the map on the last known shared coordinates at zoom 15. The tap does nothing
     * while the map is not ready.
     */
    @OnClick(R.id.btGPS)
    public void clickGps() {
        if (map != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(AppUtils.lat, AppUtils.lng), 15);
            map.animateCamera(cu);
        }
    }


    /**
     * Keeps the map for later camera moves and marker drawing, then centers it on the current
     * coordinates.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Fixed default position while no location update has arrived yet
        if (AppUtils.lat == 0 && AppUtils.lng == 0) {
            // Writing into the shared coordinates means later distance checks and directions also
            // start from this point until a real fix replaces it.
            AppUtils.lng = 105.8085337;
            AppUtils.lat = 21.0453812;
        }
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(AppUtils.lat, AppUtils.lng), 15);
        map.animateCamera(cu);
    }

    /**
     * Handles only the first fix received while the fragment is visible: it saves the fix into the
     * shared coordinates, stops updates, asks for nearby stores and redraws markers.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            // Fixes that arrive while the fragment is not visible are ignored, and the listener
            // stays registered until a visible fix arrives or the fragment is destroyed.
            if (isSupportVisible()) {
                hudLoading.show();
                AppUtils.lng = location.getLongitude();
                AppUtils.lat = location.getLatitude();
                if (map != null) {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(AppUtils.lat, AppUtils.lng), 15);
                    map.animateCamera(cu);
                }
                // Unregistering here makes this a one-shot fix; a later fix needs a new
                // registration.
                locationManager.removeUpdates(this);
                apiMyMobifone.getTransactionPoint("", "", "", String.valueOf(AppUtils.lat), String.valueOf(AppUtils.lng));
                // Redraws the markers with the current position and the old store list right away;
                // onResponse redraws them again once the new list arrives.
                pinMap();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Unregisters the listener so the location service does not keep calling into a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        // locationManager is set only once the location permission was granted.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Renders a drawable, such as a vector pin, into an ARGB_8888 bitmap at the drawable's
     * intrinsic size, because marker icons need a bitmap. Bitmap.createBitmap throws if that width
     * or height is zero or less.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the drawable is wrapped and mutated before drawing.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable draws at zero size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Routes each response by exact comparison with the endpoint URL. It dismisses the loading
     * indicator first for every URL, and any parsing error is logged and ends handling of that
     * response.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        try {
            hudLoading.dismiss();
            if (url.equals("https://api.carrier.example/api/store/rate")) {
                if (response.optBoolean("data")) {
                    Toast.makeText(_mActivity, context.getString(R.string.rate_store_success), Toast.LENGTH_SHORT).show();
                }

            } else if (url.equals("https://api.carrier.example/api/auth/getlistprovince")) {
                // A new province list makes any earlier district and ward lists stale.
                listProvince.clear();
                listDistricts.clear();
                listWard.clear();
                listProvince.addAll(new Gson().fromJson(response.getJSONArray("data").toString(), (new TypeToken<List<Province>>() {
                }).getType()));

            } else if (url.equals("https://api.carrier.example/api/others/getlistdistricts")) {
                // New districts make the old ward list stale, so it is cleared before districts
                // are replaced.
                listWard.clear();
                listDistricts.clear();
                listDistricts.addAll(new Gson().fromJson(response.getJSONArray("data").toString(), (new TypeToken<List<Districts>>() {
                }).getType()));

            } else if (url.equals("https://api.carrier.example/api/others/getlistwards")) {
                listWard.clear();
                listWard.addAll(new Gson().fromJson(response.getJSONArray("data").toString(), (new TypeToken<List<Ward>>() {
                }).getType()));

            } else if (url.equals("https://api.carrier.example/api/transactionpoints/list")) {
                listStore.clear();
                // The store array is nested one level deeper than the other responses, under data
                // and then data again.
                List<Store> listTemp = new Gson().fromJson(response.getJSONObject("data").getJSONArray("data").toString(), (new TypeToken<List<Store>>() {
                }).getType());
                for (Store store : listTemp) {
                    Location location1 = new Location("gps");
                    location1.setLatitude(AppUtils.lat);
                    location1.setLongitude(AppUtils.lng);
                    Location location2 = new Location("gps");
                    location2.setLatitude(store.getLatitude());
                    location2.setLongitude(store.getLongitude());
                    // distanceTo returns meters along the earth's surface, measured from the
                    // shared current coordinates.
                    float distance = location1.distanceTo(location2);
                    store.setDistance(distance);
                    // With no province chosen, only stores within 10 km are kept, so a store at
                    // 9500 m is listed and one at 12000 m is not. With a province chosen there is
                    // no distance limit.
                    if (provinceCode.isEmpty()) {
                        if (store.getDistance() < 10000) {
                            listStore.add(store);
                        }
                    } else {
                        if (!provinceCode.isEmpty()) {
                            // Each chosen level must appear as a substring of the store's matching
                            // field, and a null field excludes the store. Deeper levels are
                            // checked only if a code was chosen for them.
                            if (store.getProvince() != null && store.getProvince().contains(provinceCode)) {
                                if (!districtCode.isEmpty()) {
                                    if (store.getDistrict() != null && store.getDistrict().contains(districtCode)) {
                                        if (!wardCode.isEmpty()) {
                                            if (store.getWard() != null && store.getWard().contains(wardCode)) {
                                                listStore.add(store);
                                            }
                                        } else {
                                            listStore.add(store);
                                        }
                                    }
                                } else {
                                    listStore.add(store);
                                }
                            }
                        }
                    }
                }
                if (listStore.size() > 0) {
                    // Sorts nearest first. Because the difference is cast to int, stores closer
                    // than one meter apart compare equal, for example 12.3 and 12.8 give
                    // (int)(-0.5), which is 0.
                    Collections.sort(listStore, (store, t1) -> (int) (store.getDistance() - t1.getDistance()));
                    rvStore.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    storeAdapter.notifyDataSetChanged();
                    pinMap();
                } else {
                    // The markers are not redrawn on this path, so the map keeps whatever pins it
                    // showed before.
                    llNoData.setVisibility(View.VISIBLE);
                    rvStore.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Clears the map, pins the current position, then pins every store in listStore. Each store
     * also triggers an animateCamera call at zoom 10, so the last call is for the last store in
     * the sorted list. If map is still null, map.clear throws, the catch logs it, and nothing is
     * drawn.
     */
    private void pinMap() {
        try {
            map.clear();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(AppUtils.lat, AppUtils.lng));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(StoreMobiFragment.getBitmapFromVectorDrawable(_mActivity, R.drawable.ic_current_pin)));
            markerOptions.getPosition();
            map.addMarker(markerOptions);
            builder = new LatLngBounds.Builder();
            for (Store store : listStore) {
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(store.getLatitude(), store.getLongitude()));
                marker.title(store.getName());
                marker.icon(BitmapDescriptorFactory.fromBitmap(StoreMobiFragment.getBitmapFromVectorDrawable(_mActivity, R.drawable.ic_store_pin)));
                marker.getPosition();
                map.addMarker(marker);
                builder.include(marker.getPosition());
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(store.getLatitude(), store.getLongitude()), 10);
                map.animateCamera(cu);
            }
            // A tap is matched to stores by exact coordinate equality. Every matching store opens
            // its own sheet, and the current-position pin matches none unless it shares a store's
            // coordinates exactly.
            map.setOnMarkerClickListener(marker -> {
                for (Store store : listStore) {
                    if (store.getLatitude() == marker.getPosition().latitude && store.getLongitude() == marker.getPosition().longitude) {
                        showDialog(store);
                    }
                }
                // Returning true consumes the tap, so the map's default info window and camera
                // move do not run.
                return true;
            });
        } catch (Exception e) {
            Logger.e(e.toString());

        }
    }

    /**
     * Dismisses the loading indicator for every failed request. A failed store list request also
     * empties the list and shows the now-empty list view rather than the no-data view.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
        if (url.equals("https://api.carrier.example/api/transactionpoints/list")) {
            listStore.clear();
            rvStore.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            storeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the three search fields to popup kinds: 0 for province, 1 for district, 2 for ward.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvProvince:
                showPopup(0);
                break;
            case R.id.tvDistrict:
                showPopup(1);
                break;
            case R.id.tvWard:
                showPopup(2);
                break;
        }
    }

    /**
     * Lists the names of the matching level in a menu anchored to its field, then turns the picked
     * title back into a code by name comparison. The district and ward menus show whatever the
     * last response loaded, which is empty before any province or district was picked.
     */
    private void showPopup(int i) {
        PopupMenu popup = null;
        switch (i) {
            case 0:
                popup = new PopupMenu(_mActivity, dialog.findViewById(R.id.tvProvince));
                break;
            case 1:
                popup = new PopupMenu(_mActivity, dialog.findViewById(R.id.tvDistrict));
                break;
            case 2:
                popup = new PopupMenu(_mActivity, dialog.findViewById(R.id.tvWard));
                break;
        }
        Menu menu = popup.getMenu();
        if (i == 0) {
            for (Province province : listProvince) {
                menu.add(province.getName());
            }
        } else if (i == 1) {
            for (Districts p : listDistricts) {
                menu.add(p.getName());
            }
        } else if (i == 2) {
            for (Ward ward : listWard) {
                menu.add(ward.getName());
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            // Picking a province requests its districts and clears the district and ward choices
            // below it. If several provinces share a name, each one fires a request and the last
            // one's code is kept.
            if (i == 0) {
                ((TextView) dialog.findViewById(R.id.tvProvince)).setText(item.getTitle());
                for (Province province : listProvince) {
                    if (province.getName().equals(item.getTitle())) {
                        provinceCode = province.getCode();
                        apiMyMobifone.getDistricts(provinceCode);
                        hudLoading.show();
                        ((TextView) dialog.findViewById(R.id.tvDistrict)).setText("");
                        ((TextView) dialog.findViewById(R.id.tvWard)).setText("");
                        districtCode = "";
                        wardCode = "";
                    }
                }
            } else if (i == 1) {
                ((TextView) dialog.findViewById(R.id.tvDistrict)).setText(item.getTitle());
                for (Districts districts : listDistricts) {
                    if (districts.getName().equals(item.getTitle())) {
                        districtCode = districts.getCode();
                        apiMyMobifone.getWards(provinceCode, districtCode);
                        hudLoading.show();
                        ((TextView) dialog.findViewById(R.id.tvWard)).setText("");
                        wardCode = "";
                    }
                }
            } else if (i == 2) {
                ((TextView) dialog.findViewById(R.id.tvWard)).setText(item.getTitle());
                for (Ward ward : listWard) {
                    if (ward.getName().equals(item.getTitle())) {
                        wardCode = ward.getCode();
                    }
                }
            }
            return true;
        });
        popup.show();
    }

    /**
     * Leaves the screen by popping this fragment off the stack.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }
}
