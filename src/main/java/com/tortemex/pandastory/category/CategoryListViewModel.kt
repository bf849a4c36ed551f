/*
 * Loads the category list and exposes both the result and the screen state as LiveData. Each
 * loadCategories call resets the state and fetches from the data source in viewModelScope. It then
 * sets either the content flag or the error flag and message, and clears loading at the end.
 */
package com.tortemex.pandastory.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortemex.pandastory.category.data.Category
import com.tortemex.pandastory.category.data.CategoryDataSource
import com.lansavel.pandatv.data.model.responsemodel.Message
import com.lansavel.pandatv.data.model.responsemodel.Resource
import kotlinx.coroutines.launch

class CategoryListViewModel(val dataSource: CategoryDataSource) : ViewModel() {

    val categories = MutableLiveData<List<Category>?>()
    val loading = MutableLiveData<Boolean>()
    val errorVisible = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    //两种含义，不为空表示请求失败，带着错误信息message
    //为空时表示请求数据
    val message = MutableLiveData<Message>()

    /**
     * Every call resets all the flags first, so observers see a loading state with neither content
     * nor error shown.
     */
    fun loadCategories(){
        viewModelScope.launch {
            loading.value = true
            errorVisible.value = false
            contentVisible.value = false
            message.value = null
            try {
                val result = dataSource.getCategories()
                // A null result or any other status leaves both visibility flags false, so only
                // loading changes.
                when(result?.status){
                    Resource.Status.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        categories.value = result.data as List<Category>?
                        contentVisible.value = true
                        errorVisible.value = false
                    }
                    Resource.Status.ERROR -> {
                        contentVisible.value = false
                        errorVisible.value = true
                        // An ERROR result that carries no message leaves message null.
                        result.message?.apply {
                            message.value = this
                        }
                    }
                    else -> {}
                }
            }catch (exception: Exception){
                contentVisible.value = false
                errorVisible.value = true
                // A thrown exception becomes a Message with code 100 and the exception text, or
                // "未知" when the exception has no message.
                message.value = Message(100, exception.message?:"未知")
            }

            // Runs after either the try or the catch completes, so loading is cleared on success,
            // on error and after an exception.
            loading.value = false
        }
    }

}
