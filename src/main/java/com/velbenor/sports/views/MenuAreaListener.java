/*
 * Relays an area choice from AreaSelectDialog to the MenuDialog's listener as province, city and
 * county, dropping the dialog argument; with no listener set it is ignored.
 */
package com.velbenor.sports.views;

import android.app.Dialog;

class MenuAreaListener implements AreaSelectDialog.OnAreaSelectListener {
    final MenuDialog menu;

    MenuAreaListener(MenuDialog menuDialog) {
        this.menu = menuDialog;
    }

    @Override
    public void onAreaSelected(Dialog dialog, String province, String city, String county) {
        if (menu.listener != null) {
            menu.listener.onAreaSelected(province, city, county);
        }
    }
}
