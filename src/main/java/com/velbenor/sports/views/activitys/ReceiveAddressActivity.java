/*
 * Lists the receive addresses passed in by the caller and lets each one be edited, or a new one
 * added, through ModifyAddressActivity. When started with ADDRESS_DATA_ACTION, it returns the
 * tapped address to the caller. Edits and additions come back through onActivityResult: request
 * code 3 replaces the row recorded in selectedPosition, and request code 4 inserts at the top. The
 * adapter reads addressList directly, so every change to the list is followed by
 * notifyDataSetChanged.
 */
package com.velbenor.sports.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AddressBean;

import java.util.ArrayList;

public class ReceiveAddressActivity extends BaseToolBarActivity {
    private ListView listView;

    public static int REQUEST_CODE = 0x11;
    public static String ADDRESS_DATA_ACTION = "SET_ADDRESS_DATA";
    private AddressAdapter adapter;
    public static String ADDRESS_LIST_ACTION = "SET_ADDRESS_List";
    public static final String ADDRESS_LIST_KEY = "addresslist";
    /**
     * initData replaces this with the list read from the intent under
     * SureOrderActivity.ADDRESS_LIST_KEY.
     */
    ArrayList<AddressBean> addressList = new ArrayList<>();
    /**
     * Set by an edit-icon tap and used as the index to replace when that edit returns.
     */
    int selectedPosition = -1;  //-1 为没选，不为-1则为选了其中之一

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        addressList = (ArrayList<AddressBean>) getIntent().getSerializableExtra(SureOrderActivity.ADDRESS_LIST_KEY);
    }

    private void setupToolbar() {
        setLeftText("");
        setToolbarColor(R.color.normal_bg1);
        setToolbarTitle("地址管理", getResources().getColor(R.color.indoor_bg));
        getRightTextView().setText("新增地址");
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ModifyAddressActivity.class);
                // Request code 4 marks an add, which onActivityResult inserts at the top of the
                // list.
                startActivityForResult(i, 4);
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.list_view);
        // An empty list gets no adapter here. The first added address creates it in
        // onActivityResult.
        if (addressList.size() != 0) {
            adapter = new AddressAdapter();
            listView.setAdapter(adapter);
        }
        setupToolbar();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 signals a saved address. Any other result code leaves the list unchanged.
        if (requestCode == 3 && resultCode == 1) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("save_address");
            // Overwrites the row whose edit icon was tapped. For example, tapping the third row
            // sets selectedPosition to 2, and index 2 is replaced.
            addressList.set(selectedPosition, addressBean);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 4 && resultCode == 1) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("save_address");
            // Index 0 puts the new address first and shifts the others down one place.
            addressList.add(0, addressBean);
            // the list had no adapter yet when it started out empty
            if (adapter == null) {
                adapter = new AddressAdapter();
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads addressList and selectedPosition of the enclosing activity
     * directly. Its private constructor is still reachable from the outer class.
     */
    class AddressAdapter extends BaseAdapter {

        private AddressAdapter() {
        }

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Object getItem(int i) {
            return addressList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, so ids shift when an address is inserted at the
            // top.
            return i;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            AddressViewHolder addressViewHolder;
            // A recycled row already carries its holder as the tag, so the child lookups run only
            // when a row is first inflated.
            if (null == view) {
                addressViewHolder = new AddressViewHolder();
                view = View.inflate(getActivity(), R.layout.item_address_layout, null);
                addressViewHolder.nameView = (TextView) view.findViewById(R.id.receiver_name);
                addressViewHolder.phoneView = (TextView) view.findViewById(R.id.receiver_phone);
                addressViewHolder.addressView = (TextView) view.findViewById(R.id.receiver_address_proince);
                addressViewHolder.editIcon = (ImageView) view.findViewById(R.id.edite_address);
                addressViewHolder.addressContainer = (LinearLayout) view.findViewById(R.id.address_father);
                view.setTag(addressViewHolder);
            } else {
                addressViewHolder = (AddressViewHolder) view.getTag();
            }
            addressViewHolder.nameView.setText(addressList.get(i).getName() + "");
            addressViewHolder.phoneView.setText(addressList.get(i).getMobile() + "");
            // The four parts are joined with no separators, so province A, city B, area C and
            // address D show as ABCD.
            addressViewHolder.addressView.setText(addressList.get(i).getProvince() + addressList.get(i).getCity() + addressList.get(i).getArea() + addressList.get(i).getAddress());
            addressViewHolder.editIcon = (ImageView) view.findViewById(R.id.edite_address);
            // Listeners are set again on every bind because a recycled row may now show a
            // different position i.
            addressViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = i;
                    Intent intent = new Intent(getActivity(), ModifyAddressActivity.class);
                    intent.putExtra("address_data", addressList.get(i));
                    // Request code 3 marks an edit, which replaces the entry at selectedPosition
                    // when it returns.
                    startActivityForResult(intent, 3);
                }
            });

            addressViewHolder.addressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside the picking action, a tap on the row does nothing. With it, the
                    // address goes back with RESULT_OK under "address_data" and the screen closes.
                    if (ReceiveAddressActivity.this.getIntent() != null && ReceiveAddressActivity.this.getIntent().getAction() != null && ReceiveAddressActivity.this.getIntent().getAction().equals(ADDRESS_DATA_ACTION)) {
                        AddressBean addressBean = addressList.get(i);
                        Intent intent = new Intent().setAction(ADDRESS_DATA_ACTION);
                        intent.putExtra("address_data", addressBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });

            return view;
        }

        class AddressViewHolder {
            TextView nameView;
            TextView phoneView;
            TextView addressView;
            ImageView editIcon;
            LinearLayout addressContainer;
        }

    }

}
