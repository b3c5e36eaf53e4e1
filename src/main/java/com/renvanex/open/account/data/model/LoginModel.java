/*
 * Keeps the saved login history as a single string under KEY_ALL_ACCOUNTS in GlobalConfigExt and
 * reads it back as LoginRecord lists. Every read parses the whole string, and every write rebuilds
 * it through saveAll. List order is therefore storage order, and the last entry is the most
 * recently saved login. Type filtering uses the login types enabled in AppConfig. Quick-game
 * credentials and a bound flag are kept under separate keys.
 */
package com.renvanex.open.account.data.model;

import android.text.TextUtils;

import com.renvanex.open.base.AppConfig;
import com.renvanex.open.base.GlobalConfigExt;

import java.util.ArrayList;
import java.util.List;

public class LoginModel implements com.renvanex.open.account.LoginType {
	
	public static final String KEY_ALL_ACCOUNTS = "all_accounts";
	
	public final static String KEY_QUICK_ACCOUNT="quick_accout";
	public final static String KEY_QUICK_PASSWORD ="quick_password";
	
	public static final String KEY_LAST_ACCOUNT = "last_account";
	public static final String KEY_LAST_PASSWORD = "last_password";
	public static final String KEY_LOGIN_TYPE = "login_type";
	public static final String KEY_REMEMBER_PASSWORD = "remember_password";

	public static final String KEY_LAST_SESSIONID = "last_sessionId";
	public static final String KEY_LAST_SNDAID = "last_sndaId";

	public static final String KEY_LAST_ACCOUNT_BINDED = "last_account_binded";

	public static final boolean VALUE_DEFAULT_REMEMBER_PASSWORD = true;


	/**
	 * Updates or adds the record keyed by account and type, then moves it to the end; for example,
	 * saving B in [A, B, C] gives [A, C, B]. Nothing is written when the record is already last
	 * with the same password. Returns false if any write fails.
	 */
	public static boolean saveLoginRecord(String account, String password, int loginType){
		boolean ret=true;

		//如果快速帐号
		if(getQuickAccount().equals(account) && !getQuickPassword().equals(password)){
			ret&=saveQuickPassword(password);
		}


		List<LoginRecord> logins=getAllLoginRecords();
		boolean needSave=false;
		boolean exsit=false;
		for(int i=0;i<logins.size();i++){
			if(account.equals(logins.get(i).account) && loginType==logins.get(i).loginType){
				exsit=true;
				if(!password.equals(logins.get(i).password)){
					logins.get(i).password=password;
					needSave=true;
				}
				if(i!=logins.size()-1){
					LoginRecord lr=logins.get(i);
					logins.remove(i);
					logins.add(lr);
					needSave=true;
				}
				break;
			}
		}
		if(!exsit){
			logins.add(new LoginRecord(account, password,loginType)) ;
			needSave=true;
		}
		if(needSave){
			ret&=saveAll(logins);
		}
		return ret;
	}

	/**
	 * Parses records of the form "a&&&p&&&t" joined by ";;;". A two-field record has no type and
	 * becomes TYPE_WOA. A record whose type is not a number is skipped after printing the error.
	 * Any other field count is dropped.
	 */
	private static List<LoginRecord> getAllLoginRecords(){
		List<LoginRecord> list=new ArrayList<LoginRecord>();
		String all= GlobalConfigExt.getString(KEY_ALL_ACCOUNTS, "");
		if(TextUtils.isEmpty(all)){
			return list;
		}
		String[] rs=all.split(";;;");
		String[] np;
		for(String s: rs){
			np=s.split("&&&");
			if(np.length==2){
				list.add(new LoginRecord(np[0], np[1],TYPE_WOA));
			}else if(np.length==3){
				try{
					list.add(new LoginRecord(np[0], np[1],Integer.parseInt(np[2])));
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		}
		return list;
	}

	/**
	 * Keeps only records whose type is enabled now. That means the act-set others and main types
	 * when act set is on, the type parsed from "7" when any of those is Woa, and QQ and WeChat
	 * when their app ids are non-null. The stored order is kept.
	 */
	public static List<LoginRecord> getAllLoginRecordsByType(){
		List<LoginRecord> list=getAllLoginRecords();
		ArrayList<LoginType> Logins=new ArrayList<LoginType>();
		if(!AppConfig.disableActset()){
			Logins=LoginType.newActSetInnerOthers(AppConfig.getActsetOthers());
			Logins.add(new LoginType(AppConfig.getActsetMain()));
			boolean hasWoa=false;
			for(LoginType loginType:Logins){
				if(loginType.isWoa()){
					hasWoa=true;
				}
			}
			// 不能在遍历中修改列表
			if(hasWoa){
				Logins.add(new LoginType("7"));
			}
		}
		if(AppConfig.getQQAppId()!=null){
			Logins.add(LoginType.newQQ());
		}
		if(AppConfig.getWxAppId()!=null){
			Logins.add(LoginType.newWX());
		}
		ArrayList<LoginRecord> curList=new ArrayList<LoginRecord>();
		for(LoginRecord lr:list){
			for(LoginType lt:Logins){
				if(lt.getType()==lr.loginType){
					curList.add(lr);
					break;
				}
			}
		}
		return curList;
	}
	
	public static List<LoginRecord> getAllLoginRecordsByType(int type){
		List<LoginRecord> list=getAllLoginRecords();
		ArrayList<LoginRecord> curList=new ArrayList<LoginRecord>();
		for(LoginRecord lr:list){
			if(lr.loginType==type){
				curList.add(lr);
			}
		}
		return curList;
	}
	
	/**
	 * Rebuilds the whole stored string; for example, records (u1, pw, 2) and (u2, x, 3) become
	 * "u1&&&pw&&&2;;;u2&&&x&&&3", and an empty list stores an empty string.
	 */
	public static boolean saveAll(List<LoginRecord> logins){
		StringBuilder sb=new StringBuilder();
		for(LoginRecord lr: logins){
			if(sb.length()!=0){
				sb.append(";;;");
			}
			sb.append(lr.toSaveString());
		}
		
		return GlobalConfigExt.setString(KEY_ALL_ACCOUNTS, sb.toString());
	}
	
	/**
	 * Returns the most recent record among the currently enabled types, or null when there is
	 * none.
	 */
	public static LoginRecord getLastLoginRecord(){
		List<LoginRecord> list=getAllLoginRecordsByType();
		if(list.size()>0){
			return list.get(list.size()-1);
		}else{
			return null;
		}
	}
	
	public static LoginRecord getLastLoginRecord(int type){
		List<LoginRecord> list=getAllLoginRecordsByType(type);
		if(list.size()>0){
			return list.get(list.size()-1);
		}else{
			return null;
		}
	}
	
	public static boolean saveLastAccountBinded(boolean isBinded) {
		return GlobalConfigExt.setBoolean(KEY_LAST_ACCOUNT_BINDED, isBinded);
	}

	public static boolean getLastAccountBinded() {
		return GlobalConfigExt.getBoolean(KEY_LAST_ACCOUNT_BINDED, false);
	}


	public static boolean saveQuickAccount(String quickAccount) {
		return GlobalConfigExt.setString(KEY_QUICK_ACCOUNT, quickAccount);
	}

	public static String getQuickAccount() {
		return GlobalConfigExt.getString(KEY_QUICK_ACCOUNT, "");
	}
	
	public static boolean saveQuickPassword(String quickPassword) {
		return GlobalConfigExt.setString(KEY_QUICK_PASSWORD, quickPassword);
	}

	public static String getQuickPassword() {
		return GlobalConfigExt.getString(KEY_QUICK_PASSWORD, "");
	}
	
	/**
	 * Removes the first record with the same account and type, ignoring the password. The list is
	 * saved even when nothing matched.
	 */
	public static boolean deleteAccount(LoginRecord lr){
		List<LoginRecord> logins=getAllLoginRecords();
		for(LoginRecord l:logins){
			if(l.account.equals(lr.account) && l.loginType==lr.loginType){
				logins.remove(l);
				break;
			}
		}
		return saveAll(logins);
	}
}
