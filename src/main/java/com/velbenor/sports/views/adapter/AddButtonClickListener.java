/*
 * Handles add-button clicks: reads the row position from the button's tag, looks up that entry's
 * user id and hands both to the adapter's listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final AddressBookAdapter owner;

    AddButtonClickListener(AddressBookAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        long id = owner.getAddressBook(position).getUserId();
        if (owner.listener != null) {
            owner.listener.onIndexIdSelected(position, id);
        }
    }
}
