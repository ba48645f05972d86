/*
 * Compares two dot-separated version strings number by number and returns true when the receiver
 * is greater or equal. Extra trailing segments matter only if one is nonzero. If a segment fails
 * to parse, it falls back to plain string inequality.
 */
package com.ellerix.ui.helper

/**
 * 判断是否是 当前版本更大
 */
fun String.bigger(version: String): Boolean {
    return try {
        val currentParts = split(".")
        val targetParts = version.split(".")

        val maxLength = minOf(currentParts.size, targetParts.size)

        // 逐段比较
        for (i in 0 until maxLength) {
            val currentPart = currentParts[i].toInt()
            val targetPart = targetParts[i].toInt()

            if (currentPart != targetPart) {
                return currentPart > targetPart
            }
        }

        // 如果前面的部分都相同，检查长度
        // 例如：比较 2.2 和 2.2.1
        val remainderParts = if (currentParts.size > targetParts.size) {
            currentParts
        } else {
            targetParts
        }

        for (i in maxLength until remainderParts.size) {
            if (remainderParts[i].toInt() != 0) {
                // Example: "2.2".bigger("2.2.1") finds 1 in the target's extra segment and returns
                // false, while "2.2.0".bigger("2.2") skips the 0 and returns true.
                return currentParts.size > targetParts.size
            }
        }

        // 所有部分都相等
        true
    } catch (e: Exception) {
        // 如果解析失败，回退到字符串比较
        this != version
    }
}
