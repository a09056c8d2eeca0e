/*
 * A plain pair of fields, with no check that mimeType matches the file.
 */
package com.baijiahulian.tianxiao.base.network.model;

import java.io.File;

/**
 * A file part of a multipart request: the file and its content type.
 */
public class TXFileModel {
    public File file;
    public String mimeType;
}
