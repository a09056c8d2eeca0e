/*
 * Adds or updates a phone contact in the Android contacts provider, matched by exact display name.
 * saveContact looks up a contact id by name. When none is found, one batch inserts a raw contact
 * with the name, each phone as a work number and clsName as a website row. When one is found, it
 * inserts only the numbers not already stored, attaching them to that contact's first raw contact.
 * The query helpers return 0 or an empty list on failure, and all errors are logged rather than
 * thrown.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactHelper {
    /**
     * name and phones must not be null; clsName may be null or empty.
     */
    public static void saveContact(Context context, String clsName, @NonNull String name, @NonNull String[] phones) {
        int contactId = queryContactId(context, name);
        // 0 means either no match or a failed query, and both lead to inserting a new contact.
        if (contactId == 0) {
            LogUtils.logDebug("TXContactsUtil", "contact not exist, will add contact");
            ArrayList <ContentProviderOperation> operations = new ArrayList <>();
            // A null account type and name create a raw contact that belongs to no sync account;
            // it must be the first operation, because later rows refer back to index 0.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
            //添加姓名
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
            //添加电话
            for (String phone : phones) {
                // withValueBackReference index 0 fills RAW_CONTACT_ID with the id produced by the
                // first insert in this same batch.
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        .build());
            }
            // clsName is stored as a website URL row and skipped when null or empty.
            if (!TextUtils.isEmpty(clsName)) {
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Website.URL, clsName)
                        .build());
            }

            //创建联系人
            try {
                // A failed batch is only logged, so the caller cannot tell whether the contact was
                // added.
                context.getContentResolver().applyBatch("com.android.contacts", operations);
                LogUtils.logDebug("TXContactsUtil", "add contact success");
            } catch (Exception e) {
                LogUtils.logDebug("TXContactsUtil", "add contact fail, reason : " + e.getMessage());
            }
        } else {
            LogUtils.logDebug("TXContactsUtil", "contact is exist, will update contact");
            // Numbers are compared as exact strings, so "123 456" and "123456" count as different
            // and both end up stored.
            List<String> existPhones = queryPhoneList(context, contactId);

            List<String> updatePhones = new ArrayList<>();
            // Duplicates inside phones are not collapsed; for example, ["1", "1"] with neither
            // stored yields two inserts.
            for (String phone : phones) {
                if (!existPhones.contains(phone)) {
                    updatePhones.add(phone);
                }
            }
            if (updatePhones.size() > 0) {
                LogUtils.logDebug("TXContactsUtil", "contact number has new, will update phone");
                // Takes the first raw contact of the match; when none is found the id is 0 and
                // insertPhones does nothing.
                int rawContactId = queryRawContactId(context, contactId);
                insertPhones(context, rawContactId, updatePhones.toArray(new String[updatePhones.size()]));
            } else {
                LogUtils.logDebug("TXContactsUtil", "contact number is exist, not need update");
            }
        }
    }

    /**
     * Matches DISPLAY_NAME exactly through a selection argument and returns the first row's id, so
     * with two contacts of the same name only the first is used; returns 0 on no match or on an
     * exception.
     */
    public static int queryContactId(Context context, String name) {
        Cursor cursor = null;
        int id = 0;
        try {
            cursor = context.getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID}, ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            }
        } catch (Exception ex) {
            LogUtils.logDebug("TXContactsUtil", "get contact id failed, reason : " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * Returns every number stored for the contact, or an empty list when none are found or the
     * query fails.
     */
    public static List<String> queryPhoneList(@NonNull Context context, @NonNull int contactId) {
        Cursor cursor = null;
        List<String> phoneList = new ArrayList<>();
        try {
            cursor = context.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = '" + contactId + "'", null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phoneList.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            }
        } catch (Exception ex) {
            LogUtils.logDebug("TXContactsUtil", "get phone list failed, reason : " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneList;
    }

    /**
     * Returns the first raw contact id for the contact, or 0 when none are found or the query
     * fails.
     */
    public static int queryRawContactId(Context context, int contactId) {
        Cursor cursor = null;
        int id = 0;
        try {
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + " = " + contactId, null, null);
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
            }
        } catch (Exception ex) {
            LogUtils.logDebug("TXContactsUtil", "get raw contact id failed, reason : " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * Inserts each non-empty number as a work phone on an existing raw contact, passing the id
     * directly instead of as a back reference; if every number is empty, an empty batch is
     * applied.
     */
    public static void insertPhones(Context context, int rawContactId, @NonNull String... phones) {
        if (rawContactId == 0) return;

        ArrayList <ContentProviderOperation> operations = new ArrayList <>(phones.length);
        //添加电话
        for (String phone : phones) {
            if (!TextUtils.isEmpty(phone)) {
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        .build());
            }
        }

        //更新联系人
        try {
            context.getContentResolver().applyBatch("com.android.contacts", operations);
            LogUtils.logDebug("TXContactsUtil", "update contact success");
        } catch (Exception e) {
            LogUtils.logDebug("TXContactsUtil", "update contact fail, reason : " + e.getMessage());
        }
    }
}
