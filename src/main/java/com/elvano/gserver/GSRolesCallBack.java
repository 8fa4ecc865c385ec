/*
 * Role query result: a list of roles, possibly empty, or an error code and message.
 */
package com.elvano.gserver;

import com.elvano.gserver.entity.GSGameRole;

import java.util.List;

public interface GSRolesCallBack {

    /**
     *@param  roleList 数量和角色个数有关 0代表没有
     */
    void onSuccess(List<GSGameRole> roleList);

    void onFailure(int errorCode, String msg);
}
