/*
 * Face-swap screen. Two Choice objects, one for the face and one for the template, each page
 * through built-in sample drawables and also take a photo from the picture selector. start checks
 * that both are set, copies samples to cache files, and posts both images as a multipart form. On
 * success it saves the returned bytes into filesDir and opens the result activity. A modal wait
 * dialog covers the screen from upload until done posts back to the main thread.
 */
package com.calvatix.aiface.face

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calvatix.aiface.AIFaceChangingResultActivity
import com.calvatix.aiface.R
import com.calvatix.aiface.app.Config
import com.calvatix.aiface.databinding.FragmentAiFaceChangingBinding
import com.calvatix.aiface.databinding.ListItemAiFaceChangingModelBinding
import com.calvatix.aiface.databinding.WaitDialogBinding
import com.calvatix.aiface.helper.PictureSelectorHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 换脸：选人脸（自己的照片或内置示例）和模板（自己的照片或内置示例），上传到 face.php，
 * 结果存进 filesDir（我的创作列出的目录）后打开结果页。
 */
class AIFaceChangingFragment : Fragment() {
    companion object {
        val TYPE_FACE_CHANGING = 0

        /**
         * Stores the type in the arguments bundle under the key "type".
         */
        fun newInstance(type: Int) = AIFaceChangingFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    private lateinit var binding: FragmentAiFaceChangingBinding
    /**
     * Assigned in onCreateView and tied to that binding's views, so they are valid only for one
     * view lifetime.
     */
    private lateinit var face: Choice
    private lateinit var template: Choice

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiFaceChangingBinding.inflate(inflater, container, false)
        // Each Choice becomes its pager's adapter and hooks the photo picker to its box and
        // button; the sample arrays, two drawables each here, set the pages.
        face = Choice(intArrayOf(R.drawable.one, R.drawable.two), binding.vp, binding.magicIndicator,
            binding.updateLayout, binding.placeholderbtn, binding.checkerboardImageView, binding.placeholderLayout)
        template = Choice(intArrayOf(R.drawable.tp1, R.drawable.tp2), binding.vp2, binding.magicIndicator2,
            binding.update2Layout, binding.placeholder2btn, binding.checkerboard2ImageView, binding.placeholder2Layout)
        binding.start.setOnClickListener { start() }
        return binding.root
    }

    private fun start() {
        val f = face.value
        val t = template.value
        val context = requireContext()
        // If both are missing, the face message shows, because the face is checked first.
        if (f == null || t == null) {
            Toast.makeText(context, if (f == null) "请先选择人脸" else "请先选择模板", Toast.LENGTH_SHORT).show()
            return
        }
        val wait = WaitDialogBinding.inflate(layoutInflater)
        wait.tvWaitMessage.text = "正在换脸，请稍候…"
        // Not cancelable, so the user cannot close it while the request runs; only done dismisses
        // it.
        val dialog = AlertDialog.Builder(context).setView(wait.root).setCancelable(false).show()
        // Samples are copied to the fixed cache names face.png and template.png, overwriting
        // earlier copies; picked photos are sent from their own paths.
        val faceFile = toFile(f, "face.png")
        val templateFile = toFile(t, "template.png")
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("face", faceFile.name, faceFile.asRequestBody("image/*".toMediaType()))
            .addFormDataPart("template", templateFile.name, templateFile.asRequestBody("image/*".toMediaType()))
            .build()
        val request = Request.Builder().url(Config.MainUrl + "/face.php").post(body).build()
        // enqueue 在 OkHttp 的工作线程上请求并写文件，结果回到主线程
        OkHttpClient().newCall(request).enqueue(object : Callback {
            // Transport failures, such as no network, take the same path as a bad status.
            override fun onFailure(call: Call, e: IOException) = done(null)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A non-2xx status gives null, and a read or write
                // IOException is caught, so done still runs and the dialog is dismissed.
                done(try {
                    response.use {
                        // The timestamp gives each result its own name, so earlier results stay in
                        // filesDir.
                        if (it.isSuccessful) File(context.filesDir, "face_${System.currentTimeMillis()}.png")
                            .apply { writeBytes(it.body!!.bytes()) } else null
                    }
                } catch (e: IOException) {
                    null
                })
            }

            // The only exit of the callback. It moves to the main thread because the dialog, the
            // toast and the activity start must run there.
            fun done(result: File?) {
                Handler(Looper.getMainLooper()).post {
                    dialog.dismiss()
                    // The result page gets the template's path and the new file's path; for a
                    // sample template, that is the cache copy.
                    if (result == null) Toast.makeText(context, "换脸失败，请重试", Toast.LENGTH_SHORT).show()
                    else AIFaceChangingResultActivity.start(context, templateFile.path, result.path)
                }
            }
        })
    }

    /** 内置示例（drawable）写成缓存文件再上传；自己的照片直接用其路径 */
    private fun toFile(value: Any, name: String): File {
        // A String is taken as an existing file path and used as it is.
        if (value !is Int) return File(value as String)
        val file = File(requireContext().cacheDir, name)
        // openRawResource gives the packaged image file's bytes unchanged, so the upload is that
        // file, not a re-encoded bitmap.
        resources.openRawResource(value).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /**
     * 人脸或模板的一项选择：value 为内置示例的 drawable（Int）或自己照片的路径（String）。
     * 点预览框或上传按钮选自己的照片，点示例页选示例；选中的显示在预览里，选中的示例打勾。
     */
    private inner class Choice(
        private val samples: IntArray, pager: ViewPager, indicator: MagicIndicator,
        box: View, button: View, private val preview: ImageView, private val placeholder: View
    ) : PagerAdapter() {
        /**
         * Starts null, which start treats as not chosen; only choose sets it.
         */
        var value: Any? = null
        /**
         * One slot per sample, filled while that page's view exists and cleared in destroyItem, so
         * choose updates only the check marks that are on screen.
         */
        private val checks = arrayOfNulls<View>(samples.size)

        init {
            pager.adapter = this
            // Lets the MagicIndicator follow the pager's page changes.
            ViewPagerHelper.bind(indicator, pager)
            // The box and the button share this one listener, which opens the picture selector.
            val pick = View.OnClickListener {
                PictureSelectorHelper.pictureSelection(requireActivity(), object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Only the first picked item is used, and a path that comes back empty is
                        // ignored.
                        val path = PictureSelectorHelper.getImagePath(result.firstOrNull())
                        if (path.isNotEmpty()) choose(path)
                    }

                    // Cancelling keeps the previous choice.
                    override fun onCancel() {}
                })
            }
            box.setOnClickListener(pick)
            button.setOnClickListener(pick)
        }

        fun choose(v: Any) {
            value = v
            // A sample shows from its resource; a photo is decoded from its file path.
            if (v is Int) preview.setImageResource(v) else preview.setImageBitmap(BitmapFactory.decodeFile(v as String))
            // The placeholder stays hidden once anything is chosen, since value is never reset to
            // null.
            placeholder.visibility = View.GONE
            // Compares the chosen value with each sample id. A String path never equals an Int, so
            // picking a photo hides every check. For example, with samples [one, two], choosing
            // two shows only page 1's check.
            checks.forEachIndexed { i, c -> c?.visibility = if (v == samples[i]) View.VISIBLE else View.GONE }
        }

        override fun getCount() = samples.size

        /**
         * A page is identified by its root view, which instantiateItem returns as the key.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // attach true adds the page to the container, which PagerAdapter requires
            // instantiateItem to do.
            val item = ListItemAiFaceChangingModelBinding.inflate(layoutInflater, container, true)
            item.imageView.setImageResource(samples[position])
            // Restores the check mark when a page is rebuilt after being destroyed.
            item.checked.visibility = if (value == samples[position]) View.VISIBLE else View.GONE
            item.root.setOnClickListener { choose(samples[position]) }
            checks[position] = item.checked
            return item.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            // Clearing the slot keeps choose from touching a detached view.
            checks[position] = null
        }
    }
}
