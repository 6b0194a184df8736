/*
 * Lets a newly registered user pick sport hobbies and save up to five of them on the member.
 * initData builds selectable copies of the fixed hobby list from the member's five saved category
 * codes, initViews binds them to the grid, and saveHobbies writes the codes back through the
 * presenter. The skip button calls refreshInfo directly, which posts this fragment on the
 * EventBus, opens the main tabs and finishes the host.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.SetHobbyPresenter;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.adapter.HobbyAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册后设置运动爱好（最多5个）
 */
public class SetHobbyFragment extends BaseFragment implements View.OnClickListener {

    List<HobbyEntity> hobbies = new ArrayList<>();
    HobbyAdapter hobbyAdapter;
    private SetHobbyPresenter presenter;
    private MemberInfo member;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_hobby;
    }

    @Override
    public String getTitle() {
        return "运动爱好";
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new SetHobbyPresenter(this);
        // The member passed in the intent is used first; the session copy is loaded only when the
        // intent carries none.
        member = (MemberInfo) getActivity().getIntent().getSerializableExtra("key_member");
        if (member == null) {
            member = SessionManager.getInstance().loadMember(getActivity());
        }
        List<String> codes = new ArrayList<>();
        codes.add(member.getSportCategory01());
        codes.add(member.getSportCategory02());
        codes.add(member.getSportCategory03());
        codes.add(member.getSportCategory04());
        codes.add(member.getSportCategory05());
        hobbies.clear();
        for (HobbyEntity entity : AppConstants.HOBBY_LIST) {
            // New entities are created here, so marking a selection never changes the shared
            // constant list.
            HobbyEntity hobby = new HobbyEntity(entity.id, entity.name, entity.imgId);
            // An entry starts selected when its id is among the five saved codes.
            hobby.isSelected = codes.contains(entity.id);
            hobbies.add(hobby);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitle());
        // Hides the back button and turns the right button into a skip button that is handled in
        // onClick.
        view.findViewById(R.id.btn_left).setVisibility(View.GONE);
        Button skipButton = (Button) view.findViewById(R.id.btn_right_1);
        skipButton.setText("跳过");
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(this);
        GridView gridView = (GridView) view.findViewById(R.id.set_hobby$grid);
        hobbyAdapter = new HobbyAdapter(getActivity(), hobbies);
        gridView.setAdapter(hobbyAdapter);
        gridView.setOnItemClickListener(new HobbyItemClickListener(this));
        view.findViewById(R.id.set_hobby$save$btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_hobby$save$btn:
                saveHobbies();
                break;
            case R.id.btn_right_1:
                refreshInfo();
                break;
        }
    }

    private void saveHobbies() {
        String[] codes = new String[5];
        int count = 0;
        for (HobbyEntity hobby : hobbies) {
            // Selected ids are taken in grid order and capped at five. With seven selected, only
            // the first five in the grid are stored.
            if (hobby.isSelected && count < codes.length) {
                codes[count++] = hobby.id;
            }
        }
        if (count == 0) {
            showMsg("请至少选择一个运动爱好");
            return;
        }
        // Unfilled slots stay null. With two hobbies selected, categories 03 to 05 are set to
        // null, which clears any codes saved there before.
        member.setSportCategory01(codes[0]);
        member.setSportCategory02(codes[1]);
        member.setSportCategory03(codes[2]);
        member.setSportCategory04(codes[3]);
        member.setSportCategory05(codes[4]);
        presenter.setHobby(member);
    }

    /**
     * 爱好已保存（或跳过）：关闭完善资料页，进入主界面
     */
    public void refreshInfo() {
        // The fragment itself is the event object; the main tabs open after the post and the host
        // finishes last.
        EventBus.getDefault().post(this);
        toActivity(TabsMainActivity.class, null);
        finish();
    }
}
