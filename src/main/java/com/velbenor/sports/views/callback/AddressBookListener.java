package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.AddressBookResponseInfo;

/**
 * Callback for address book lists that reports an index and id, or an index and id with the
 * matching AddressBook entry.
 */
public interface AddressBookListener {
    void onIndexIdSelected(int index, long id);

    void onAddressBookSelected(int index, long findId, AddressBookResponseInfo.AddressBook findObj);
}
