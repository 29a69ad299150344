/*
 * Saves chat member rows and looks them up in the per-user database, either all members of one
 * circle or the members named in a list of ids.
 */
package com.obsalor.app.modeldao;

import android.util.Log;

import com.obsalor.app.consts.ModelConster;
import com.obsalor.app.modelbean.ChatPersonBean;
import com.obsalor.app.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class ChatPersonDao {
	public static void savePersonList( final  List<ChatPersonBean>  chatPersonList) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).saveOrUpdate(chatPersonList);
	}
	
	public static List<ChatPersonBean> select(String circleId) throws DbException{
		// No orderBy is set, so rows come back in whatever order the database returns them.
		return Dbutils.getDbManager(ModelConster.userPath).selector(ChatPersonBean.class).where("circleId", "=", circleId).findAll();
	}
	
	// personbean为以"-"分隔的id列表
	public static List<ChatPersonBean> selectPersonList(String personbean) throws DbException{
		Log.d("ChatPersonDaopersonbean", personbean);
		List<ChatPersonBean> personList = new ArrayList<ChatPersonBean>();
		// An empty string yields an empty list without touching the database.
		if (!"".equals(personbean)) {
			String [] personStr= personbean.split("-");
			for(String str:personStr){
				ChatPersonBean  chatPersonBean = new ChatPersonBean();
				// One primary-key lookup per id, so the result keeps the order and the duplicates
				// of the input. An id with no row adds whatever findById returns in its place.
				chatPersonBean = Dbutils.getDbManager(ModelConster.userPath).findById(ChatPersonBean.class, str);
				personList.add(chatPersonBean);
			}
		}
		return personList;
	}
}
