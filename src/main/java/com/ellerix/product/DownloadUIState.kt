/*
 * Download status snapshot; defaults mean not downloading with zero progress.
 */
package com.ellerix.product

data class DownloadUIState(
  val isDownloading: Boolean = false,
  val progress: Int = 0,
)
