/*
 * Holds only the inherited code and msg; no data field is declared.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

/**
 * 分数查位次（外部接口）
 */
public class RespScoreRank extends RespBase {

    private static final long serialVersionUID = 1L;
}
