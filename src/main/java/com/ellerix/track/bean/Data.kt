package com.ellerix.track.bean

import androidx.annotation.Keep

@Keep
data class Data(
    val info: Info
)
