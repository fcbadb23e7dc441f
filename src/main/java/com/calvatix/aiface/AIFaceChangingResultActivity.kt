/*
 * Shows the original and face-changed images for one job and lets the user switch between them,
 * view the result full screen and save it. start stores both paths in companion fields before
 * launching, and initView and initData read them from there. Each later start call therefore
 * replaces the paths that any open instance shows. Tab selection drives which path Glide loads
 * into the single image view, while saving and the full-screen viewer always use the result path.
 */
package com.calvatix.aiface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewTreeObserver
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPopupUtils
import com.calvatix.aiface.baseapp.app.AppActivity
import com.calvatix.aiface.databinding.ActivityAiFaceChangingResultBinding
import com.calvatix.aiface.helper.AlerterHelper
import com.calvatix.aiface.util.ThemeUtils
import com.calvatix.aiface.util.WidgetUtils

class AIFaceChangingResultActivity : AppActivity() {
    companion object {
        /**
         * Process-wide fields shared by every instance, written only in start.
         */
        private var originalImagePath = ""
        private var resultImagePath = ""

        @JvmStatic
        fun start(context: Context, originalImagePath: String, resultImagePath: String) {
            val intent = Intent(context, AIFaceChangingResultActivity::class.java)
            // Starting an activity from a non-Activity context such as an Application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.originalImagePath = originalImagePath
            this.resultImagePath = resultImagePath
            context.startActivity(intent)
        }
    }

    /**
     * BIND attaches to the view already inflated from getLayoutId instead of inflating its own, so
     * the content view must be set before binding is first used.
     */
    private val binding by viewBinding<ActivityAiFaceChangingResultBinding>(CreateMethod.BIND)

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_face_changing_result
    }

    override fun initView() {
        // Pads the toolbar below the status bar and colours the status bar to match the toolbar
        // background.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .statusBarColorInt(WidgetUtils.getMaterialToolbarBackgroundColor(binding.toolbar))
            .navigationBarColorInt(ThemeUtils.getThemeColor(context, R.color.navigation_bar_color))
            .autoDarkModeEnable(true)
            .init()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                // Tab 1 shows resultImagePath; any other tab, or a null tab, shows
                // originalImagePath.
                if (position == null || position != 1)
                    Glide.with(context)
                        .load(originalImagePath)
                        .into(binding.imageView)
                else
                    Glide.with(context)
                        .load(resultImagePath)
                        .into(binding.imageView)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Selecting tab 1 after the listener is attached loads resultImagePath on open; if tab 1
        // is already selected, the listener is not called and initData loads it instead.
        binding.tabLayout.getTabAt(1)?.select()
        // 为 Toolbar 添加返回按钮监听
        // 关联 ActionBar
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        // 返回按钮事件
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // 遍历所有子 View，找到 TextView
        val childCount = toolbar.childCount
        // Only a TextView whose text equals the toolbar title gets 18sp; other children keep their
        // size.
        for (i in 0 until childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && child.text == toolbar.title) {
                // 设置字号为18sp
                child.textSize = 18f // 单位是sp
            }
        }
        // Width is known only after layout, so this waits for the first pass.
        binding.updateLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the resize run once; otherwise requestLayout
                // would trigger it again on every pass.
                binding.updateLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Sets height equal to width to make the container square; for example, a 1080px
                // width gives a height of 1080px.
                binding.updateLayout.layoutParams.height = binding.updateLayout.width
                binding.updateLayout.requestLayout()
            }
        })
        // The success alert is shown before saveBmpToAlbum is called, in the same click.
        binding.save.setOnClickListener {
            AlerterHelper.success(
                this,
                "保存成功",
                "已保存到相册"
            )
            XPopupUtils.saveBmpToAlbum(
                context,
                SmartGlideImageLoader(R.drawable.ic_launcher_background),
                resultImagePath
            )
        }
        // Opens a full-screen viewer of resultImagePath, whichever tab is currently showing;
        // isDestroyOnDismiss frees the popup when it closes.
        binding.imageView.setOnClickListener {
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    binding.imageView,
                    resultImagePath,
                    false,
                    Color.parseColor("#f1f1f1"),
                    -1,
                    0,
                    false,
                    Color.BLACK,
                    SmartGlideImageLoader(R.drawable.ic_launcher_background),
                    { _, _ -> }
                ).show()
        }
    }

    override fun initData() {
        Glide.with(context)
            .load(resultImagePath)
            .into(binding.imageView)
    }
}
