/*
 * Click handler for one image in single-pick or preview mode. With maxCount 1 it returns the
 * tapped image at once; otherwise it opens the preview unless the limit is already reached.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class LocalImagesSingleSelectClick implements View.OnClickListener{
    final LocalImagesActivity.LocalImageGridAdapter owner;
    final File file;
    final int position;

    LocalImagesSingleSelectClick(LocalImagesActivity.LocalImageGridAdapter owner,File file,int position){
        this.owner=owner;
        this.file=file;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        if (owner.activity.maxCount == 1) {
            if (owner.activity.selectedPaths.size() > 0) {
                // With maxCount 1 the single selected slot is replaced rather than added to, so
                // the list never grows past one. For example, a previous selection is overwritten.
                owner.activity.selectedPaths.set(0, owner.folderPath + "/" + file.getName());
            } else {
                owner.activity.selectedPaths.add(owner.folderPath + "/" + file.getName());
            }
            owner.activity.setSelectionResult();
            // The result is set before finishing so the caller receives the path.
            owner.activity.finish();
        } else {
            if (owner.activity.selectedPaths.size() >= owner.activity.maxCount) {
                // At or over the limit, the preview is not opened and a toast states the maximum
                // number of photos.
                Toast.makeText(owner.activity.getActivity(), "你最多只能选择" + owner.activity.maxCount + "张照片", Toast.LENGTH_SHORT).show();
            } else {
                // The preview gets the tapped position together with the adapter's data, folder
                // path and showCamera flag.
                owner.activity.openPreview(position, owner.mDatas, owner.folderPath, owner.showCamera);
            }
        }
    }
}
