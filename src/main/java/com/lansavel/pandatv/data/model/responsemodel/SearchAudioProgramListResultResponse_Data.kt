/*
 * Search result data: a possibly null list of programs and a count that defaults to 0.
 */
package com.lansavel.pandatv.data.model.responsemodel

import com.tortemex.pandastory.fragment.homepage.data.Program

class SearchAudioProgramListResultResponse_Data {
    var program: List<Program>? = null
    var programCount: Int = 0
}
