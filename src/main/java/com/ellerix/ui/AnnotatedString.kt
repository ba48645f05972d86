package com.ellerix.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle

/**
 * 设计拼接字符串后返回 [AnnotatedString]
 */
@OptIn(ExperimentalTextApi::class)
fun String.toAnnotatedString(vararg childDesign: ChildDesign): AnnotatedString {
    // Only the first occurrence of each child string is styled; children not found are dropped,
    // and the rest are ordered by position.
    val childStringWithIndex = childDesign.map {
        it to indexOf(it.childString)
    }.filter {
        it.second != -1
    }.sortedWith { o1, o2 -> o1.second - o2.second }

    return buildAnnotatedString {
        if (childStringWithIndex.isEmpty()) {
            append(this@toAnnotatedString)
            return@buildAnnotatedString
        }

        var mStartIndex = 0

        // Children whose first occurrences overlap would make substring get a start past its end
        // and throw.
        childStringWithIndex.forEach {
            val index = it.second
            if (index != mStartIndex) {
                append(substring(mStartIndex, index))
                mStartIndex = index
            }

            val childString = it.first.childString
            withStyle(it.first.spanStyle) {
                val annotatedTag = it.first.annotatedTag
                if (annotatedTag != null) {
                    withAnnotation(annotatedTag, annotatedTag) {
                        append(childString)
                    }
                } else {
                    append(childString)
                }
            }

            // Skip past the styled text so the next plain segment starts right after it.
            mStartIndex += childString.length
        }

        if (mStartIndex != this@toAnnotatedString.length) {
            append(substring(mStartIndex))
        }
    }
}

/**
 * 设计字符串参数化
 *
 * e.g.
 * "hello %1\$s world" to [com.ellerix.ui.ChildDesign(childString="hello", spanStyle=SpanStyle(color=Color.Red, fontSize=12.sp))]
 * "hello %1\$s world" to [com.ellerix.ui.ChildDesign(childString="world", spanStyle=SpanStyle(color=Color.Green, fontSize=13.sp))]
 */
@OptIn(ExperimentalTextApi::class)
fun String.toAnnotatedStringParameters(vararg childDesign: ChildDesign): AnnotatedString {
    // Child n fills placeholder "%n$s", e.g. the second child replaces "%2$s"; missing
    // placeholders are dropped, and the rest are ordered by position.
    val childStringWithIndex = childDesign.mapIndexed { index: Int, childDesign: ChildDesign ->
        childDesign to indexOf("%${index + 1}\$s")
    }.filter {
        it.second != -1
    }.sortedWith { o1, o2 -> o1.second - o2.second }

    return buildAnnotatedString {
        if (childStringWithIndex.isEmpty()) {
            append(this@toAnnotatedStringParameters)
            return@buildAnnotatedString
        }

        var mStartIndex = 0

        // Sorted by position, so the cursor never passes a later placeholder.
        childStringWithIndex.forEachIndexed { childDesignIndex, pair ->
            val index = pair.second
            if (index != mStartIndex) {
                append(substring(mStartIndex, index))
                mStartIndex = index
            }

            // After filtering and sorting, childDesignIndex can differ from the placeholder number,
            // so this length holds while both have the same number of digits.
            val string = "%${childDesignIndex + 1}\$s"
            val childStringPair = pair.first
            val childString = childStringPair.childString
            withStyle(childStringPair.spanStyle) {
                val annotatedTag = childStringPair.annotatedTag
                if (annotatedTag != null) {
                    withAnnotation(annotatedTag, annotatedTag) {
                        append(childString)
                    }
                } else {
                    append(childString)
                }
            }

            // Advance by the placeholder's length, not the child's, because the source string
            // holds the placeholder.
            mStartIndex += string.length
        }

        if (mStartIndex != this@toAnnotatedStringParameters.length) {
            append(substring(mStartIndex))
        }
    }
}
