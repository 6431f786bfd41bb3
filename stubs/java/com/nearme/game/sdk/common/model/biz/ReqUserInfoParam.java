// Stand-in for the store's game-centre SDK: the request for a player's info.
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {

    public ReqUserInfoParam(String ssoid, String token) {
    }
}
