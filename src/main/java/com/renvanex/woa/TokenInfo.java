/*
 * Immutable pair of session id and sndaId for the logged-in account; only the session id has a
 * getter.
 */
package com.renvanex.woa;

/**
 * 当前登录的会话
 */
public class TokenInfo {

	private final String sessionId;
	private final String sndaId;

	public TokenInfo(String sessionId, String sndaId) {
		this.sessionId = sessionId;
		this.sndaId = sndaId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
