package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

/**
 * 分享信息
 */
public class RespShare extends RespBase {

    private static final long serialVersionUID = 1L;
}
