package unnamed;

import android.text.TextUtils;

public class KeyedItem
{
    public int sortIndex;
    public String key;
    
    public KeyedItem() {
        this.sortIndex = 0;
        this.key = "";
    }
    
    // Two items are equal only when the other one has a non-empty, matching key.
    @Override
    public boolean equals(final Object o) {
        if (o != null && o instanceof KeyedItem) {
            final KeyedItem keyedItem = (KeyedItem)o;
            if (!TextUtils.isEmpty(keyedItem.key)) {
                return keyedItem.key.equals(this.key);
            }
        }
        return false;
    }
}
