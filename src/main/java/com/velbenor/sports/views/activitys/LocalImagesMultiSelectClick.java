/*
 * Click handler for one image in multi-select mode. It toggles that image's full path in the
 * activity's selectedPaths, updates the check icon and tint, and refreshes the confirm button.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velbenor.sports.R;

import java.io.File;

class LocalImagesMultiSelectClick implements View.OnClickListener{
    final LocalImagesActivity.LocalImageGridAdapter owner;
    /**
     * The file, its check icon and the image to tint are captured per grid cell.
     */
    final File file;
    final ImageView checkIcon;
    final ImageView tintTarget;

    LocalImagesMultiSelectClick(LocalImagesActivity.LocalImageGridAdapter owner,File file,ImageView checkIcon,ImageView tintTarget){
        this.owner=owner;
        this.file=file;
        this.checkIcon=checkIcon;
        this.tintTarget=tintTarget;
    }
    @Override
    public void onClick(View v) {
        // Selection is keyed by folderPath + "/" + file name. The same string must be built for
        // the contains, remove and add calls.
        if (owner.activity.selectedPaths.contains(owner.folderPath + "/" + file.getName())) {
            owner.activity.selectedPaths.remove(owner.folderPath + "/" + file.getName());
            checkIcon.setImageResource(R.drawable.icon_unselected);
            // Deselecting clears the tint from the image.
            tintTarget.setColorFilter(null);
        } else {
            // The limit is checked only when adding. For example, with maxCount 9 and 9 images
            // chosen, a tenth tap shows a toast saying at most 9 photos can be chosen, and it
            // returns before the confirm button is refreshed.
            if (owner.activity.selectedPaths.size() >= owner.activity.maxCount) {
                Toast.makeText(owner.activity.getActivity(), "你最多只能选择" + owner.activity.maxCount + "张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            owner.activity.selectedPaths.add(owner.folderPath + "/" + file.getName());
            checkIcon.setImageResource(R.drawable.icon_selected);
            // Selected images get a translucent black overlay; 0x77 is the alpha of the colour.
            tintTarget.setColorFilter(Color.parseColor("#77000000"));
        }
        // Reached after either a selection or a deselection, so the confirm button always matches
        // selectedPaths.
        owner.activity.updateConfirmButton();
    }
}
