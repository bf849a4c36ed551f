/*
 * Common type for paged channel entries; getItemKey gives each entry's identity key.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

interface ResultItem {
  fun getItemKey(): String

  companion object {
    const val DEFAULT_VIEW_TYPE = 1
  }
}
