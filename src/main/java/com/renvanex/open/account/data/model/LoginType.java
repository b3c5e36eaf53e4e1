/*
 * Wraps a login-type number and maps it to an icon resource and a display label by indexing two
 * parallel arrays. Static factories build each known type. newActSetInnerOthers turns an
 * underscore-separated config string into a list of types.
 */
package com.renvanex.open.account.data.model;

import android.text.TextUtils;

import com.renvanex.opensdk.R;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginType implements  com.renvanex.open.account.LoginType,Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both arrays are indexed directly by type, so their positions must line up with the TYPE_
	 * values. Any type outside 0 to 6 makes getIcon and getLoginName throw
	 * ArrayIndexOutOfBoundsException.
	 */
	final int[] LOING_TYPE_ICON_IDS = {R.drawable.opensdk_logo_actset_selector, R.drawable.account_ic_user_woa, R.drawable.account_ic_user_cy, R.drawable.account_ic_user_bf, R.drawable.opensdk_logo_guests_selector, R.drawable.opensdk_logo_qq_selector, R.drawable.opensdk_logo_wx_selector };
	final String[] LOGIN_TYPE_NAME_IDS = {"账号登录", "边锋通行证", "茶苑用户名", "边锋用户名", "快速游戏", "QQ登录", "微信登录"};
	
	private int type;
	
	public LoginType(int type){
		this.type=type;
	}

	/**
	 * Empty or null text, or a negative number, falls back to TYPE_WOA. Non-numeric text throws
	 * NumberFormatException from parseInt.
	 */
	public LoginType(String type){
	    this.type=TYPE_WOA;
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
		return type==TYPE_QQ;
	}
	public boolean isWX(){
		return type==TYPE_WX;
	}
	public boolean isCY(){
		return type==TYPE_CY;
	}
	public boolean isBF(){
		return type==TYPE_BF;
	}
	public boolean isWoa(){
		return type==TYPE_WOA;
	}
	public boolean isActSet(){
		return type==TYPE_ACT_SET;
	}
	public boolean isGuests(){
		return type==TYPE_GUESTS;
	}
	
	public int getIcon(){
		return LOING_TYPE_ICON_IDS[type];
	}

	public String getLoginName(){
		return LOGIN_TYPE_NAME_IDS[type];
	}
	
	public static LoginType newQQ(){
		return new LoginType(TYPE_QQ);
	}
	public static LoginType newWX(){
		return new LoginType(TYPE_WX);
	}
	public static LoginType newGuests(){
		return new LoginType(TYPE_GUESTS);
	}
	public static LoginType newActSet(){
		return new LoginType(TYPE_ACT_SET);
	}
	/**
	 * Splits on "_"; for example, "1_2" gives types 1 and 2, and empty or null input gives an
	 * empty list.
	 */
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
		return new LoginType(TYPE_WOA);
	}
	public static LoginType newCY(){
		return new LoginType(TYPE_CY);
	}
	public static LoginType newBF(){
		return new LoginType(TYPE_BF);
	}

	
	
}
