/*
 * Gives each dao subclass the DatabaseHelper returned by DatabaseHelper.getInstance, which it uses
 * to build ORMLite daos and transactions.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.velbenor.sports.dao2.DatabaseHelper;

public class BaseDao {
	
	protected DatabaseHelper helper;
	
	public BaseDao(Context context){
		helper = DatabaseHelper.getInstance(context);
	}
	
	public DatabaseHelper getHelper(){
		return helper;
	}

}
