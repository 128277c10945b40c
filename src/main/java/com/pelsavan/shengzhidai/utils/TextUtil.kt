/*
 * Companion helpers that style TextView text, either by scaling a leading slice of a string or by
 * rendering an HTML string resource.
 */
package com.pelsavan.shengzhidai.utils

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.jess.arms.utils.ArmsUtils

class TextUtil {
    companion object {
        fun setDiffSizeText(textView: TextView, string: String, start: Int, relativeScale: Float) {
            val spannableString = SpannableString(string)
            val proportionSpan = RelativeSizeSpan(relativeScale)
            // The span covers characters 0 up to but not including start, so start must lie within
            // 0..length. For example, "A12" with start 1 scales only "A".
            spannableString.setSpan(proportionSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }

        fun setDiffSizeTextDefaultImp(textView: TextView, string: String) {
            // Shows the first character at 60% of the normal text size.
            setDiffSizeText(textView, string, 1, 0.6f)
        }

        fun setHtmlText(textView: TextView, context: Context, resId: Int) {
            val htmlText = ArmsUtils.getString(context, resId)
            textView.text = Html.fromHtml(htmlText)
        }
    }
}
