package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

/**
 * 拉新链接
 */
public class RespMarketInfo extends RespBase {

    private static final long serialVersionUID = 1L;
}
