/*
 * Static helpers for activities: making a timestamped picture path and launching the camera to
 * write into it, opening a finished story or the login page in NativeWebViewActivity, and liking a
 * story through StoryService. Liking reads the user from an application-scoped LoginUserViewModel,
 * sends the request on an IO coroutine and returns to the UI thread through the activity to run
 * the callback or show a toast.
 */
package com.tortemex.pandastory.aistory.utils

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.activity.MainActivity
import com.tortemex.pandastory.aistory.account.LoginUserViewModel
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.isStatusCompleted
import com.tortemex.pandastory.webview.NativeWebViewActivity
import com.tortemex.pandastory.webview.jsbridge.Login_URL
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActivityHelper {
    companion object {
        /**
         * Returns only a path: the directory under public Pictures is created if missing, but the
         * image file itself is not. Null means the directory could not be made. Names have second
         * resolution, so two calls within one second give the same path.
         */
        private fun createImageFile(): File? {
            // 获取外部存储目录
            val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ifengFM")
            // 如果目录不存在，则创建目录
            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    // 无法创建目录
                    return null
                }
            }

            // 生成时间戳字符串
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

            // 构建文件名和路径
            val imageFileName = "IMG_$timeStamp.jpg"

            // 创建文件对象
            return File(storageDir.path + File.separator + imageFileName)
        }

        fun handleCaptureResult(activity: Activity, resultCode: Int) {

        }

        fun getImageUri(): Uri? {
            val photoFile: File? = createImageFile()
            var photoURI: Uri? = null
            photoFile?.let {
                photoURI = Uri.fromFile(it)
            }
            return photoURI
        }

        /**
         * Starts the camera with EXTRA_OUTPUT pointing at a new path and returns that absolute
         * path, or null without launching anything; the caller keeps the path because the photo is
         * written there.
         */
        fun capturePhoto(activity: Activity, requestCode: Int): String? {
            // 创建图像文件
            val photoFile: File? = createImageFile()

            // 如果图像文件创建成功，则继续
            if (photoFile != null) {
                // 创建拍照意图
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val photoURI: Uri

                // 针对 Android 7.0 及以上版本，需要使用 FileProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(
                        activity,
                        "com.tortemex.pandastory.fileprovider",
                        photoFile
                    )
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    // 针对 Android 7.0 以下版本，直接使用文件 URI
                    photoURI = Uri.fromFile(photoFile)
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                // 启动拍照意图
                activity.startActivityForResult(takePictureIntent, requestCode)

                // 返回图像文件路径
                return photoFile.absolutePath
            }

            return null
        }

        /**
         * The click is tracked before the status check, so taps on stories still being created are
         * counted too.
         */
        fun openStory(activity: Activity, storyResultItem: StoryResultItem) {
            Analytics.trackEvent("ai_story_click")

            // The story opens only when it is completed; otherwise a toast is shown.
            if (!storyResultItem.getStory().isStatusCompleted) {
                Toast.makeText(activity, "创作中，请稍后再来", Toast.LENGTH_SHORT).show()
                return
            }

            var fromMain = false

            if (activity is MainActivity) {
                fromMain = true
            }


            val share2WebUrl = storyResultItem.getShareUrl()
            // The parameter is joined with '&', so the share URL is expected to already carry a
            // query string.
            openWebView(activity, share2WebUrl + "&comefrom=2")
        }

        fun likeStory(storyResultItem: StoryResultItem, activity: Activity, storyApi: StoryService, callback: () -> Unit) {
            // A value of 1 marks the story as already liked; the method then returns without
            // calling callback.
            if (storyResultItem.getStory().isLike == 1) {
                // 点赞过了
                return
            }

            // The user comes from the application's ViewModelStore, so every screen sees the same
            // login state; null means nobody is logged in, and the login page opens instead, with
            // no retry of the like.
            val userWrapper = ViewModelProvider(MainApplication.getAppContext()).get(LoginUserViewModel::class.java)
                .userInfoLiveData.value
            if (userWrapper == null) {
                openLogin(activity, true)
            } else {
                // GlobalScope is not tied to the activity's lifecycle; results come back through
                // runOnUiThread so the callback and toasts run on the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    val headerHashMap = HashMap<String, String>()
                    val queryHashMap = HashMap<String, String>()

                    // A missing id or token is replaced by a fixed fallback string and still sent.
                    val userId = userWrapper.userId ?: "empty_userId"
                    val token = userWrapper.token ?: "empty_userToken"

                    headerHashMap["userId"] = userId
                    queryHashMap["userId"] = userId
                    queryHashMap["storyId"] = storyResultItem.getStory().id.toString()
                    queryHashMap["token"] = token

                    try {
                        val likeWrapper =
                            storyApi.like(queryHashMap, headerHashMap)
                        activity.runOnUiThread {
                            // callback runs only on success; otherwise the server's msg is shown,
                            // or a generic network error text when msg is null.
                            if (likeWrapper.isSuccess()) {
                                callback()
                            } else {
                                val errorMessage = likeWrapper.msg ?: "网络错误"
                                ToastUtil.showToast(activity, errorMessage, 0)
                            }
                        }
                    } catch (t: Exception) {
                        // Any exception thrown by storyApi.like ends here with the generic network
                        // error toast and no callback.
                        activity.runOnUiThread {
                            ToastUtil.showShortToast("网络错误")
                        }
                    }
                }
            }
        }

        fun openLogin(activity: Activity, closeAfterLogin: Boolean) {
            val intent = Intent()
            // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving
            // onUserLeaveHint for this launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            intent.setClass(activity, NativeWebViewActivity::class.java)
            val loginUrl = Login_URL
            intent.putExtra("url", loginUrl)
            intent.putExtra("close_after_login", closeAfterLogin)
            activity.startActivity(intent)
        }

        fun openWebView(activity: Activity, url: String, title: String? = null) {
            val intent = Intent()
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            intent.setClass(activity, NativeWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("close_after_login", true)
            if (title != null) {
                intent.putExtra("title", title)
            }
            activity.startActivity(intent)
        }

        fun prepareActivity(activity: FragmentActivity) {}
        fun onLoginSuccess(context: Context, userWrapper: UserInfo) {}
        fun onLogout(context: Context, userWrapper: UserInfo) {}
        fun onProfileUpdate(context: Context, userWrapper: UserInfo) {}
        fun onUserBound(context: Context, userWrapper: UserInfo) {}
        fun onUserUnbound(context: Context, userWrapper: UserInfo) {}
        fun handleCode(context: Context, code: Int) {}
        fun onSessionStart(context: Context, userWrapper: UserInfo) {}
        fun onSessionEnd(context: Context, userWrapper: UserInfo) {}
        fun onAccountSwitch(context: Context, userWrapper: UserInfo) {}
    }
}
