/*
 * Data-binding adapter that loads a URL into a ShapeableImageView with Picasso, using the bound
 * error drawable as both the placeholder and the failure image, and logging failures through a
 * callback.
 */
package com.tortemex.pandastory.aistory.top.home.channels.ui

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.databinding.BindingAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import kotlin.jvm.JvmStatic

class ImageBindingAdapter {
    companion object {

        @JvmStatic
        @BindingAdapter(value = ["imageUrl", "error"], requireAll = false)
        fun loadImage(imageView: ShapeableImageView, imageUrl: String?, errorDrawable: Drawable?) {
            val url = if (imageUrl != null && imageUrl.isEmpty()) {
                // 空字符串替换为无效地址，以触发加载失败并显示错误图片
                "empty_url_to_trigger_load_error"
            } else {
                imageUrl
            }
            // With no error drawable bound, the method returns before any request is made, so the
            // view keeps whatever it already shows.
            if (errorDrawable == null) {
                return
            }
            // fit() resizes the image to the view's measured size, so the request waits until the
            // view has been laid out.
            Picasso.with(imageView.context)
                .load(url)
                .placeholder(errorDrawable)
                .error(errorDrawable)
                .fit()
                .into(imageView, ImageLoadCallback(imageView))
        }
    }

    class ImageLoadCallback(private val imageView: ShapeableImageView) : Callback {
        override fun onSuccess() {
            // 图片加载成功时的回调，可以在这里处理一些逻辑
        }

        override fun onError() {
            // 图片加载失败时的回调
            Log.d("DataBinding", "error")
        }
    }
}
