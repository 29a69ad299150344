/*
 * String keys shared across the app. They cover push registration and notification state, login
 * and user profile data, team and organization ids, syllabus and knowledge tags, and refresh
 * actions. Stored or sent entries are matched by the string value, not by the constant name, so
 * changing a value stops it from matching data already written under the old one.
 */
package com.obsalor.app.consts;

public class KeysConster
{
	//BaiduPush
	public static final String BPushBundle 					= "BPushBundle";			//定义百度推送的封装包
	public static final String BPushBindSuccess 			= "BPushBindSuccess";  	//定义百度绑定成功的静态key
	/**
	 * The value "push_type" differs from the constant's name. Keep the value when renaming the
	 * constant.
	 */
	public static final String BPushType 					= "push_type";  			//定义百度推送的消息类型
	public static final String Push_channel_id 				= "Push_channel_id";  	    //定义百度推送的channelID
	public static final String Push_user_id					= "push_user_id";			//定义百度推送绑定时得到的uid
	public static final String BPushHasNotificationKey		= "BPushHasNotificationKey";//定义百度推送接受到消息时的类型key
	public static final String BPushHasNotificationStateChange	= "BPushHasNotificationStateChange";
	
	
	public static final String KUpdateCircleListAction		= 	"KUpdateCircleListAction";
	public static final String CIRCLEID						=	"CIRCLEID";
	
	
	
	
	
	public static final String UserType = "UserType"; // 用户类型
	public static final String UserName = "UserName";
	public static final String PassWord = "PassWord";
	public static final String NickName = "NickName"; 
	public static final String UserID   = "UserID";   
	public static final String Teamid 				=  "Teamid";
	public static final String Name      			=  "Name";    		//教师姓名
	public static final String OrganizationId 		=  "OrganizationId";//机构ID
	public static final String Base64Organizationlist= "Base64Organizationlist";  //所属机构列表
	public static final String Token      			=  "Token";    //用户登陆后的token 
	public static final String SyllabusId        	=  "SyllabusId";  //大纲ID
	public static final String Body            		=  "Body";    //评论内容
	public static final String Date            		=  "Date";    //评论日期
	public static final String Avatarmedium 		=  "Avatarmedium"; //教师头像
	public static final String AvatarSmall 			=  "AvatarSmall";  //学生头像
	public static final String Tag 					=  "Tag";  //教师标签
	public static final String Followers 			=  "Followers";  //粉丝数
	public static final String Owner_Id 			=  "Owner_Id";  //创建者ID
	public static final String isTeacher			=  "isTeacher";
	
	/**
	 * The value here is lower case while the name is upper case. TEAMIDTAG follows the same
	 * pattern.
	 */
	public static final String KNOWLEDGETAG			=  "knowledgetag";  //知识点标签ID
	public static final String SYLLABUSIDCHILDRENTAG=  "SYLLABUSIDCHILDRENTAG";
	public static final String SYLLABUSIDPARENTTAG	=  "SYLLABUSIDPARENTTAG";
	public static final String SYLLABUSIDTAG		=  "SYLLABUSIDTAG";
	public static final String TEAMIDTAG			=  "teamidtag";
	public static final String REFLASHHOMEFRAGMENT	=  "REFLASHHOMEFRAGMENT";   //reflash the HomeFragment
	public static final String REFRSHCIRCLEHOME     =  "REFRSHCIRCLEHOME";  
	public static final String backgroundurl		=  "backgroundurl";    //设计界面背景
	public static final String sex					=  "sex";
	
}
