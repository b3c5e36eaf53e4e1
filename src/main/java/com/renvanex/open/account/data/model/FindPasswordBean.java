/*
 * Plain public-field holder for an account list, the chosen account and an SMS session key.
 */
package com.renvanex.open.account.data.model;

import java.util.List;

public class FindPasswordBean {

	public List<String> accounts;
	public String whichAccount;
	public String smsSessionKey;
	public String selectAccount;

}
