package com.ellerix.membership.exception

/**
 * 上传文件失败
 */
object CBSUploadFileException: IllegalStateException()
