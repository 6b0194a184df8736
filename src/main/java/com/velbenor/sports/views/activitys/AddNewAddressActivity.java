/*
 * Runs a form for adding or editing a delivery address. readIntentExtras picks the mode from the
 * intent and builds the presenter, and initViews fills the form from the bean being edited. A tap
 * on the region field opens a city picker whose result goes to CityPickCallback, and the save tap
 * checks that all fields are filled before handing them to the presenter. finishWithResult sends
 * the saved address back to the caller as an AddressBean and closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AddressPresenter;
import com.velbenor.sports.model.bean.AddressBean;

public class AddNewAddressActivity extends BaseToolBarActivity implements View.OnClickListener {


    @Bind(R.id.receiver_name)
    EditText receiverName;

    @Bind(R.id.receiver_phone)
    EditText receiverPhone;

    @Bind(R.id.receiver_address_proince)
    TextView receiverAddressProince;
    @Bind(R.id.receiver_address_deatil)
    EditText receiverAddressDeatil;
    @Bind(R.id.save_address)
    Button saveAddress;
    private String name;
    private String mobile;
    /**
     * Region parts sent on save; they come from the edited bean or from outside this class, never
     * from the region text view.
     */
    String province;
    String city;
    String area;
    private String address;
    private AddressPresenter presenter;
    private AddressBean addressBean;
    /**
     * Stays -1 in add mode until finishWithResult(long) sets the id the server returned; in edit
     * mode it takes the bean's id.
     */
    private long addressId = -1;
    private int productId = 0;
    private boolean isAddAddress = true;//区别添加和编辑
    /**
     * Read from the intent and passed to the presenter; this class does nothing else with it.
     */
    private boolean notAddToProduct = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_avtivity_ddress;
    }

    @Override
    protected void readIntentExtras() {
        isAddAddress = getIntent().getBooleanExtra("is_Add_Address", true);
        notAddToProduct = getIntent().getBooleanExtra("not_add_to_product", true);
        if (isAddAddress) {
            // The product id is read only when adding; edit mode gives the presenter 0 and reads
            // the bean instead.
            productId = getIntent().getIntExtra("product_id_address", 0);
            presenter = new AddressPresenter(this, productId, isAddAddress, notAddToProduct);
        } else {
            addressBean = (AddressBean) getIntent().getSerializableExtra("addresslist");
            presenter = new AddressPresenter(this, 0, isAddAddress, notAddToProduct);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initToolbar();
        receiverAddressProince.setOnClickListener(this);
        saveAddress.setOnClickListener(this);
        fillAddress(isAddAddress);
    }


    private void fillAddress(boolean isAddAddress) {
        // A missing bean in edit mode leaves the form empty and addressId at -1.
        if (!isAddAddress && addressBean != null) {
            name = addressBean.getName();
            mobile = addressBean.getMobile();
            province = addressBean.getProvince();
            city = addressBean.getCity();
            area = addressBean.getArea();
            address = addressBean.getAddress();
            receiverName.setText(addressBean.getName() + "");
            receiverPhone.setText(addressBean.getMobile() + "");
            // Shows province, city and area joined with no separator, and the save check tests
            // only whether this joined text is empty.
            receiverAddressProince.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
            receiverAddressDeatil.setText(addressBean.getAddress() + "");
            addressId = addressBean.getIid();
        }
    }

    protected void initToolbar() {
        setToolbarTitle("");
        setToolbarBackground(R.color.normal_bg1);
        setCenterTitle("编辑收货地址", getResources().getColor(R.color.indoor_bg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receiver_address_proince://选择省/市/县
                // Hides the keyboard before the picker opens.
                hideKeyboard();
                com.lljjcoder.citypickerview.widget.b cityPicker = new com.lljjcoder.citypickerview.widget.b.a(this).c(20)
                        .b("#000000")
                        .a(0xa0000000)
                        .d("北京市")
                        .e("北京市")
                        .f("朝阳区")
                        .b(Color.parseColor("#000000"))
                        .b(false)
                        .c(false)
                        .d(false)
                        .d(7)
                        .e(10)
                        .a();

                cityPicker.a();
                // The picker's result is handed to CityPickCallback, which is given this activity.
                cityPicker.a(new CityPickCallback(this));
                break;
            case R.id.save_address://保存
                name = receiverName.getEditableText().toString().trim();
                mobile = receiverPhone.getEditableText().toString().trim();
                address = receiverAddressDeatil.getEditableText().toString().trim();
                // This text is only checked for emptiness; the values saved are the province, city
                // and area fields.
                String addressProvince = receiverAddressProince.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address) || TextUtils.isEmpty(addressProvince)) {
                    showToast("请填写完整所有资料");
                    return;
                }
                // In add mode addressId is still -1 here, while edit mode sends the bean's id.
                presenter.saveAddress(name, mobile, province, city, area, address, addressId);
                break;
            default:
                return;
        }
    }

    /** 服务端保存好的地址：新增的用它给的 id */
    public void finishWithResult(long addressId) {
        // Stored first so that the bean built by finishWithResult() carries the id returned by the
        // server.
        this.addressId = addressId;
        finishWithResult();
    }

    /**
     * 提交成功返回的数据
     */
    public void finishWithResult() {
        showToast("保存地址成功");
        Intent intent = new Intent();  //创建Intent对象
        // Built from the fields trimmed at save time, not from the views, with the current
        // addressId.
        AddressBean beanAdd = new AddressBean();
        beanAdd.setIid(addressId);
        beanAdd.setName(name);
        beanAdd.setMobile(mobile);
        beanAdd.setProvince(province);
        beanAdd.setCity(city);
        beanAdd.setArea(area);
        beanAdd.setAddress(address);
        Bundle bundle = new Bundle();            //创建Bundle对象
        bundle.putSerializable("save_address", beanAdd);      //装入数据
        intent.putExtras(bundle);
        // Result code 1 and the "save_address" key are what the caller reads to get the saved
        // bean.
        setResult(1, intent);
        finish();
    }

}
