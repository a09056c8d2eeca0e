package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.baijiahulian.tianxiao.model.TXAddressBookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's address book (one entry per phone number) off the main thread.
 */
public class AddressBookRepository {

    public static void loadAddressBooks(final Context context, final ServiceDataRequester.ListCallback<TXAddressBookModel> callback) {
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
            public List<TXAddressBookModel> contacts = new ArrayList<>();
            public RequestResult response = RequestResult.create(0L);

            @Override
            public void run() {
                String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER};
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            columns, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    while (cursor != null && cursor.moveToNext()) {
                        TXAddressBookModel model = new TXAddressBookModel();
                        model.id = cursor.getInt(0);
                        model.name = cursor.getString(1) == null ? "" : cursor.getString(1);
                        // Numbers are kept as digits only, so "138 0000-1111" becomes "13800001111".
                        model.phone = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[^0-9+]", "");
                        contacts.add(model);
                    }
                } catch (SecurityException e) {
                    response = RequestResult.create(-1L, e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onListResult(response, contacts, null);
                }
            }
        });
    }
}
