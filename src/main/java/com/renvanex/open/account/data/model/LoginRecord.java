/*
 * One saved login: account, password and type. ';' and '&' are swapped for placeholder words when
 * saved and restored when loaded, so they cannot clash with the list separators.
 */
package com.renvanex.open.account.data.model;

public class LoginRecord{
	
	public String account;
	public String password;
	public int loginType;

	public LoginRecord(String account,String password,int type){
		// Every constructed record passes through revertChar, so text read back from storage
		// regains its original characters.
		this.account=revertChar(account);
		this.password=revertChar(password);
		this.loginType=type;
	}
	
	public String toSaveString(){
		// For example, account "a;b" with type 2 is stored as
		// "aopensdkSemicolonb&&&<password>&&&2".
		StringBuilder sb=new StringBuilder(switchChar(account)).append("&&&").append(switchChar(password)).append("&&&").append(loginType);
		return sb.toString();
	}
		
	//帐号/密码中的';'与'&'会与存储时的分隔符冲突，需要替换掉
	public String switchChar(String param){
		if(param.contains(";")){
			param=param.replace(";", "opensdkSemicolon");
		}
		if(param.contains("&")){
			param=param.replace("&", "opensdkAmpersand");
		}
		return param;
	}

	public String revertChar(String param){
		if(param.contains("opensdkSemicolon")){
			param=param.replace("opensdkSemicolon", ";");
		}
		if(param.contains("opensdkAmpersand")){
			param=param.replace("opensdkAmpersand", "&");
		}
		return param;
	}

}
