/*
 * Response envelope whose data holds a search result made of programs and their count.
 */
package com.lansavel.pandatv.data.model.responsemodel

class SearchAudioProgramListResultResponse : BaseResponse() {
    var data: SearchAudioProgramListResultResponse_Data? = null
}
