/*
 * Writes database version records to the per-user database through Dbutils. It uses save, which
 * inserts, while the other DAOs here use saveOrUpdate.
 */
package com.obsalor.app.modeldao;

import com.obsalor.app.consts.ModelConster;
import com.obsalor.app.modelbean.DbVersionBean;
import com.obsalor.app.util.Dbutils;

import org.xutils.ex.DbException;

public class DbVersionDao {
	
	public static void save(DbVersionBean dbVersionBean) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).save(dbVersionBean);
	}
	
	public static int selectVersion() throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).selector(DbVersionBean.class).findAll();
		return 0;
	}
	
	public static void updata(){
	}
}
