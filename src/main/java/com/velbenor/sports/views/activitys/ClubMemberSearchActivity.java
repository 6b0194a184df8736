package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.presenter.ClubMemberListPresenter;
import com.velbenor.sports.views.ClubMemberView;
import com.velbenor.sports.views.adapter.ClubMemberAdapter2;

import java.util.List;

/**
 * 在部落成员(key_member)里按名字搜索
 */
public class ClubMemberSearchActivity extends BaseActivity implements ClubMemberView,
        AdapterView.OnItemClickListener {

    private ClubMemberListPresenter presenter;
    private ListView listView;
    private ClubMemberAdapter2 adapter;
    private EditText searchInput;
    private List<ClubMemberInfo.ClubMember> members;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_member_search;
    }

    @Override
    protected void initDatas() {
        members = (List<ClubMemberInfo.ClubMember>) getIntent().getSerializableExtra("key_member");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(R.string.text_search_member);
        searchInput = (EditText) findViewById(R.id.member_search$input);
        listView = (ListView) findViewById(R.id.member_search$list);
        listView.setOnItemClickListener(this);
        presenter = new ClubMemberListPresenter(this, 20);
        presenter.setMembers(members);
    }

    public void onClickSearch(View view) {
        presenter.searchMembers(searchInput.getText().toString().trim());
        highInput(searchInput);
    }

    public void showEmptyView(boolean empty) {
        findViewById(R.id.member_search$empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMembers(List<ClubMemberInfo.ClubMember> list) {
        adapter = new ClubMemberAdapter2(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void clearMembers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.openMemberById(position, adapter.getMember(position).getUserId());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }
}
