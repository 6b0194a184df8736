/*
 * Binds BaseSignleInfo's type parameter to ResultSnatchActivity and declares nothing more.
 */
package com.velbenor.sports.model.info;

public class ResSnatchActivityDetail extends BaseSignleInfo<ResultSnatchActivity> {

}
