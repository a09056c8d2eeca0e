/*
 * Binds one extra-fee row of an enrollment course model into a data-bound layout: the fee name, a
 * unit tag, the unit price, a count editor with minus and plus buttons, a subtotal and an optional
 * delete button. initView must run first, because bindData reads the binding that initView stores.
 * Each bindData call rewires every listener for the given model. Edits to the count reach the
 * model through a TrimTextWatcher, which writes tempCount back into the shared fee model in place,
 * shifts the subtotal text by the change and then calls callback.onCourseDelete.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModel;

public class EnrollExtraFeeItem implements CellHolder<TXEEnrollCourseModel> {
  public Context context;
  public EnrollCourseListener callback;
  /**
   * Null until initView binds the row's view.
   */
  public ExtraBindingBase binding;
  /**
   * Fixed at construction; decides whether the delete button is shown and wired on each bind.
   */
  public boolean deletable;

  public EnrollExtraFeeItem(Context context, EnrollCourseListener callback, boolean deletable) {
    this.context = context;
    this.callback = callback;
    this.deletable = deletable;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.txe_layout_sign_up_extra;
  }

  @Override
  public void initView(View convertView) {
    binding = (ExtraBindingBase) DataBindingUtil.bind(convertView);
  }

  @Override
  public void bindData(final TXEEnrollCourseModel model, boolean isLast) {
    // Nothing is bound when there is no course model or it carries no extra fee.
    if (model == null) {
      return;
    }
    if (model.extraFeeModel == null) {
      return;
    }

    //set layout
    binding.extraLayout.setVisibility(View.VISIBLE);
    binding.rootLayout.setBackgroundResource(R.color.TX_CO_WHITE);

    //set data
    final TXEEnrollExtraFeeModel extraFeeModel = model.extraFeeModel;
    binding.nameText.setText(extraFeeModel.name);
    binding.tvExtraTag.setText(context.getString(R.string.txe_enroll_course_extra_price_with_unit, extraFeeModel.unitStr));

    //set delete button
    if (deletable) {
      binding.deleteButton.setVisibility(View.VISIBLE);
      // The delete button reports through onCourseClick with the whole course model, not the fee
      // model.
      binding.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (callback != null) {
            callback.onCourseClick(model);
          }
        }
      });
    } else {
      binding.deleteButton.setVisibility(View.GONE);
    }

    //set count
    binding.countEdit.clearTextChangedListeners();
    binding.countEdit.setText(String.valueOf(extraFeeModel.tempCount));
    // The price is in cents, so 3 units at price 250 give 7.5. The leading 1.0 makes the product a
    // double; with int math 750 / 100 would give 7.
    binding.subtotalText.setText(DurationFormatter.format(1.0 * extraFeeModel.tempCount * extraFeeModel.price / 100));
    // Minus is enabled only above 1 and plus only below 1000000, the same bounds the click
    // handlers and the watcher use.
    binding.minusButton.setEnabled(extraFeeModel.tempCount > 1);
    binding.tvExtraAddCount.setEnabled(extraFeeModel.tempCount < 1000000);
    binding.tvExtraType.setText(context.getString(R.string.tx_money_text, MoneyFormatter.format(extraFeeModel.price / 100d)));
    // Both buttons only rewrite the text and move the caret to the end; the watcher does the model
    // update, the subtotal and the callback.
    binding.minusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (extraFeeModel.tempCount > 1) {
          binding.countEdit.setText(String.valueOf(extraFeeModel.tempCount - 1));
          binding.countEdit.setSelection(binding.countEdit.length());
        }
      }
    });
    binding.tvExtraAddCount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (extraFeeModel.tempCount < 1000000) {
          binding.countEdit.setText(String.valueOf(extraFeeModel.tempCount + 1));
          binding.countEdit.setSelection(binding.countEdit.length());
        }
      }
    });
    // A new watcher is built on each bind and captures this bind's fee model and course model.
    TrimTextWatcher countWatcher = new TrimTextWatcher() {
      @Override
      public void onTextTrimmed(String trim) {
        // detach watchers while the text is corrected, re-attached below
        binding.countEdit.clearTextChangedListeners();
        // Empty text counts as 0, which takes the count == 0 branch: tempCount becomes 0 and the
        // field stays empty.
        if (TextUtils.isEmpty(trim)) {
          trim = "0";
        }
        // The old count is kept so updateTotalPrice can move the subtotal by the difference.
        int count_original = extraFeeModel.tempCount;
        int count = 1;
        try {
          count = Integer.parseInt(trim);
        } catch (NumberFormatException e) {
          LogUtils.logInfo(e.getMessage());
          binding.countEdit.setText(String.valueOf(1));
          binding.countEdit.setSelection(binding.countEdit.length());
          extraFeeModel.tempCount = 1;
          updateTotalPrice(count_original);
          binding.countEdit.addTextChangedListener(this);
          if (callback != null) {
            callback.onCourseDelete(model);
          }
          return;
        }
        // Large values are capped: 1500000 becomes 1000000, the text is rewritten and plus is
        // disabled.
        if (count >= 1000000) {
          extraFeeModel.tempCount = 1000000;
          binding.tvExtraAddCount.setEnabled(false);
          binding.countEdit.setText(String.valueOf(extraFeeModel.tempCount));
          binding.countEdit.setSelection(binding.countEdit.length());
        } else if (count == 1) {
          binding.minusButton.setEnabled(false);
          extraFeeModel.tempCount = 1;
          binding.countEdit.setText(String.valueOf(extraFeeModel.tempCount));
          binding.countEdit.setSelection(binding.countEdit.length());
        } else if (count == 0) {
          binding.minusButton.setEnabled(false);
          extraFeeModel.tempCount = 0;
        } else {
          binding.tvExtraAddCount.setEnabled(true);
          binding.minusButton.setEnabled(true);
          extraFeeModel.tempCount = count;
        }
        updateTotalPrice(count_original);
        // Re-adding the watcher only after all corrective setText calls keeps those writes from
        // running this handler again.
        binding.countEdit.addTextChangedListener(this);
        if (callback != null) {
          callback.onCourseDelete(model);
        }
      }

      // Reads the subtotal back from the view and shifts it by priceYuan times the count change:
      // 10.0 with priceYuan 2.5 going from 4 to 6 gives 15.0. This relies on the text
      // DurationFormatter writes being parseable by Double.valueOf.
      public final void updateTotalPrice(int count_original) {
        double total = Double.valueOf(binding.subtotalText.getText().toString());
        total = total - extraFeeModel.priceYuan * (1.0 * count_original) + extraFeeModel.priceYuan * (1.0 * extraFeeModel.tempCount);
        binding.subtotalText.setText(DurationFormatter.format(total));
      }
    };
    binding.countEdit.addTextChangedListener(countWatcher);
  }

  public static abstract class TrimTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Trims the text before handing it on, so " 12 " arrives as "12".
      onTextTrimmed(s.toString().trim());
    }

    public abstract void onTextTrimmed(String trim);
  }
}
