/*
 * Serializable type with no fields besides its serialization version number.
 */
package com.calrivan.gaokao.entity;

import java.io.Serializable;

/**
 * 地区，VoRegionList 的元素；没有代码读取它的字段。
 */
public class VoRegion implements Serializable {

    private static final long serialVersionUID = 1L;
}
