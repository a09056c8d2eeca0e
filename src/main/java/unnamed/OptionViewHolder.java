/*
 * Holds the bound views of a row with four notification text views. A click on each one reports a
 * fixed index to the listener passed in: party 0, holiday 1, homework 2 and other 3. The listener
 * is captured when the holder is built, and a null listener makes every click do nothing.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

public class OptionViewHolder extends BaseViewHolder {

    public TxmLayoutWechatMessageHomeNotificationBinding binding;

    public OptionViewHolder(View convertView, final IndexListener listener) {
        super(convertView);

        // The binding is taken from convertView, which must already carry the notification layout
        // whose four views are used below.
        binding = DataBindingUtil.bind(convertView);

        binding.tvPartyNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Index 0 stands for the party view; indexes 1 to 3 follow in the order the
                    // views are wired below.
                    listener.onIndexChanged(0);
                }
            }
        });

        binding.tvHolidayNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onIndexChanged(1);
                }
            }
        });

        binding.tvHomeworkNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onIndexChanged(2);
                }
            }
        });

        binding.tvOtherNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onIndexChanged(3);
                }
            }
        });
    }

}
