/*
 * Keeps the logged-in member, their institution and campus, and cached menu JSON in one
 * preferences store named by USER_INFO, with each value stored as a string under a fixed key.
 * Every method first goes through getPreferencesUtil, so all calls share one static
 * PreferencesUtil. Login ids come from saveUserBaseInfo and institution ids come from
 * saveinstitutionInfo. isLogined needs both loginMemberId and org_id, and clearLoginData blanks
 * them again. Several keys are written by more than one method, so the last writer wins. The
 * picture getters put IMAGE_HOST in front of the stored path.
 */
package com.ixrovik.trainfans.SystemtService.SPManager;

import android.content.Context;

import com.infrastructure.utils.PreferencesUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Login.Model.Institution;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;

public class UserInfoMangager {

	public static final String USER_INFO = "userinfo_propertiesInfo";

	/**
	 * Public and shared by every method; it is bound to the Context of whichever call created it.
	 */
	public static PreferencesUtil mInfoUtil = null;

	/** 头像图片的主机；设了 trainfans.server 时同 RetrofitSingleton 一样用它 */
	private static final String IMAGE_HOST = System.getProperty("trainfans.server", "https://image.company.example").replaceAll("/$", "");

	/**
	 * Builds the store on the first call only; later calls return it unchanged and ignore their
	 * own context argument.
	 */
	private static PreferencesUtil getPreferencesUtil(Context context) {
		if (mInfoUtil == null) {
			mInfoUtil = new PreferencesUtil(context, USER_INFO);
		}
		return mInfoUtil;
	}

	public static void saveLoginMemberId(Context context, String _logined_member_id) {
		// Once the store exists, assigning it from getPreferencesUtil changes nothing; each
		// accessor repeats this step so it works even when called first.
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("loginMemberId", _logined_member_id);
	}

	public static String getLoginMemberId(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("loginMemberId");
	}
	/**
	 * loginId is written only by saveUserBaseInfo, and clearLoginData leaves it in place.
	 */
	public static String getLoginLoginId(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("loginId");
	}
	public static String getOrgId(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("org_id");
	}
	public static String getCampusId(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campus_id");
	}
	public static String getRelationId(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("relation_id");
	}
	public static String getRelationType(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("relation_type");
	}
	
	/**
	 * Copies the institution's ids and display fields plus the member's own name, mobile and head
	 * picture; it does not touch loginMemberId.
	 */
	public static void saveinstitutionInfo(Context context, Institution institution) {
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("relation_id", institution.relation_id);
		mInfoUtil.putString("campus_mobile", institution.mobile);
		mInfoUtil.putString("org_id", institution.org_id);
		mInfoUtil.putString("campus_id", institution.campus_id);
		mInfoUtil.putString("campus_type", institution.campus_type);
		mInfoUtil.putString("relation_type", institution.relation_type);
		mInfoUtil.putString("campus_pic", institution.campus_pic);
		// This second campus_mobile write replaces the earlier one from institution.mobile, so
		// institution.campus_mobile is the value that stays.
		mInfoUtil.putString("campus_mobile", institution.campus_mobile);
		mInfoUtil.putString("campus_short_name", institution.campus_short_name);

		mInfoUtil.putString("userMobile", institution.member_mobile);
		mInfoUtil.putString("userRealName", institution.member_real_name);
		mInfoUtil.putString("userHeadPic", institution.member_head_pic);
	}
	/**
	 * Refreshes display fields only; the ids and relation_type are untouched, so login state and
	 * role checks do not change.
	 */
	public static void saveBaseUserInfo(Context context, UserInfoResponse userInfo){
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("campus_pic", userInfo.campus_pic);
		mInfoUtil.putString("campus_mobile", userInfo.campus_mobile);
		mInfoUtil.putString("campus_short_name", userInfo.campus_short_name);
		mInfoUtil.putString("userMobile", userInfo.mobile);
		mInfoUtil.putString("userRealName", userInfo.real_name);
		mInfoUtil.putString("userHeadPic", userInfo.head_pic);
	}
	
	/**
	 * On its own this does not make isLogined true, because org_id must also be set by
	 * saveinstitutionInfo.
	 */
	public static void saveUserBaseInfo(Context context, LoginResponse loginInfo){
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("loginMemberId", loginInfo.login_member_id);
		mInfoUtil.putString("loginId", loginInfo.login_id);
	}
	
	public static boolean isLogined(Context context){
		
		// True only when both loginMemberId and org_id are non-empty; after clearLoginData both
		// hold "" and this returns false.
		return !TextUtil.isEmpty(getLoginMemberId(context))
				&& getLoginMemberId(context).length() != 0
				&& !TextUtil.isEmpty(getOrgId(context));
	}
	public static void clearLoginData(Context context) {

		// Blanks the ids with "" rather than removing them; loginId, names, mobiles, pictures,
		// session key, psd, loginList and the cached JSON are all kept.
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("relation_id", "");
		mInfoUtil.putString("org_id", "");
		mInfoUtil.putString("campus_id", "");
		mInfoUtil.putString("relation_type", "");
		mInfoUtil.putString("loginMemberId", "");
	}
	
	public static boolean getIsInstitutionRole(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		String relation_type = mInfoUtil.getString("relation_type");
		// Only the exact value "2" yields false; a missing, empty or any other relation_type
		// counts as the institution role.
		return "2".equals(relation_type)?false:true;
	}
	public static String getInstitutionRole(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("relation_type");
		
	}
	public static String getInstitutionName(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campus_short_name");
		
	}
	public static String getInstitutionType(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campus_type");
		
	}
	public static String getInstitutionMobile(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campus_mobile");
		
	}
	public static void saveInstitutionMobile(Context context,String mobile){
		
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("campus_mobile", mobile);
		
	}
	public static String getInstitutioHeadPic(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		// Returns IMAGE_HOST followed by the stored path. IMAGE_HOST is fixed when the class loads
		// and has one trailing slash removed by the regex.
		return IMAGE_HOST+mInfoUtil.getString("campus_pic");
	}
	
	public static String getUserName(Context context){
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("userRealName");
	}
	public static void saveUserName(Context context,String realName){
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("userRealName", realName);
	}
	public static void saveInstitutioHeadPic(Context context,String head_pic){
		
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("campus_pic", head_pic);
	}
	
	public static String getUserMobile(Context context){
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("userMobile");
	}
	public static String getUserHeadPic(Context context){
		
		mInfoUtil = getPreferencesUtil(context);
		// saveUserHeadPic, saveBaseUserInfo and saveinstitutionInfo all write userHeadPic;
		// whatever they store comes back with IMAGE_HOST in front.
		return IMAGE_HOST+mInfoUtil.getString("userHeadPic");
	}
	public static void saveUserHeadPic(Context context,String head_pic){
		
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("userHeadPic", head_pic);
	}
	
	public static void saveAppSessionKey(Context context,String appkey){
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("appSessionKey", appkey);
	}
	
	public static String getAppSessionKey(Context context){
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("appSessionKey");
	}
	
	public static void saveUserChangeMobile(Context context,String mobile){
		mInfoUtil = getPreferencesUtil(context);
		// Shares the userMobile key with saveBaseUserInfo and saveinstitutionInfo, so a later call
		// to either of them overwrites this change.
		mInfoUtil.putString("userMobile",mobile);
	}
	
	public static void saveUserPsd(Context context,String psd){
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("psd",psd);
	}
	public static String getUserPsd(Context context){
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("psd");
	}

	public static void saveServeMobile(Context context, String charge_phone) {
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("ServeMobile",charge_phone);
	}
	public static String getServeMobile(Context context){
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("ServeMobile");
	}

	public static void saveCampusTopInfo(Context context, String json) {
		mInfoUtil = getPreferencesUtil(context);
		// The JSON is stored as plain text; parsing it is left to the caller.
		mInfoUtil.putString("campusInfoTop",json);
	}

	public static String getCampusTopInfo(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campusInfoTop");
	}

	public static void saveCampusBottomInfo(Context context, String json) {
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("campusInfoBottom",json);
	}

	public static String getCampusBottomInfo(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("campusInfoBottom");
	}

	public static void saveTeacherMenuInfo(Context context, String json) {
		mInfoUtil = getPreferencesUtil(context);
		mInfoUtil.putString("teacherMenu",json);
	}

	public static String getTeacherMenuInfo(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("teacherMenu");
	}

	public static void saveTeacherMenuRecommandInfo(Context context, String json) {
		mInfoUtil = getPreferencesUtil(context);
		// Stored under teacherMenuBottom, the key the matching getter reads.
		mInfoUtil.putString("teacherMenuBottom",json);
	}

	public static String getTeacherMenuRecommandInfo(Context context) {
		mInfoUtil = getPreferencesUtil(context);
		return mInfoUtil.getString("teacherMenuBottom");
	}
	/**
	 * 记录用户登录信息
	 */
	public static void saveUserLoginRecord(Context context,String loing_member_id){
		// Appends the id to a comma-separated list and keeps duplicates, because
		// shouldShowUserGuide counts repeats; for example, two logins by m1 turn an empty list
		// into m1 and then m1,m1.
		mInfoUtil = getPreferencesUtil(context);
		String loginList = mInfoUtil.getString("loginList");
		if(TextUtil.isEmpty(loginList)){
			loginList = loing_member_id;
		}else{
			loginList +=",";
			loginList += loing_member_id;
		}
		mInfoUtil.putString("loginList",loginList);
	}
	
	/**
	 * 获取登录用户数组
	 */
	private static String[] getUserLoginRecord(Context context){
		mInfoUtil = getPreferencesUtil(context);
		String userIdList = mInfoUtil.getString("loginList");
		// An empty stored list splits into one empty string, which matches no non-empty member id.
		String[] queueArr=userIdList.split(",");
		return queueArr;
	}
	
	
	/**
	 * 是否展示首页引导 
	 * 返回值true需要展示引导页 
	 * 				false不需要展示引导页
	 */
	public static boolean shouldShowUserGuide(Context context){
		
		String[] loginList= getUserLoginRecord(context);
		String first = getLoginMemberId(context);
		int count=0;
		// Counts how often the current member id appears in the login record; with loginList
		// m1,m2,m1, m1 counts 2 and m2 counts 1.
		for(int i=0;i<loginList.length;i++) {
			if (first.equals(loginList[i])){
				count++;
			}
		}
		// Fewer than two recorded logins shows the guide, so m2 above sees it and m1 does not.
		if(count<2){
			return true;
		} else {
			return false;
		}
	}

}
