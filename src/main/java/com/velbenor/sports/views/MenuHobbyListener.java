/*
 * Adapts a single sport-type choice from SportTypeDialog into a SportsTypeInfo.SportType, copying
 * id to category code and name to category name, and passes it to the MenuDialog's listener if
 * set; multi-selection callbacks are ignored.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.List;

class MenuHobbyListener implements SportTypeDialog.SportTypeListener {
    final MenuDialog menu;

    MenuHobbyListener(MenuDialog menuDialog) {
        this.menu = menuDialog;
    }

    @Override
    public void onHobbySelected(HobbyEntity result) {
        SportsTypeInfo.SportType type = new SportsTypeInfo.SportType();
        type.setCategoryCode(result.id);
        type.setCategoryName(result.name);
        if (menu.listener != null) {
            menu.listener.onSportTypeSelected(type);
        }
    }

    @Override
    public void onHobbiesSelected(List<HobbyEntity> result) {

    }
}
