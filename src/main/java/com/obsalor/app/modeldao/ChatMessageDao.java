/*
 * Stores and reads chat messages in the per-user database, keyed by the targetId column that
 * callers fill with a circle id. A read returns either a whole conversation oldest first, or a
 * window cut from a newest-first list. Saves are upserts, and deletes work per target or across
 * the whole table.
 */
package com.obsalor.app.modeldao;

import com.obsalor.app.consts.ModelConster;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.app.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ChatMessageDao {
	
	public static List<ChatMessageBean> selectAll(String  circleId) throws DbException{

		// The false flag gives ascending timestamp order, so the earliest message comes first.
		return Dbutils.getDbManager(ModelConster.userPath).selector(ChatMessageBean.class).where("targetId", "=", circleId).orderBy("timestamp",false).findAll();
	}
	
	public static List<ChatMessageBean> selectLimit(String circleId,int fromCount,int count) throws DbException {
		// Loads every message of the target newest first, then cuts the window in memory rather
		// than in SQL.
		List<ChatMessageBean> chatMessageList = Dbutils.getDbManager(ModelConster.userPath).selector(ChatMessageBean.class).where("targetId", "=", circleId).orderBy("timestamp",true).findAll();
		
		List<ChatMessageBean> messageList = new ArrayList<ChatMessageBean>();
		if (chatMessageList != null) {
			// 从count位置(不超过末尾)倒序取到fromCount
			int toCount=(count>=chatMessageList.size())?(chatMessageList.size()-1):count; 
			for(int i=toCount;i>=fromCount;i--){
				messageList.add(chatMessageList.get(i));
			}
		}
		return messageList;
	}
		
	
	public static void saveMessageList(final List<ChatMessageBean> chatMessageBean) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).saveOrUpdate(chatMessageBean);
	}
	
	public static void saveMessage(final ChatMessageBean chatMessageBean) throws DbException{
		Dbutils.getDbManager(ModelConster.userPath).saveOrUpdate(chatMessageBean);
	}
	
	public static void deleteGroupMessage(int circleId) throws DbException{
		// Removes only rows whose targetId equals circleId and leaves other conversations
		// untouched.
		Dbutils.getDbManager(ModelConster.userPath).delete(ChatMessageBean.class,WhereBuilder.b("targetId", "==", circleId));
	}
	
	public static void deleteAllGroupMessage() throws DbException{
		// Clears the message table for every target at once.
		Dbutils.getDbManager(ModelConster.userPath).delete(ChatMessageBean.class);
	}
	
}
