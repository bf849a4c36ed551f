package com.tortemex.pandastory.feedback

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import com.tortemex.pandastory.databinding.ActivityFeedbackBinding
import com.tortemex.pandastory.util.ToastUtil
import com.tortemex.pandastory.util.encodeUrl
import com.tortemex.pandastory.widget.TitleBar

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject
import javax.inject.Named

import dagger.android.AndroidInjection

class FeedbackActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    @Named("staticAPI")
    lateinit var storyApi: StoryService

    @Inject
    lateinit var feedbackViewModel: FeedbackViewModel

    private fun onSubmitClick(activity: FeedbackActivity, view: View) {

        // The phone is optional. When given, only the length and the first character are checked:
        // "12345678901" passes, "1234" is rejected.
        val phoneTxt = activity._binding.etMobile.text.toString().trim()

        if (phoneTxt.isNotEmpty()) {
            if (phoneTxt.length != 11 || !phoneTxt.startsWith("1")) {
                ToastUtil.show(activity, "11位手机号填写有误", 0)
                return
            }
        }


        // Trimmed first, so input that is only whitespace counts as empty.
        val inputTxt = activity._binding.etIssue.text.trim()

        if (inputTxt.isEmpty()) {
            ToastUtil.show(activity, "输入内容不能为空", 0)
            return
        }


        val params = HashMap<String, String>()

        params["content"] = inputTxt.toString().encodeUrl()

        // The phone is sent under the "email" key. With no phone, eleven zeros are sent, so the
        // key is always present.
        if (phoneTxt.isNotEmpty()) {
            params["email"] = phoneTxt
        } else {
            params["email"] = "0".repeat(11)
        }

        feedbackViewModel.sendFeedback(params)

    }


    private lateinit var _binding: ActivityFeedbackBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before feedbackViewModel is used below. Otherwise the lateinit access
        // throws.
        AndroidInjection.inject(this)
        _binding = ActivityFeedbackBinding.inflateView(layoutInflater)
        setContentView(_binding.root)


        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setBackVisible(true)
        titleBar.setTitleText("投诉建议")

        _binding.submit.setOnClickListener {
            onSubmitClick(this@FeedbackActivity, it)
        }

        feedbackViewModel.getFailed().observe(this) {
            if (it) {
                ToastUtil.show(this@FeedbackActivity, resources.getString(R.string.submit_failed), 0)
            }
        }

        // A success shows a toast and closes the screen. Failures leave it open so the user can
        // resubmit.
        feedbackViewModel.getSuccess().observe(this) {
            if (it) {
                ToastUtil.show(this@FeedbackActivity, resources.getString(R.string.submit_success), 0)
                this.finish()
            }
        }


    }

    @Inject
    @JvmField
    var androidInjector: DispatchingAndroidInjector<Any>? = null
    override fun androidInjector(): AndroidInjector<Any>? {
        return androidInjector
    }

}
