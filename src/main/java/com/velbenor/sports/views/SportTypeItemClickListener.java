/*
 * Item click handler for SportTypeDialog's grid. In filter and select modes it dismisses the
 * dialog and reports the tapped entry to the listener, if any; in hobby mode it toggles the tapped
 * entry's selection and refreshes the grid.
 */
package com.velbenor.sports.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velbenor.sports.model.bean.HobbyEntity;

import java.util.ArrayList;
import java.util.List;

class SportTypeItemClickListener implements AdapterView.OnItemClickListener {
	final SportTypeDialog dialog;

	SportTypeItemClickListener(SportTypeDialog sportTypeDialog) {
		this.dialog = sportTypeDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (dialog.mode) {
			case SportTypeDialog.TYPE_FILTER:
			case SportTypeDialog.TYPE_SELECT:
				dialog.dismiss();
				if (dialog.listener != null) {
					HobbyEntity entity = dialog.hobbies.get(position);
					dialog.listener.onHobbySelected(entity);
				}

				break;
			case SportTypeDialog.TYPE_HOBBY:
				HobbyEntity entity = dialog.hobbies.get(position);

				List<HobbyEntity> list = new ArrayList<>();
				for (int i = 0; i < dialog.hobbies.size(); i++) {
					if (dialog.hobbies.get(i).isSelected) {
						list.add(dialog.hobbies.get(i));
					}
				}
				// Caps hobbies at five: with five selected, tapping a sixth shows a toast and
				// changes nothing, while tapping one of the five still deselects it.
				if (list.size() == 5 && !list.contains(entity)) {
					Toast.makeText(dialog.activity, "只能选5个喔！", Toast.LENGTH_SHORT).show();
				} else {
					entity.isSelected = !entity.isSelected;
					dialog.adapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
