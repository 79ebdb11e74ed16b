/*
 * Carries one file in up to three forms: a network relative path, a local File and a Bitmap. It
 * has no Gson annotations, and nothing ties the three fields together, so each is set on its own.
 */
package com.calrivan.gaokao.entity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class VoFile implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String filePath;//网络相对路径
	
	public File localFile;//本地文件

	public Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public File getLocalFile() {
		return localFile;
	}

	public void setLocalFile(File localFile) {
		this.localFile = localFile;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
