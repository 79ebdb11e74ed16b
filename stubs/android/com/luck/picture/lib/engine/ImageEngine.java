/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 * The device's own picker shows its own thumbnails, so no loading method is called on it.
 */
package com.luck.picture.lib.engine;

/**
 * 图片加载引擎
 */
public interface ImageEngine {
}
