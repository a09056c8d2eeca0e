/*
 * Dialog that shows a sign-up price breakdown made of six amounts. Companion.newInstance stores
 * the amounts in the arguments Bundle. onActivityCreated reads them back, wires the back button to
 * dismiss, and draws each amount with setPriceText. createContentView must run first, because
 * every other use of mBinding throws when it is unset. The original price row appears, struck
 * through, only when it differs from the course total.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

import java.util.HashMap;

public final class SignUpAmountDialog extends DialogFragmentBase {
   /**
    * Assigned in createContentView; every later access checks it and throws
    * UninitializedPropertyAccessException while it is null.
    */
   public TxeDialogSignUpAmountBindingBase mBinding;
   public static final SignUpAmountDialog.Companion Companion = new SignUpAmountDialog.Companion((DefaultConstructorMarker)null);

   /**
    * All six amounts are copied from the arguments in onActivityCreated, and each one is 0 when
    * its key is absent.
    */
   public long originTotal;
   public long courseTotal;
   public long unionPreferential;
   public long couponPreferential;
   public long extraFeeTotal;
   public long total;
   /**
    * Cleared in onDestroyView through clearCache, which skips a null map.
    */
   public HashMap mCache;

   @Override
   public View createContentView() {
      // Inflated with no parent and attachToRoot false, so the caller gets the root view
      // unattached.
      ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.txe_dialog_sign_up_amount, null, false);
      Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026          false\n        )");
      this.mBinding = (TxeDialogSignUpAmountBindingBase)inflated;
      TxeDialogSignUpAmountBindingBase binding = this.mBinding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      return binding.getRoot();
   }

   /**
    * Builds the text from the tx_money_text resource filled with MoneyFormatter.format(amount).
    * The first character is sized to textSize, converted from sp to pixels, and the optional
    * strikethrough covers the rest.
    */
   public final void setPriceText(TextView textView, long amount, float textSize, boolean strikethrough) {
      Intrinsics.checkParameterIsNotNull(textView, "textView");
      SpannableStringBuilder builder = new SpannableStringBuilder();
      TxeDialogSignUpAmountBindingBase binding = this.mBinding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      View root = binding.getRoot();
      Intrinsics.checkExpressionValueIsNotNull(root, "mBinding.root");
      // The string resource comes from the binding root's context, not from textView's, so this
      // method also needs mBinding to be set.
      builder.append(root.getContext().getString(R.string.tx_money_text, new Object[]{MoneyFormatter.format(amount)}));
      // Sizes only the first character, which assumes the money format starts with a one-character
      // currency symbol.
      builder.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(textSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      if(strikethrough) {
         // The strike starts at index 1 and leaves out the sized first character. For example, a
         // 6-character result is struck from index 1 up to index 6, covering the last five
         // characters.
         builder.setSpan(new StrikethroughSpan(), 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      textView.setText(builder);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      Long value;
      super.onActivityCreated(savedInstanceState);
      // Every amount is read the same way: arguments that are null give a null value and throwNpe,
      // while a missing key gives 0L.
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.course.origin.total", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.originTotal = value.longValue();
      arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.course.total", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.courseTotal = value.longValue();
      arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.union.preferential", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.unionPreferential = value.longValue();
      arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.coupon.preferential", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.couponPreferential = value.longValue();
      arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.extra.fee.total", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.extraFeeTotal = value.longValue();
      arguments = this.getArguments();
      if(arguments != null) {
         value = Long.valueOf(arguments.getLong("intent.in.long.total", 0L));
      } else {
         value = null;
      }

      if(value == null) {
         Intrinsics.throwNpe();
      }

      this.total = value.longValue();
      TxeDialogSignUpAmountBindingBase binding = this.mBinding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      // The back button only dismisses; no result is returned.
      binding.backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            SignUpAmountDialog.this.dismiss();
         }
      });
      // With equal totals, for example both 10000, the title and the original price are hidden.
      // Otherwise they are shown, and the original price is drawn at 11sp and struck through.
      if(this.originTotal == this.courseTotal) {
         TextView afterEditPriceView = binding.titleText;
         Intrinsics.checkExpressionValueIsNotNull(afterEditPriceView, "mBinding.tvAfterEditPrice");
         afterEditPriceView.setVisibility(View.GONE);
         TextView originTotalView = binding.valueText;
         Intrinsics.checkExpressionValueIsNotNull(originTotalView, "mBinding.tvCourseOriginTotal");
         originTotalView.setVisibility(View.GONE);
      } else {
         TextView afterEditPriceView = binding.titleText;
         Intrinsics.checkExpressionValueIsNotNull(afterEditPriceView, "mBinding.tvAfterEditPrice");
         afterEditPriceView.setVisibility(View.VISIBLE);
         TextView originTotalView = binding.valueText;
         Intrinsics.checkExpressionValueIsNotNull(originTotalView, "mBinding.tvCourseOriginTotal");
         originTotalView.setVisibility(View.VISIBLE);
         TextView originTotalPriceView = binding.valueText;
         Intrinsics.checkExpressionValueIsNotNull(originTotalPriceView, "mBinding.tvCourseOriginTotal");
         this.setPriceText(originTotalPriceView, this.originTotal, 11.0F, true);
      }

      // The other five amounts are always shown at 12sp with no strike.
      TextView courseTotalView = binding.actionText;
      Intrinsics.checkExpressionValueIsNotNull(courseTotalView, "mBinding.tvCourseTotal");
      this.setPriceText(courseTotalView, this.courseTotal, 12.0F, false);
      TextView unionPreferentialView = binding.hintText;
      Intrinsics.checkExpressionValueIsNotNull(unionPreferentialView, "mBinding.tvUnionPreferential");
      this.setPriceText(unionPreferentialView, this.unionPreferential, 12.0F, false);
      TextView couponPreferentialView = binding.subtitleText;
      Intrinsics.checkExpressionValueIsNotNull(couponPreferentialView, "mBinding.tvCouponPreferential");
      this.setPriceText(couponPreferentialView, this.couponPreferential, 12.0F, false);
      TextView extraFeeTotalView = binding.detailText;
      Intrinsics.checkExpressionValueIsNotNull(extraFeeTotalView, "mBinding.tvExtraFeeTotal");
      this.setPriceText(extraFeeTotalView, this.extraFeeTotal, 12.0F, false);
      TextView totalView = binding.footerText;
      Intrinsics.checkExpressionValueIsNotNull(totalView, "mBinding.tvTotal");
      this.setPriceText(totalView, this.total, 12.0F, false);
   }

   public void clearCache() {
      HashMap cache = this.mCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the cache after the superclass has torn down the view.
      this.clearCache();
   }

   /**
    * Factory for the dialog. A dialog built with new and no arguments fails in onActivityCreated
    * with a NullPointerException, and one whose Bundle lacks some keys shows 0 for those amounts.
    */
   public static final class Companion {
      public Companion() {
      }

      public final SignUpAmountDialog newInstance(long originTotal, long courseTotal, long unionPreferential, long couponPreferential, long extraFeeTotal,
                                                  long total) {
         SignUpAmountDialog dialog = new SignUpAmountDialog();
         Bundle args = new Bundle();
         // These keys must match, one for one, the keys read in onActivityCreated.
         args.putLong("intent.in.long.course.origin.total", originTotal);
         args.putLong("intent.in.long.course.total", courseTotal);
         args.putLong("intent.in.long.union.preferential", unionPreferential);
         args.putLong("intent.in.long.coupon.preferential", couponPreferential);
         args.putLong("intent.in.long.extra.fee.total", extraFeeTotal);
         args.putLong("intent.in.long.total", total);
         dialog.setArguments(args);
         return dialog;
      }

      /**
       * Delegates to the no-argument constructor; the static Companion field is created through
       * it.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
