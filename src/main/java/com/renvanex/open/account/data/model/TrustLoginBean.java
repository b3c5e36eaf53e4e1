/*
 * Plain public-field holder for an account list, the chosen account, a target mobile and a ticket.
 */
package com.renvanex.open.account.data.model;

import java.util.List;

public class TrustLoginBean {

	public List<String> accounts;
	public String selectAccount;
	public String targetMobile;
	public String ticket;
	
}
