/*
 * Presents one gift product for redemption and collects its delivery details: phone, receive date,
 * email, province, district, address and note. The gift and product arrive through newInstance and
 * are restored from the arguments in onCreate, and initView then fills the form. Province and
 * district lists are fetched on tap and shown in a searchable bottom sheet, and the row picked
 * there sets the province and district fields. Confirm sends the choose-product request. Every
 * server reply comes back through onResponse, which routes by URL; a successful choice opens a
 * result dialog, which can lead to a two-bar rating dialog that posts a rating and leaves the
 * screen.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.AddressAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.GiftProduct;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class MyGiftFragment extends BaseBackFragment {
   @BindView(R.id.tvTitle)
   TextView tvTitle;
   @BindView(R.id.ivBack)
   AppCompatImageView ivBack;
   @BindView(R.id.etIsdn)
   EditText etIsdn;
   @BindView(R.id.tvReceiveDate)
   TextView tvReceiveDate;
   @BindView(R.id.ivCalendar)
   ImageView ivCalendar;
   @BindView(R.id.etEmail)
   EditText etEmail;
   @BindView(R.id.tvProvince)
   TextView tvProvince;
   @BindView(R.id.ivProvince)
   ImageView ivProvince;
   @BindView(R.id.tvDistrict)
   TextView tvDistrict;
   @BindView(R.id.ivDistrict)
   ImageView ivDistrict;
   @BindView(R.id.etReceiveAddress)
   EditText etReceiveAddress;
   @BindView(R.id.ivReceiveAddress)
   ImageView ivReceiveAddress;
   @BindView(R.id.etNote)
   EditText etNote;
   @BindView(R.id.tvConfirm)
   TextView tvConfirm;
   @BindView(R.id.ivThumb)
   ImageView ivThumb;
   @BindView(R.id.tvName)
   TextView tvName;
   @BindView(R.id.tvDesc)
   TextView tvDesc;
   /**
    * Backing lists for the bottom sheet. showBottomDialog filters them in place, so after a search
    * they may hold only the matches until the next response refills them.
    */
   private List<Address> listProvince = new ArrayList<>();
   private List<Address> listDistrict = new ArrayList<>();
   /**
    * Holds only the most recently shown sheet; the item and close handlers dismiss it through this
    * field.
    */
   private BottomDialog bottomDialog;
   public static String addressDetail = "";
   /**
    * Set from the bottom sheet. Confirm needs both to be non-null, and picking a new province sets
    * district back to null.
    */
   private Address district;
   private Address province;
   /**
    * Seeds the date picker and receives its choice; its value is not shown in the form until a
    * date is picked.
    */
   private Calendar myCalendar;
   private String myFormat = "dd/MM/yyyy";
   /**
    * Used both to parse the gift's birth date and to format the picked date, so both read as
    * day/month/year separated by slashes.
    */
   private SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
   private boolean isCheckAddress = false;
   /**
    * Each flag is set by its rating bar's listener; the confirm button is enabled only once both
    * are true.
    */
   private boolean isGiftRated = false;
   private boolean isProgramRated = false;

   private GiftProduct product;
   private Gift gift;

   public MyGiftFragment() {
   }

   public MyGiftFragment(GiftProduct product, Gift gift) {
      this.product = product;
      this.gift = gift;
   }

   /**
    * Stores both values in the arguments as well as passing them to the constructor, because a
    * fragment recreated by the system goes through the empty constructor and only the arguments
    * survive.
    */
   public static MyGiftFragment newInstance(GiftProduct product, Gift gift){
      Bundle args = new Bundle();
      args.putParcelable("product", product);
      args.putParcelable("gift", gift);
      MyGiftFragment fragment = new MyGiftFragment(product, gift);
      fragment.setArguments(args);
      return fragment;
   }

   @Override public void onSupportVisible() {
      super.onSupportVisible();
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      if (args != null) {
         // Replaces the constructor values with the restored copies; a missing key leaves the
         // field as the constructor set it, which is null after recreation.
         if (args.containsKey("product")) product = args.getParcelable("product");
         if (args.containsKey("gift")) gift = args.getParcelable("gift");
      }
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
      View view = inflater.inflate(R.layout.fragment_my_gift, container, false);
      ButterKnife.bind(this, view);
      initView();
      return view;
   }

   /**
    * Runs after ButterKnife.bind, so every bound view exists; gift and product come from the
    * constructor or are read back from the arguments in onCreate.
    */
   private void initView(){
      tvTitle.setText("Phần quà của tôi");
      String phone = "";
      // Uses the gift's own phone when it is present, otherwise the stored account number; either
      // one goes through AppUtils.convertPhone and then gets a leading "0".
      if(gift.getPhone() != null && !gift.getPhone().isEmpty()){
         phone = AppUtils.convertPhone(gift.getPhone());
      }else{
         phone = AppUtils.convertPhone(appPref.getPhoneNumber());
      }
      etIsdn.setText("0"+phone);

      Glide.with(_mActivity).load(product.getImageUrl()).into(ivThumb);

      tvName.setText(getString(R.string.txt_gift_card) + product.getName());
      tvDesc.setText(product.getName());
      // Shows the birth date string as given, even if it fails to parse below.
      tvReceiveDate.setText(gift.getBirthDate());

      // When the birth date parses, the picker opens on that date; when it is missing or cannot be
      // parsed, the picker opens seven days from now.
      myCalendar = Calendar.getInstance();
      if(gift.getBirthDate() != null && !gift.getBirthDate().isEmpty()) {
         try {
            Date date = sdf.parse(gift.getBirthDate());
            myCalendar.setTime(date);
         } catch (ParseException e) {
            e.printStackTrace();
            myCalendar.add(Calendar.DATE, 7);
         }
      }else{
         myCalendar.add(Calendar.DATE, 7);
      }
   }

   @Override
   public void onResponse(JSONObject response, String urlAction) {
      super.onResponse(response, urlAction);
      // Dismissed for every action, including the list fetches, which never showed it.
      hudLoading.dismiss();
      JSONArray jError = response.optJSONArray("errors");

      // An errors array stops handling for all actions, and only the first error's message is
      // shown.
      if(jError != null) {
         Toast.makeText(_mActivity, jError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
         return;
      }

      switch (urlAction){
         case "https://api.carrier.example/api/gift/choose-product" :
            JSONObject data = response.optJSONObject("data");
            // Success is the boolean "result" inside "data". Otherwise the server's message is
            // shown in a toast and the form stays open.
            if(data.optBoolean("result")){
               showDialogResult();
            }else{
               Toast.makeText(_mActivity, data.optString("message"), Toast.LENGTH_SHORT).show();
            }
            break;
         case "https://api.carrier.example/api/auth/getlistprovince":
            // Cleared before the refill so that repeated taps do not stack duplicates. Provinces
            // get level 1 and an empty parent, and the sheet's click handler uses the level to
            // tell them from districts.
            this.listProvince.clear();
            JSONArray data1 = response.optJSONArray("data");

            for (int i = 0; i < data1.length(); i++) {
               JSONObject jsonObject = data1.optJSONObject(i);
               Address address = new Address();
               address.setLevel(1);
               address.setParent("");
               address.setCode(jsonObject.optString("province_code"));
               address.setName(jsonObject.optString("province"));
               this.listProvince.add(address);
            }

            showBottomDialog(listProvince);
            break;
         case "https://api.carrier.example/api/others/getlistdistricts":
            this.listDistrict.clear();
            JSONArray data2 = response.optJSONArray("data");

            for (int i = 0; i < data2.length(); i++) {
               JSONObject jsonObject = data2.optJSONObject(i);
               Address address = new Address();
               address.setLevel(2);
               // Relies on province being set, which onDistrictClick checks before sending the
               // request. pay_area_code is kept because confirm sends it in place of the district
               // code.
               address.setParent(this.province.getCode());
               address.setCode(jsonObject.optString("code"));
               address.setName(jsonObject.optString("name"));
               address.setPay_area_code(jsonObject.optString("pay_area_code"));
               this.listDistrict.add(address);
            }

            showBottomDialog(listDistrict);

            break;
      }
   }

   private void showDialogResult(){
      // Close ends the flow by popping this screen; rate opens the rating dialog and closes this
      // one without popping.
      Dialog dialogInfo = new Dialog(_mActivity, R.style.Theme_Dialog);
      dialogInfo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogInfo.setContentView(R.layout.dialog_game_result);

      ImageView ivClose = (ImageView) dialogInfo.findViewById(R.id.ivClose);
      TextView tvRate = (TextView) dialogInfo.findViewById(R.id.tvRate);
      ivClose.setOnClickListener(v -> {
         dialogInfo.dismiss();
         pop();
      });
      tvRate.setOnClickListener(v -> {
         showDialogRating();
         dialogInfo.dismiss();
      });

      dialogInfo.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
      dialogInfo.show();
   }

   private void showDialogRating() {
      // Resets both flags so that a reopened dialog starts with confirm disabled.
      isGiftRated = isProgramRated = false;
      Dialog dialogInfo = new Dialog(_mActivity, R.style.Theme_Dialog);
      dialogInfo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

      dialogInfo.setContentView(R.layout.dialog_gift_rate);

      ImageView ivClose = dialogInfo.findViewById(R.id.ivClose);
      ivClose.setOnClickListener(v -> {
         dialogInfo.dismiss();
         pop();
      });

      TextView tvTitle = dialogInfo.findViewById(R.id.tvTitle);
      TextView tvMsgGuideGift = dialogInfo.findViewById(R.id.tvMsgGuideGift);
      TextView tvMsgGuideProgram = dialogInfo.findViewById(R.id.tvMsgGuideProgram);

      tvMsgGuideGift.setText(context.getString(R.string.msg_guide_rate_store));
      tvMsgGuideProgram.setText(context.getString(R.string.msg_guide_rate_store));
      tvTitle.setText(context.getString(R.string.gift_rate_product));

      RatingBar ratingBar = (RatingBar) dialogInfo.findViewById(R.id.ratingBarGift);
      RatingBar ratingTicket = (RatingBar) dialogInfo.findViewById(R.id.ratingBarProgram);
      EditText etContent = (EditText) dialogInfo.findViewById(R.id.etContent);
      Button btConfirm = (Button) dialogInfo.findViewById(R.id.btConfirm);

      // Starts disabled. Each bar's listener enables it only after the other bar has also been
      // touched, in either order.
      btConfirm.setEnabled(false);
      btConfirm.setText(context.getString(R.string.rate_store_title));
      btConfirm.setBackgroundResource(R.drawable.btn_disable);

      ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
         isGiftRated = true;
         if(isProgramRated){
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
         }
      });

      ratingTicket.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
         isProgramRated = true;
         if(isGiftRated){
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
         }
      });
      etContent.setHint(context.getString(R.string.hint_rate_store));
      etContent.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){

         }

         @Override
         public void afterTextChanged(Editable editable){

         }
      });

      // Replaces the close listener set above, so closing here only dismisses the dialog and
      // leaves the screen open.
      dialogInfo.findViewById(R.id.ivClose).setOnClickListener(v -> {
                  dialogInfo.dismiss();
               }
      );
      // Ratings are truncated to whole stars, so 3.5 becomes 3. The callback is set to this
      // fragment so the reply reaches onResponse.
      btConfirm.setOnClickListener(v -> {
         dialogInfo.dismiss();
         pop();
         hudLoading.show();
         apiMyMobifone.giftRate(gift.getPromCode(), gift.getYear(), etContent.getText().toString(), (int)ratingBar.getRating(), (int) ratingTicket.getRating(), String.valueOf(product.getId()));
         apiMyMobifone.setCallBack(this);
      });

      dialogInfo.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
      dialogInfo.show();

   }

   @OnClick(R.id.tvConfirm)
   public void tvConfirmClick(){
      // The loading indicator shows first. It is dismissed again right away if validation fails,
      // or in onResponse once the request returns.
      hudLoading.show();
      // Requires a province, a district and non-empty phone and email text; the address and note
      // text may be empty. The district is sent as its pay area code and the province as its code.
      if(this.province != null && this.district != null && etReceiveAddress.getText() != null && tvReceiveDate != null && product != null && gift != null && !etIsdn.getText().toString().isEmpty() && !etEmail.getText().toString().isEmpty()) {
         apiMyMobifone.chooseGiftProduct(gift.getPromCode(), gift.getPinCode(), province.getCode(), district.getPay_area_code(), etReceiveAddress.getText().toString(), tvReceiveDate.getText().toString(), etEmail.getText().toString(), String.valueOf(product.getId()), etNote.getText().toString(), product.getName(), gift.getId());
      }else {
         hudLoading.dismiss();
         Toast.makeText(context, "Bạn phải nhập đủ các trường bắt buộc", Toast.LENGTH_SHORT).show();
      }
   }

   @OnClick(R.id.ivCalendar)
   public void onCalendarClick(){
      // Opens on the current calendar value. The picked calendar replaces it and is shown in the
      // same pattern used to parse the birth date.
      WDatePickerDialog datePickerDialog = new WDatePickerDialog(_mActivity, myCalendar, 4, chosenDate -> {
         myCalendar = chosenDate;
         tvReceiveDate.setText(sdf.format(myCalendar.getTime()));
      });
      datePickerDialog.show();
   }

   @OnClick(R.id.rlProvince)
   public void onProvinceClick() {
      // The list arrives in onResponse, which opens the sheet, so a tap shows nothing until the
      // reply comes back.
      apiMyMobifone.getProvince();
      apiMyMobifone.setCallBack(this);
   }

   @OnClick(R.id.rlDistrict)
   public void onDistrictClick() {
      // Does nothing until a province is picked, because districts are requested by province code.
      if (this.province != null) {
         apiMyMobifone.getDistricts(this.province.getCode());
         apiMyMobifone.setCallBack(this);
      }
   }

   private void showBottomDialog(final List<Address> listAddressTemp) {
      // Full list kept aside so the search filter can rebuild the shown list
      final List<Address> listAddressAll = new ArrayList<>(listAddressTemp);
      // The adapter shares listAddressTemp, the caller's own list, so filtering edits that list
      // and notifyDataSetChanged redraws it.
      final AddressAdapter adapter = new AddressAdapter(context, listAddressTemp);
      adapter.setOnClickItemListener((data3, position) -> {
         try {
            bottomDialog.dismiss();
            final Address address = data3.get(position);
            // The level shows which response built the item. Level 1 replaces the province and
            // clears any chosen district and its list; level 2 sets only the district.
            switch (address.getLevel()) {
               case 1:
                  province = address;
                  district = null;
                  listDistrict.clear();
                  tvProvince.setText(province.getName());
                  tvDistrict.setText("");
                  tvDistrict.setHint("Chọn Quận/ Huyện");
                  break;
               case 2:
                  district = address;
                  tvDistrict.setText(address.getName());
                  break;
            }
         } catch (Exception e) {
            Logger.e(e.toString());
         }
      });
      LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View viewDialogList = inflater.inflate(R.layout.dialog_list_address, null);
      viewDialogList.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view){
            bottomDialog.dismiss();
         }
      });
      final EditText etSearch = (EditText) viewDialogList.findViewById(R.id.etSearch);
      etSearch.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){

         }

         @Override
         public void afterTextChanged(Editable editable){
            // Both the name and the pattern are lowercased and passed through
            // AppUtils.removeAccent before a substring match. A blank or whitespace-only pattern
            // restores the full list.
            String pattern = etSearch.getText().toString().trim();

            listAddressTemp.clear();
            if(!TextUtils.isEmpty(pattern)){
               for(Address a : listAddressAll){
                  if(AppUtils.removeAccent(a.getName().toLowerCase()).contains(AppUtils.removeAccent(pattern.toLowerCase()))){
                     listAddressTemp.add(a);
                  }
               }
            }else {
               listAddressTemp.addAll(listAddressAll);
            }
            adapter.notifyDataSetChanged();
         }
      });
      TextView tvTitle = (TextView) viewDialogList.findViewById(R.id.tvTitle);

      RecyclerView listView = (RecyclerView) viewDialogList.findViewById(R.id.rvList);
      listView.setAdapter(adapter);
      listView.setLayoutManager(new LinearLayoutManager(context));
      adapter.notifyDataSetChanged();

      // Built fresh on each call and stored in the field, so the item and close handlers dismiss
      // this instance.
      bottomDialog = new BottomDialog.Builder(getActivity())
              .setCustomView(viewDialogList, 0, 0, 0, 0)
              .build();
      bottomDialog.show();

   }

   @OnClick(R.id.ivBack)
   public void onBack(){
      pop();
   }
}
