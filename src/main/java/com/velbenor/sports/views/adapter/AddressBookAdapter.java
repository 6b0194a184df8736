/*
 * Binds address-book entries to rows with one of four layouts: a section title when the type is
 * nonzero, otherwise an add, already-has or invite row chosen by the register and friend flags.
 * Clickable views carry the row position as their tag. This adapter and AddButtonClickListener
 * read that tag, look up the entry and report to the one AddressBookListener.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AddressBookResponseInfo;
import com.velbenor.sports.views.callback.AddressBookListener;

import java.util.List;

public class AddressBookAdapter extends BaseImageAdapter implements View.OnClickListener {


    /**
     * Package-private so AddButtonClickListener can reach it; while null, every click is ignored.
     */
    AddressBookListener listener;

    private List<AddressBookResponseInfo.AddressBook> addresses;

    public AddressBookAdapter(Context context, List<AddressBookResponseInfo.AddressBook> addresses) {
        super(context);
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getAddressBook(i);
    }

    public AddressBookResponseInfo.AddressBook getAddressBook(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are user ids, which onClick passes on as the id argument.
        return addresses.get(i).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        AddressBookResponseInfo.AddressBook info = getAddressBook(position);
        if (info.getType() != 0) {
            // A fresh row is inflated on every call; convertView is never reused here.
            v = View.inflate(mContext, R.layout.item_contact_title, null);
            TextView title = (TextView) v.findViewById(R.id.tv_title);
            // Types 1, 2 and 3 pick the add, invite or has header text, each formatted with the
            // entry's size; any other nonzero type leaves the title as inflated.
            switch (info.getType()) {
                case 1:
                    title.setText(mContext.getString(R.string.text_contact_add, info.getSize()));
                    break;
                case 2:
                    title.setText(mContext.getString(R.string.text_contact_invite, info.getSize()));
                    break;
                case 3:
                    title.setText(mContext.getString(R.string.text_contact_has, info.getSize()));
                    break;
            }
        } else if (info.isRegister() && !info.isFriend()) {
            v = View.inflate(mContext, R.layout.item_contact_add, null);

            ImageView head = (ImageView) v.findViewById(R.id.iv_head_icon);
            Button add = (Button) v.findViewById(R.id.btn_add);
            // Concern 0 or 3 shows text_attention; any other value shows text_attentioned.
            if (info.getConcern() == 0 || info.getConcern() == 3) {
                add.setText(mContext.getString(R.string.text_attention));
            } else {
                add.setText(mContext.getString(R.string.text_attentioned));
            }
            // AddButtonClickListener reads this position tag to find the entry.
            add.setTag(position);
            add.setOnClickListener(new AddButtonClickListener(this));
            mImageLoader.displayImage(info.getHeadUrl(), head, mOpt);
            ((TextView) v.findViewById(R.id.tv_name)).setText(info.getNickname());
            ((TextView) v.findViewById(R.id.tv_contact_name)).setText(info.getContactName());
            v.setOnClickListener(this);
        } else if (info.isRegister() && info.isFriend()) {
            // Rows for registered friends get no click listener here.
            v = View.inflate(mContext, R.layout.item_contact_has, null);
            ((TextView) v.findViewById(R.id.tv_contact_name)).setText(info.getContactName());
        } else if (!info.isRegister()) {
            v = View.inflate(mContext, R.layout.item_contact_invite, null);
            ((TextView) v.findViewById(R.id.tv_contact_name)).setText(info.getContactName());
            // The invite text and the whole row both route to onClick, so each needs a position
            // tag.
            v.findViewById(R.id.tv_yaoqing).setTag(position);
            v.findViewById(R.id.tv_yaoqing).setOnClickListener(this);
            ((TextView) v.findViewById(R.id.tv_contact_phone)).setText(info.getPhone());
            v.setOnClickListener(this);
        }
        // The three flag branches cover every combination, so v is never null here; this tag gives
        // row clicks their position.
        v.setTag(position);
        return v;
    }

    public void setListener(AddressBookListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Every clickable view gets an Integer position tag in getView, which this cast relies on.
        Integer position = (Integer) view.getTag();
        if (listener != null){
            listener.onAddressBookSelected(position,getItemId(position),getAddressBook(position));
        }
    }
}
