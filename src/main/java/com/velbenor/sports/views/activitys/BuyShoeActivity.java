/*
 * Shoe upgrade screen that lists the equipment the user can move up to. ShoePresenter loads all
 * equipment and hands it to onShoesLoaded, which keeps only items whose id is above the user's
 * current equipment id, then refreshes ShoeAdapter. The adapter draws each shoe with an image
 * chosen by its id, its yield texts, and a price button wired to ShoeBuyClickListener. EventBus
 * events either reload the cached user or close the screen.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShoePresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.EquipmentBean;
import com.velbenor.sports.model.bean.UpdatePhone;
import com.velbenor.sports.model.bean.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BuyShoeActivity extends BaseToolBarActivity implements View.OnClickListener {

    private LinearLayout rulesLayout;
    private TextView emptyText;
    private ListView shoeList;
    private ShoeAdapter adapter;
    private ShoePresenter shoePresenter;
    /**
     * Backing list shared with ShoeAdapter. It is only ever added to, so each onShoesLoaded call
     * appends to the earlier results.
     */
    private List<EquipmentBean.EquipmentsBean> shoes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_shoe;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // onShoesLoaded reads user, so it must be set before the presenter's results arrive.
        user = UserManager.getInstance().getUser(getContext());
        adapter = new ShoeAdapter();
        shoePresenter = new ShoePresenter(getContext(),this);
        // Loading starts here, while the adapter is attached to the ListView only in initViews.
        shoePresenter.loadEquipments();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("");
        setToolbarColor(R.color.white);
        setTitleText("提升利率", getResources().getColor(R.color.color_text_default));
        TextView orderText = getRightTextView();
        orderText.setText("我的订单");
        orderText.setVisibility(View.VISIBLE);
        emptyText = (TextView) findViewById(R.id.the_higst_eq);
        rulesLayout = (LinearLayout) findViewById(R.id.buy_shoe_ds);
        rulesLayout.setOnClickListener(this);
        orderText.setOnClickListener(this);
        shoeList = (ListView) findViewById(R.id.shoe_list);
        shoeList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.buy_shoe_ds:
                openActivity(ShoeRuleActivity.class,null);
                break;
            // The right toolbar text was given this activity as its listener above, so its id
            // routes to this case.
            case R.id.toolbar$right$text:
                openActivity(ShoeOrderActivity.class,null);
                break;
        }
    }
    User user;
    public void onShoesLoaded(List<EquipmentBean.EquipmentsBean> shoes){
        // Ids are compared as ranks. For example, with a current equipment id of 2, items 3 and 4
        // are kept and items 1 and 2 are dropped.
        long shoeId = user.getEquipmentId();
        for (int i = 0; i < shoes.size(); i++) {
            if(shoes.get(i).getId() > shoeId){
                this.shoes.add(shoes.get(i));
            }
        }
        // The empty message is shown only when no item qualifies; nothing here hides it again.
        if(this.shoes.size() == 0){
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UpdatePhone updatePhone){
        // Reloads the user so that later filtering uses the updated record.
        user = UserManager.getInstance().getUser(getContext());
    }

    @Subscribe
    public void onEventMainThread(WalletCashActivity activity){
        finish();
    }

    class ShoeAdapter extends BaseAdapter {

        private ShoeAdapter() {}

        @Override
        public int getCount() {
            return shoes.size();
        }

        @Override
        public Object getItem(int position) {
            return shoes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call because convertView is ignored, so no rows are
            // recycled.
            View rootView = View.inflate(getContext(), R.layout.list_shoe_layout,null);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.shoe_image);
            TextView shoeName = (TextView) rootView.findViewById(R.id.shoe_name);
            TextView shoeRate1 = (TextView) rootView.findViewById(R.id.shoe_rate1);
            TextView shoeRate2 = (TextView) rootView.findViewById(R.id.shoe_rate2);
            TextView shoeRate3 = (TextView) rootView.findViewById(R.id.shoe_rate3);
            Button buyButton = (Button) rootView.findViewById(R.id.shoe_buy_bt);
            EquipmentBean.EquipmentsBean shoe = shoes.get(position);
            // Ids 1 to 4 each pick one of four images; any other id leaves the image view as the
            // layout defines it.
            switch (shoe.getId()) {
                case 1:
                    imageView.setImageResource(R.drawable.bronze_sh_3x);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.silvery_sh_3x);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.golden_sh1_3x);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.diamond_sh1_3x);
                    break;
            }
            // String concatenation turns the name into text, so a null name shows as the word
            // null.
            shoeName.setText(""+shoe.getName());
            shoeRate1.setText("利率提升" + shoe.getOneDayAnnualYield()+"%");
            shoeRate2.setText("持有7日，再增加" + shoe.getSevenDayAnnualYield()+"%");
            shoeRate3.setText("持有21日，再增加" + shoe.getTwentyoneDayAnnualYield()+"%");
            buyButton.setText("¥"+shoe.getPrice());
            // Each button gets its own listener, bound to the shoe of this row.
            buyButton.setOnClickListener(new ShoeBuyClickListener(this,shoe));
            return rootView;
        }
    }
}
