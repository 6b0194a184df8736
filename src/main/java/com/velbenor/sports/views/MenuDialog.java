/*
 * Filter menu dialog with four text buttons. "All" reports straight to the MenuListener, while
 * type and area open a second dialog whose result is relayed through MenuHobbyListener or
 * MenuAreaListener to that same listener, read at the moment of the choice.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.widget.AppDialog;

public class MenuDialog extends AppDialog implements View.OnClickListener {
    MenuListener listener;
    private TextView allButton;
    private TextView typeButton;
    private TextView areaButton;
    private TextView cancelButton;

    public MenuDialog(Context context) {
        super(context);
        // Kept because choosing a type casts it to Activity, so although any Context is accepted,
        // the menu must be built with an Activity.
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_menu_activity, null);
        allButton = (TextView) view.findViewById(R.id.tv_all);
        allButton.setOnClickListener(this);

        typeButton = (TextView) view.findViewById(R.id.tv_type_select);
        typeButton.setOnClickListener(this);

        areaButton = (TextView) view.findViewById(R.id.tv_area_select);
        areaButton.setOnClickListener(this);

        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);


        setContentView(view);
    }

    /**
     * Having no initializer, this late declaration does not reset the value the constructor
     * stored.
     */
    private Context context;

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Each branch dismisses before acting, so the menu is already closed when a
                // follow-up dialog or callback runs.
                dismiss();
                if (listener != null) {
                    listener.onAllSelected();
                }
                break;
            case R.id.tv_type_select:
                dismiss();
                SportTypeDialog dialog = new SportTypeDialog((Activity) context,
                        SportTypeDialog.TYPE_FILTER);
                // Touches outside the type picker do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new MenuHobbyListener(this));
                dialog.display();
                break;
            case R.id.tv_area_select:
                dismiss();
                AreaSelectDialog selectDialog = new AreaSelectDialog(getOwnerActivity(), 1);
                selectDialog.setListener(new MenuAreaListener(this));
                selectDialog.show9();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void display() {
        showDialog(0, 0,
                getContext().getResources().getDimensionPixelSize(R.dimen.px430_dip));
    }

    public interface MenuListener {
        void onAllSelected();

        void onSportTypeSelected(SportsTypeInfo.SportType sportType);

        void onAreaSelected(String province, String city, String county);
    }

}
