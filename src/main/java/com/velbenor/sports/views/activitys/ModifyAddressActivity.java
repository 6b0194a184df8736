/*
 * Rewrites an address_data extra into the is_Add_Address and addresslist extras before the parent
 * reads them, so edit mode needs no other code.
 */
package com.velbenor.sports.views.activitys;

/**
 * 新增(无 extra)或修改(address_data)收货地址，保存后返回 save_address(resultCode 1)，同 AddNewAddressActivity
 */
public class ModifyAddressActivity extends AddNewAddressActivity {

    @Override
    protected void readIntentExtras() {
        if (getIntent().hasExtra("address_data")) {
            getIntent().putExtra("is_Add_Address", false);
            getIntent().putExtra("addresslist", getIntent().getSerializableExtra("address_data"));
        }
        super.readIntentExtras();
    }
}
