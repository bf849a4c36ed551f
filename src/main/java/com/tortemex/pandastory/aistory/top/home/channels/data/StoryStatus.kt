/*
 * Status codes for Story: 1 means completed and 2 processing. Any other value makes both
 * properties false.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

const val STATUS_PROCESSING = 2
const val STATUS_COMPLETED = 1

inline val Story.isStatusCompleted: Boolean
  get() {
    return status == STATUS_COMPLETED
  }

inline val Story.isStatusProcessing: Boolean
  get() {
    return status == STATUS_PROCESSING
  }
