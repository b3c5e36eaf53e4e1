/*
 * An immutable GUID and its time, the pair that GuidStore puts and returns.
 */
package com.renvanex.woa.storage;

/**
 * 服务器分配的设备 GUID 及其获取时间
 */
public class CachedGuid {

	public final String id;
	private final long time;

	public CachedGuid(String id, long time) {
		this.id = id;
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
