package com.velbenor.sports.model.info;

/**
 * 登录的信息
 *
 * */

public class LoginInfo extends BaseSignleInfo<ResultUser>{
}
