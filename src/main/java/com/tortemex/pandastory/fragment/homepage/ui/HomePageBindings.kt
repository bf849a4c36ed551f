/*
 * Data-binding adapters for the home page. They fill a looping banner carousel, up to four program
 * category slots, a remote image and an error view from view-model data. Each adapter is static so
 * generated binding code can call it. The banner and category adapters take the view model's
 * HomePageItemProcessor, and every click on a banner or category slot is forwarded to it. Banner
 * and category images load through Picasso with a shared default placeholder, and a null or empty
 * list leaves the target view untouched, visibility included.
 */
package com.tortemex.pandastory.fragment.homepage.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel
import com.tortemex.pandastory.model.Banner
import com.tortemex.pandastory.view.LoadingErrorView
import com.tortemex.pandastory.view.RoundedImageView
import com.tortemex.pandastory.widget.BannerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import analytics.Analytics

class HomePageBindings {

    companion object BindingHelper {

        /**
         * A BindingAdapter requires all of its attributes by default, so this runs only when a
         * layout sets both bannerBind and bannerProcessor. A null or empty list returns before the
         * view is made visible.
         */
        @JvmStatic
        @BindingAdapter("app:bannerBind", "app:bannerProcessor")
        fun bindBannerView(bannerView: BannerView, banners: List<Banner>?, itemProcessor: HomePageViewModel.HomePageItemProcessor) {
            if (banners.isNullOrEmpty()) {
                return
            }
            bannerView.visibility = View.VISIBLE
            // Pages are added as a copy of the last banner, then every banner in order, then a
            // copy of the first. Three banners A, B, C become C, A, B, C, A, which is five pages.
            // Each copy keeps its source's index, so analytics report 2 for the leading C and 0
            // for the trailing A.
            val bannerViews = ArrayList<View>()
            //加入一个伪造的数据 以便实现轮播
            val tmpTailBannerView = createBannerView(banners[banners.size - 1],
                banners.size - 1, itemProcessor)
            tmpTailBannerView?.let { bannerViews.add(it) }
            for ((index, banner) in banners.withIndex()) {
                val bannerItemView = createBannerView(banner, index, itemProcessor)
                bannerItemView?.let { bannerViews.add(it) }
            }
            //加入一个伪造的数据 以便实现轮播
            val tmpHeadBannerView = createBannerView(banners[0],
                0, itemProcessor)
            tmpHeadBannerView?.let { bannerViews.add(it) }

            bannerView.setList(bannerViews)
            bannerView.setupPager()
        }

        /**
         * Inflates one page with the application context and no parent, so the layout's root must
         * itself be a RoundedImageView or the cast throws. When img640_292 is empty no load starts
         * and the view keeps whatever drawable the layout gives it. The banner is stored as the
         * view's tag, and the click lambda captures both the banner and its index.
         */
        private fun createBannerView(banner: Banner, index: Int,
                                     itemProcessor: HomePageViewModel.HomePageItemProcessor): RoundedImageView {
            val imageView: RoundedImageView =
                LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.home_page_bannerimage, null, false) as RoundedImageView
            val coverUrl = banner.img640_292
            if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(imageView.context)
                    .load(coverUrl)
                    .placeholder(R.mipmap.story_banner_default_bg)
                    .into(imageView)
            }
            imageView.tag = banner
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setOnClickListener {
                onBannerClick(itemProcessor, banner, imageView, index, it)
            }
            return imageView
        }

        /**
         * Hands the click and the image view to the processor, then logs an H_Banner_click event
         * whose value is the index as text, for example "2".
         */
        private fun onBannerClick(itemProcessor: HomePageViewModel.HomePageItemProcessor, banner: Banner,
                                  imageView: RoundedImageView, index: Int, view: View) {
            itemProcessor.onBannerClick(banner, imageView)
            Analytics.onEvent("H_Banner_click", index.toString())
        }

        /**
         * Like bindBannerView, this needs both attributes set. The LinearLayout must contain
         * category1 to category4, each with img and title children, because the lookups below are
         * used without null checks.
         */
        @JvmStatic
        @BindingAdapter("app:categoryListBind", "app:bannerProcessor")
        fun bindCategoryList(linearLayout: LinearLayout, categories: List<ProgramBanner>?,
                           itemProcessor: HomePageViewModel.HomePageItemProcessor) {

            val context = linearLayout.context
            if (categories.isNullOrEmpty()) {
                return
            }
            linearLayout.visibility = View.VISIBLE
            val line0 = linearLayout.findViewById<View>(R.id.space1)
            val line1 = linearLayout.findViewById<View>(R.id.space2)
            val line2 = linearLayout.findViewById<View>(R.id.space3)
            val category0 = linearLayout.findViewById<ConstraintLayout>(R.id.category1)
            val category1 = linearLayout.findViewById<ConstraintLayout>(R.id.category2)
            val category2 = linearLayout.findViewById<ConstraintLayout>(R.id.category3)
            val category3 = linearLayout.findViewById<ConstraintLayout>(R.id.category4)

            val imgView0 = category0.findViewById<RoundedImageView>(R.id.img)
            val textView0 = category0.findViewById<TextView>(R.id.title)
            val imgView1 = category1.findViewById<RoundedImageView>(R.id.img)
            val textView1 = category1.findViewById<TextView>(R.id.title)
            val imgView2 = category2.findViewById<RoundedImageView>(R.id.img)
            val textView2 = category2.findViewById<TextView>(R.id.title)
            val imgView3 = category3.findViewById<RoundedImageView>(R.id.img)
            val textView3 = category3.findViewById<TextView>(R.id.title)

            // Up to four slots are filled in order. With fewer entries the remaining slots are left
            // as they are; any entries after the fourth are ignored.
            val programBanner1 = categories[0]
            // The logo loads only when programLogo is non-empty; otherwise the slot keeps its
            // current image, while the title is always overwritten.
            if (!TextUtils.isEmpty(programBanner1.programLogo)) {
                Picasso.with(imgView0.context)
                    .load(programBanner1.programLogo)
                    .placeholder(R.mipmap.story_banner_default_bg)
                    .into(imgView0)
            }
            textView0.text = programBanner1.programName
            category0.setOnClickListener {
                onCategory1Click(itemProcessor, programBanner1, it)
            }

            val programBanner2 = categories.getOrNull(1) ?: return
            if (!TextUtils.isEmpty(programBanner2.programLogo)) {
                Picasso.with(imgView1.context)
                    .load(programBanner2.programLogo)
                    .placeholder(R.mipmap.story_banner_default_bg)
                    .into(imgView1)
            }
            textView1.text = programBanner2.programName
            category1.setOnClickListener {
                onCategory2Click(itemProcessor, programBanner2, it)
            }

            val programBanner3 = categories.getOrNull(2) ?: return
            if (!TextUtils.isEmpty(programBanner3.programLogo)) {
                Picasso.with(imgView2.context)
                    .load(programBanner3.programLogo)
                    .placeholder(R.mipmap.story_banner_default_bg)
                    .into(imgView2)
            }
            textView2.text = programBanner3.programName
            category2.setOnClickListener {
                onCategory3Click(itemProcessor, programBanner3, it)
            }

            val programBanner4 = categories.getOrNull(3) ?: return
            if (!TextUtils.isEmpty(programBanner4.programLogo)) {
                Picasso.with(imgView3.context)
                    .load(programBanner4.programLogo)
                    .placeholder(R.mipmap.story_banner_default_bg)
                    .into(imgView3)
            }
            textView3.text = programBanner4.programName
            category3.setOnClickListener {
                onCategory4Click(itemProcessor, programBanner4, it)
            }
        }

        /**
         * Each slot's listener captures its own ProgramBanner, and all four handlers pass it to
         * onProgramBannerClick, so the slots differ only in which entry they forward.
         */
        private fun onCategory1Click(itemProcessor: HomePageViewModel.HomePageItemProcessor,
                                     banner: ProgramBanner, view: View) {
            itemProcessor.onProgramBannerClick(banner)
        }

        private fun onCategory2Click(itemProcessor: HomePageViewModel.HomePageItemProcessor,
                                     banner: ProgramBanner, view: View) {
            itemProcessor.onProgramBannerClick(banner)
        }

        private fun onCategory3Click(itemProcessor: HomePageViewModel.HomePageItemProcessor,
                                     banner: ProgramBanner, view: View) {
            itemProcessor.onProgramBannerClick(banner)
        }

        private fun onCategory4Click(itemProcessor: HomePageViewModel.HomePageItemProcessor,
                                     banner: ProgramBanner, view: View) {
            itemProcessor.onProgramBannerClick(banner)
        }

        /**
         * An empty url is swapped for a fixed non-empty string, because Picasso's load rejects an
         * empty path with an exception. A null url is passed on unchanged. fit() waits for the
         * view's measured size and decodes to it, and the callback ignores both success and error.
         */
        @JvmStatic
        @BindingAdapter("app:bindImageUrl")
        fun bindImageUrl(roundedImageView: ShapeableImageView, url: String?) {
            var picUrl = url
            if (url != null && url.isEmpty()) {
                picUrl = "empty_url_to_trigger_load_error"
            }

            Picasso.with(roundedImageView.context)
                .load(picUrl)
                .fit()
                .into(roundedImageView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError() {
                    }
                })
        }

        /**
         * A null value leaves visibility unchanged, true shows the view, and false hides it with
         * GONE so it takes no layout space.
         */
        @JvmStatic
        @BindingAdapter("app:errorDetected")
        fun bindErrorDetected(loadingErrorView: LoadingErrorView, errorDetected: Boolean?) {
            if (errorDetected != null){
                if (errorDetected){
                    loadingErrorView.visibility = View.VISIBLE
                }else{
                    loadingErrorView.visibility = View.GONE
                }
            }
        }
    }
}
