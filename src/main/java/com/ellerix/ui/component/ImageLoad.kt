/*
 * Loads a remote image with Coil, showing a flat theme color while loading and another on failure,
 * then crossfading to the result. Each optional callback is forwarded to `AsyncImage` for its
 * state; passing null leaves that state unobserved.
 */
package com.ellerix.ui.component

import android.graphics.drawable.ColorDrawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.ellerix.ui.R
import com.ellerix.ui.theme.Img_Error
import com.ellerix.ui.theme.Img_Placeholder

@Composable
fun ImageLoad(
    url: String,
    modifier: Modifier = Modifier,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    // Coil's builder takes Android drawables, so the Compose theme colors are converted to ARGB
    // ints and wrapped in `ColorDrawable`s.
    val imageRequest = ImageRequest.Builder(context)
        .data(url)
        .placeholder(ColorDrawable(Img_Placeholder.toArgb()))
        .error(ColorDrawable(Img_Error.toArgb()))
        .crossfade(true)
        .build()
    // The `R.string.loading` resource serves as the description in every state, including after
    // the image loads or fails.
    val loadingContent = stringResource(R.string.loading)

    AsyncImage(
        model = imageRequest,
        contentDescription = loadingContent,
        modifier = modifier,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = onError,
        contentScale = contentScale
    )

}
