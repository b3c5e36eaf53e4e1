package com.renvanex.open.account.data.model;

import android.text.TextUtils;

import com.renvanex.opensdk.R;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginType implements  com.renvanex.open.account.LoginType,Serializable {
	private static final long serialVersionUID = 1L;
	
	final int[] LOING_TYPE_ICON_IDS = {R.drawable.opensdk_logo_actset_selector, R.drawable.account_ic_user_woa, R.drawable.account_ic_user_cy, R.drawable.account_ic_user_bf, R.drawable.opensdk_logo_guests_selector, R.drawable.opensdk_logo_qq_selector, R.drawable.opensdk_logo_wx_selector };
	final String[] LOGIN_TYPE_NAME_IDS = {"账号登录", "边锋通行证", "茶苑用户名", "边锋用户名", "快速游戏", "QQ登录", "微信登录"};
	
	private int type;
	
	public LoginType(int type){
		this.type=type;
	}

	public LoginType(String type){
	    this.type=1;
	    if(!TextUtils.isEmpty(type)){
	        int target=Integer.parseInt(type);
	        if(target>=0){
                this.type=target;
            }
        }
	}

	public int getType(){
		return type;
	}
	
	public boolean isQQ(){
		return type==5;
	}
	public boolean isWX(){
		return type==6;
	}
	public boolean isCY(){
		return type==2;
	}
	public boolean isBF(){
		return type==3;
	}
	public boolean isWoa(){
		return type==1;
	}
	public boolean isActSet(){
		return type==0;
	}
	public boolean isGuests(){
		return type==4;
	}
	
	public int getIcon(){
		return LOING_TYPE_ICON_IDS[type];
	}

	public String getLoginName(){
		return LOGIN_TYPE_NAME_IDS[type];
	}
	
	public static LoginType newQQ(){
		return new LoginType(5);
	}
	public static LoginType newWX(){
		return new LoginType(6);
	}
	public static LoginType newGuests(){
		return new LoginType(4);
	}
	public static LoginType newActSet(){
		return new LoginType(0);
	}
	public static ArrayList<LoginType> newActSetInnerOthers(String types){
		ArrayList<LoginType> list=new ArrayList<LoginType>();
		if(!TextUtils.isEmpty(types)){
			String[] typeList=types.split("_");
			for(String type: typeList){
				list.add(new LoginType(type));
			}
			return list;
		}
		return list;
	}
	public static LoginType newWOA(){
		return new LoginType(1);
	}
	public static LoginType newCY(){
		return new LoginType(2);
	}
	public static LoginType newBF(){
		return new LoginType(3);
	}

	
	
}
