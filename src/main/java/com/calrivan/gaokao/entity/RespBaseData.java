package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

/**
 * 只用 code 的接口（更新信息、关注、校验等），data 为 null
 */
public class RespBaseData extends RespBase {

    private static final long serialVersionUID = 1L;
}
