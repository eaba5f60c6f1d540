/*
 * Composables that draw images through Coil, with a Lottie animation from one raw resource as the
 * placeholder. Each builds a Lottie painter whose progress comes from
 * animateLottieCompositionAsState. Each then sends an ImageRequest at original size to
 * rememberAsyncImagePainter and draws the result with Image. CmtImage loads from a URL string and
 * gives the Lottie painter to Coil as its placeholder. CmtBitmapImage loads a supplied Bitmap with
 * optional cache keys, and shows the Lottie painter alone when the bitmap is null.
 */
package com.talvario.cmtui.api

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottiePainter

import com.talvario.cmtui.R

@Composable
fun CmtImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    alpha: Float = DefaultAlpha,
    imageLoader: ImageLoader = LocalContext.current.imageLoader,
    contentScale: ContentScale = ContentScale.Fit,
    description: String? = null,
) {
    // Animated Lottie placeholder shown while the image is loading
    val lottieSource by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_animation_placeholder_2c2c2c))
    val progressAnimation by animateLottieCompositionAsState(lottieSource)
    val placeholder = rememberLottiePainter(
        composition = lottieSource,
        progress = progressAnimation,
    )

    val imageRequestBuilder = ImageRequest.Builder(LocalContext.current)
    imageRequestBuilder.run{
        data(imageUrl)
        // Size.ORIGINAL makes Coil decode at the source's own pixel size rather than the layout
        // bounds, so a large image is held at full resolution.
        size(coil.size.Size.ORIGINAL)
    }
    Image(
        painter = rememberAsyncImagePainter(imageRequestBuilder.build(), imageLoader, placeholder),
        contentDescription = description,
        contentScale = contentScale,
        modifier = modifier,
        alpha = alpha
    )
}

@Composable
fun CmtBitmapImage(
    bitmap: Bitmap?,
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader = LocalContext.current.imageLoader,
    description: String? = null,
    key: String? = null,
) {
    // Animated Lottie placeholder, drawn directly when there is no bitmap
    val lottieSource by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_animation_placeholder_2c2c2c))
    val progressAnimation by animateLottieCompositionAsState(lottieSource)
    val placeholder = rememberLottiePainter(
        composition = lottieSource,
        progress = progressAnimation,
        applyOpacityToLayers = true,
        clipTextToBoundingBox = true,
    )

    // A null bitmap skips the request and draws the Lottie painter directly. A non-null bitmap
    // gets no placeholder from Coil, so nothing shows until it is loaded.
    val painter: Painter = if (bitmap != null) {
        val request = ImageRequest.Builder(LocalContext.current).run {
            // The loaded result fades in over 100 ms.
            transitionFactory(CrossfadeTransition.Factory(100))
            // With a null key, both cache keys are set to null, leaving key choice to Coil.
            memoryCacheKey(key?.let { MemoryCache.Key(it) })
            diskCacheKey(key)
            memoryCachePolicy(CachePolicy.ENABLED)
            diskCachePolicy(CachePolicy.ENABLED)
            size(coil.size.Size.ORIGINAL)
            data(bitmap)
            build()
        }
        rememberAsyncImagePainter(request, imageLoader)
    } else {
        placeholder
    }

    // No contentScale or alpha is passed, so the defaults of Image apply here.
    Image(
        painter = painter,
        contentDescription = description,
        modifier = modifier,
    )
}
