package com.renvanex.open.center.data;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.center.data.entity.UserCenter;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户中心需要使用的用户信息
 */
public interface UserCenterApi {
    /**
     * 用户的Center信息的接口
     */
    @GET("/userCenter/info")
    ReplyCall<Reply<UserCenter>> userCenterInfo(
            @Query("mid") String mid,
            @Query("app_id") String appId,
            @Query("player_id") String playerId,
            @Query("platform_uid") String platformUid,
            @Query("channel_id") String channelId,
            @Query("platform_id") String platformId,
            @Query("os_name") String osName,
            @Query("time") String time,
            @Query("sign") String sign
    );
}
