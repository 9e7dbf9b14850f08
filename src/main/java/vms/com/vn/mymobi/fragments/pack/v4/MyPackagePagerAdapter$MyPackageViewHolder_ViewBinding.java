/*
 * Binds the views of one package card to the fields of MyPackagePagerAdapter.MyPackageViewHolder
 * and releases them again. ButterKnife.bind, called in the holder's constructor, finds this class
 * by the holder's binary class name plus "_ViewBinding" and runs its constructor. The constructor
 * looks up each field's view by id under the card's root view and stores it on the holder. unbind
 * reverses this by clearing the same fields, and it may run only once per binding.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class MyPackagePagerAdapter$MyPackageViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields get filled. It also acts as the bound flag: unbind sets it to null
     * and refuses to run when it is already null.
     */
    private MyPackagePagerAdapter.MyPackageViewHolder target;

    /**
     * source is the card's root view, and each lookup searches only under it, so every id below
     * must exist in that layout.
     */
    public MyPackagePagerAdapter$MyPackageViewHolder_ViewBinding(MyPackagePagerAdapter.MyPackageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // cannot be cast to the given class. A layout change that drops or retypes one of these
        // views therefore breaks holder creation instead of leaving a null field.
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
        target.rlPB1 = Utils.findRequiredViewAsType(source, R.id.rlPB1, "field 'rlPB1'", RelativeLayout.class);
        target.rlPB2 = Utils.findRequiredViewAsType(source, R.id.rlPB2, "field 'rlPB2'", RelativeLayout.class);
        target.rlPB3 = Utils.findRequiredViewAsType(source, R.id.rlPB3, "field 'rlPB3'", RelativeLayout.class);
        target.rlPB4 = Utils.findRequiredViewAsType(source, R.id.rlPB4, "field 'rlPB4'", RelativeLayout.class);
        target.pbIngroupCallBalance = Utils.findRequiredViewAsType(source, R.id.pbIngroupCallBalance, "field 'pbIngroupCallBalance'", CircularProgressBar.class);
        target.pbInlineBalance = Utils.findRequiredViewAsType(source, R.id.pbInlineBalance, "field 'pbInlineBalance'", CircularProgressBar.class);
        target.pbOutlineBalance = Utils.findRequiredViewAsType(source, R.id.pbOutlineBalance, "field 'pbOutlineBalance'", CircularProgressBar.class);
        target.pbDataBalance = Utils.findRequiredViewAsType(source, R.id.pbDataBalance, "field 'pbDataBalance'", CircularProgressBar.class);
        target.tvInsideCallRemain = Utils.findRequiredViewAsType(source, R.id.tvInsideCallRemain, "field 'tvInsideCallRemain'", AutofitTextView.class);
        target.tvInsideCallRemain2 = Utils.findRequiredViewAsType(source, R.id.tvInsideCallRemain2, "field 'tvInsideCallRemain2'", AutofitTextView.class);
        target.tvInlineRemain = Utils.findRequiredViewAsType(source, R.id.tvInlineRemain, "field 'tvInlineRemain'", AutofitTextView.class);
        target.tvInlineRemain2 = Utils.findRequiredViewAsType(source, R.id.tvInlineRemain2, "field 'tvInlineRemain2'", AutofitTextView.class);
        target.tvOutlineRemain = Utils.findRequiredViewAsType(source, R.id.tvOutlineRemain, "field 'tvOutlineRemain'", AutofitTextView.class);
        target.tvDataRemain = Utils.findRequiredViewAsType(source, R.id.tvDataRemain, "field 'tvDataRemain'", AutofitTextView.class);
        target.tvDataRemain2 = Utils.findRequiredViewAsType(source, R.id.tvDataRemain2, "field 'tvDataRemain2'", AutofitTextView.class);
        target.tvPBName1 = Utils.findRequiredViewAsType(source, R.id.tvPBName1, "field 'tvPBName1'", TextView.class);
        target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tvExpDate, "field 'tvExpDate'", TextView.class);
        target.tvPBName2 = Utils.findRequiredViewAsType(source, R.id.tvPBName2, "field 'tvPBName2'", TextView.class);
        target.tvPBName3 = Utils.findRequiredViewAsType(source, R.id.tvPBName3, "field 'tvPBName3'", TextView.class);
        target.tvPBName4 = Utils.findRequiredViewAsType(source, R.id.tvPBName4, "field 'tvPBName4'", TextView.class);
        target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
        target.tvAddMember = Utils.findRequiredViewAsType(source, R.id.tvAddMember, "field 'tvAddMember'", TextView.class);
        // Unlike the other second-line labels, this one is fetched as a plain TextView, which
        // matches how the holder declares the field.
        target.tvOutlineRemain2 = Utils.findRequiredViewAsType(source, R.id.tvOutlineRemain2, "field 'tvOutlineRemain2'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is nulled before the fields are cleared,
        // so a second unbind call hits the check and throws instead of clearing again.
        MyPackagePagerAdapter.MyPackageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the card's views, so any later read
        // of these fields on the holder gets null.
        target.tvPackageName = null;
        target.rlPB1 = null;
        target.rlPB2 = null;
        target.rlPB3 = null;
        target.rlPB4 = null;
        target.pbIngroupCallBalance = null;
        target.pbInlineBalance = null;
        target.pbOutlineBalance = null;
        target.pbDataBalance = null;
        target.tvInsideCallRemain = null;
        target.tvInsideCallRemain2 = null;
        target.tvInlineRemain = null;
        target.tvInlineRemain2 = null;
        target.tvOutlineRemain = null;
        target.tvDataRemain = null;
        target.tvDataRemain2 = null;
        target.tvPBName1 = null;
        target.tvExpDate = null;
        target.tvPBName2 = null;
        target.tvPBName3 = null;
        target.tvPBName4 = null;
        target.tvMemberCount = null;
        target.tvAddMember = null;
        target.tvOutlineRemain2 = null;
    }
}
