/*
 * Reads the phone numbers in the device contacts, normalizes them and keeps name lookups, then
 * forwards a lookup request and holds the address-book entries the server returns.
 * readContactPhones runs the contacts query on the calling thread and reports all numbers as one
 * string joined by "&". It fills the contact list and the phone-to-name map as it goes. Server
 * results are kept as a replaceable list plus a separate pending list that only grows.
 */
package com.velbenor.sports.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.AddressBookResponseInfo;
import com.velbenor.sports.model.bean.ContactInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactModel extends BaseModel {
    private static final int COLUMN_DISPLAY_NAME = 0;
    private static final int COLUMN_PHONE = 1;
    private static final int COLUMN_PHOTO_ID = 2;
    private static final int COLUMN_CONTACT_ID = 3;

    /**
     * Column order here must match the COLUMN_ indexes used to read the cursor.
     */
    private static final String[] CONTACT_PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    private Context context;
    private AppPrefs localStore;
    private List<ContactInfo> contacts = new ArrayList<>();
    /**
     * Null until setAddressBooks is called, which stores the given list itself.
     */
    private List<AddressBookResponseInfo.AddressBook> addressBooks;
    private List<AddressBookResponseInfo.AddressBook> pendingAddressBooks = new ArrayList<>();
    /**
     * Maps a normalized number to its display name; a number shared by two contacts keeps the name
     * read last.
     */
    private HashMap<String,String> phoneNameMap = new HashMap<>();

    public ContactModel(Context context) {
        this.context = context;
        this.localStore = new AppPrefs(context);
    }

    /**
     * Results accumulate across calls, because the contact list and map are never cleared. For
     * numbers "1 23" and "+86456" the listener receives "123&456". If the query returns a null
     * cursor, the listener is never called.
     */
    public void readContactPhones(ResultListener<String> resultListener) {
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder sb = new StringBuilder();
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(COLUMN_PHONE);
                if (!TextUtils.isEmpty(number)) {
                    // strip spaces, the +86 country prefix and underscores
                    number = number.replace(" ", "").replace("+86","").replace("_","");

                    sb.append(number);
                    sb.append("&");

                    String displayName  = cursor.getString(COLUMN_DISPLAY_NAME);

                    Long contactId      = cursor.getLong(COLUMN_CONTACT_ID);
                    phoneNameMap.put(number,displayName);

                    ContactInfo c = new ContactInfo();
                    c.setName(displayName);
                    c.setPhone(number);
                    contacts.add(c);
                }
            }
            if(sb.length() > 0){
                // Drops the trailing separator; with no numbers the string stays empty and is
                // still delivered.
                sb.deleteCharAt(sb.length()-1);
            }
            if(resultListener != null){
                // The first argument passed here is an empty string.
                resultListener.onResult("",sb.toString());

            }
            cursor.close();
        }
    }

    public void uploadContacts(String clientId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getMembersByPhones(context,clientId,asyncHttpResponseHandler);
    }

    public List<AddressBookResponseInfo.AddressBook> getAddressBooks() {
        return addressBooks;
    }

    public void setAddressBooks(List<AddressBookResponseInfo.AddressBook> addressBooks) {
        this.addressBooks = addressBooks;
    }

    public void addAddressBook(AddressBookResponseInfo.AddressBook contact) {
        this.pendingAddressBooks.add(contact);
    }
    public void addAddressBooks(List<AddressBookResponseInfo.AddressBook> contacts) {
        this.pendingAddressBooks.addAll(contacts);
    }

    public List<AddressBookResponseInfo.AddressBook> getPendingAddressBooks() {
        return pendingAddressBooks;
    }

    public HashMap<String, String> getPhoneNameMap() {
        return phoneNameMap;
    }
}
