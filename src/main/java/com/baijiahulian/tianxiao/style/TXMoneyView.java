/*
 * Formats yuan amounts into a text view with two decimals, shows text that does not parse as it
 * was given, and draws refunds with a leading minus.
 */
package com.baijiahulian.tianxiao.style;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows an amount of money in yuan with two decimals and the yuan sign, e.g. "¥120.00", with a
 * minus sign for refunds.
 */
public class TXMoneyView extends AppCompatTextView {

    public enum MoneyStauts {
        NORMAL, NEGATIVE
    }

    public TXMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String format(double money) {
        // Locale.CHINA keeps a dot as the decimal mark; 3.5 gives "¥3.50" and -3.5 gives "¥-3.50".
        return "¥" + String.format(Locale.CHINA, "%.2f", money);
    }

    public void setMoney(double money) {
        setText(format(money));
    }

    public void setMoney(String money) {
        double value = 0;
        try {
            // Text that is not a number, e.g. "free", is shown as given instead of an amount.
            value = Double.parseDouble(money);
        } catch (Exception e) {
            setText(money);
            return;
        }
        setMoney(value);
    }

    public void showMoney(double money, MoneyStauts status) {
        // NEGATIVE puts the minus before the sign and drops the amount's own sign, so -3.5 and 3.5
        // both give "-¥3.50".
        setText(status == MoneyStauts.NEGATIVE ? "-" + format(Math.abs(money)) : format(money));
    }

    public void showMoneyWithSuffix(double money, String suffix) {
        setText(format(money) + (suffix == null ? "" : suffix));
    }
}
