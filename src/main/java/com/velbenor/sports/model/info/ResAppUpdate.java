package com.velbenor.sports.model.info;

/**
 * App更新
 */

public class ResAppUpdate extends BaseSignleInfo<ResultAppUpdate> {
}
