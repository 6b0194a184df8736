/*
 * Member search screen: initViews creates a MemberSearchPresenter and asks it to show the members.
 * The presenter drives the screen through showMembers, refreshList and setNoDataVisible, and each
 * search sends the typed text to searchMembers.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.MemberSearchPresenter;
import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

/**
 * 搜索会员
 */
public class SearchMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private MemberSearchPresenter presenter;
    /**
     * 搜索结果
     */
    ListView memberList;
    /*搜索结果适配器*/
    MemberAdapter memberAdapter;
    /**
     * 无数据提示文字
     */
    private TextView noDataText;
    /**
     * 搜索输入框
     */
    private EditText searchInput;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_member;
    }

    @Override
    public void initViews(){
        super.initViews();
        memberList= (ListView) findViewById(R.id.lv_list);
        noDataText= (TextView) findViewById(R.id.tv_no_data);
        searchInput=(EditText)findViewById(R.id.et_search);
        presenter=new MemberSearchPresenter(this);
        presenter.showMembers();
    }

    public void showMembers(List<MemberInfo> list){
        // The list is applied by a runnable on the UI thread, so showMembers can be called from
        // any thread.
        runOnUiThread(new SearchMemberListRunnable(this,list));
    }

    public void refreshList(){
        // memberAdapter is not assigned in this class and must be set before a refresh is
        // requested.
        memberAdapter.notifyDataSetChanged();
    }

    public void onClickBack(View view){
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter gets both the row position and the row id.
        presenter.openMemberInfo(position,id);
    }

    /**
     * 点击搜索
     */
    public void onClickSearch(View view){
        presenter.searchMembers(searchInput.getText().toString());
    }

    /**
     * true shows the no-data text and false hides it.
     */
    public void setNoDataVisible(boolean isLoadding) {
        if(isLoadding){
            noDataText.setVisibility(View.VISIBLE);
        }
        else{
            noDataText.setVisibility(View.GONE);
        }
    }
}
