/*
 * Persists and reads chat group rows in the per-user database that Dbutils opens at
 * ModelConster.userPath. Saves are upserts. The list read is filtered by the organization id
 * stored in UserModel's preferences, and the targeted update writes only three columns.
 */
package com.obsalor.app.modeldao;

import com.obsalor.app.consts.ModelConster;
import com.obsalor.app.modelbean.ChatGroupBean;
import com.obsalor.app.util.Dbutils;

import java.util.List;

import org.xutils.ex.DbException;

public class ChatGroupDao {
	public static void saveGroup( final ChatGroupBean  chatGroupBean) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).saveOrUpdate(chatGroupBean);
	}
	
	public static void saveGroupList(final  List<ChatGroupBean>  chatGroupBean) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).saveOrUpdate(chatGroupBean);
	}
	
	public static   List<ChatGroupBean>  selectAll() throws DbException{
		List<ChatGroupBean> chatGroupList;
		
		// A stored "0" means no organization filter, and so does a missing value, since "0" is the
		// default. In that case every group row is returned.
		String organId = UserModel.getInstance().read("OrganizationId", "0");
		if("0".equals(organId)){
			// The true flag asks xUtils for descending order, so the group with the latest
			// createTime comes first.
			chatGroupList= Dbutils.getDbManager(ModelConster.userPath).selector(ChatGroupBean.class).orderBy("createTime",true).findAll();
		}else{
			// Keeps only groups whose organizationId equals the stored id, in the same
			// newest-first order.
			chatGroupList= Dbutils.getDbManager(ModelConster.userPath).selector(ChatGroupBean.class).where("organizationId", "=", UserModel.getInstance().read("OrganizationId", "0")).orderBy("createTime",true).findAll();
		}
		return chatGroupList;
	}
	
	
	
	public static ChatGroupBean selectOnlyGroup(int circleId) throws DbException{
		ChatGroupBean chatGroupBean = new ChatGroupBean();
		// Looks the row up by primary key and returns whatever findById gives for that id in place
		// of the fresh bean.
		chatGroupBean = Dbutils.getDbManager(ModelConster.userPath).findById(ChatGroupBean.class, circleId);
		return chatGroupBean;
	}
	
	
	public static  void  updataGroup(final ChatGroupBean  chatGroupBean) throws DbException{
		// Writes only text, unreadCount and ungetCount; other changed properties of the bean are
		// not written to the table.
		Dbutils.getDbManager(ModelConster.userPath).update(chatGroupBean, "text","unreadCount","ungetCount");
	}
}
