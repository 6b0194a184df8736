/*
 * Upserts each image in the list through ImageDao's DAO, and ImageDao.saveAll runs it inside a
 * single transaction so the list is stored all or nothing.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ImageInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 图片数据存储类
 *
 */
class ImageBatchSave implements Callable<Void> {
	final ImageDao imageDao;
	final List images;

	ImageBatchSave(ImageDao imageDao, List objects) {
		this.imageDao = imageDao;
		this.images = objects;
	}

	@Override
	public Void call() throws Exception {
		List<ImageInfo> imageList = images;

		// perform all of the inserts or updates
		for (ImageInfo image : imageList) {
			imageDao.imageDao.createOrUpdate(image);
		}
		return null;
	}


}
