/*
 * Builds SevenDaysChanelVM for a ViewModelProvider and hands it the injected WeeklyChannelRepo; a
 * requested class that SevenDaysChanelVM cannot be assigned to fails the require check with
 * IllegalArgumentException.
 */
package com.tortemex.pandastory.aistory.top.home.channels.sevendays

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.aistory.top.home.channels.data.WeeklyChannelRepo
import javax.inject.Inject

class SevenDaysChaneViewModelFactory @Inject constructor(
    private val sevenDayChannelRepo: WeeklyChannelRepo,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(SevenDaysChanelVM::class.java))
        return SevenDaysChanelVM(sevenDayChannelRepo) as T
    }

}
