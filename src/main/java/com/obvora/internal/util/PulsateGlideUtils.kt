/*
 * Builds Glide request listeners: a general one that writes the outcome of a load into the target
 * ImageView's tag as a PulsateGlideResult, and one for thread avatars that hands the work to
 * PulsateThreadFragmentAvatarListener. Other code can read the tag to tell a finished load from a
 * failed one.
 */
package com.obvora.internal.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import com.obvora.internal.features.feed.thread.PulsateThreadFragmentAvatarListener

internal class PulsateGlideUtils {

    companion object {
        fun getGlideRequestListener(imageView: ImageView): RequestListener<Drawable> {
            return object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.tag = PulsateGlideResult.SUCCESS
                    // Returning false lets Glide carry on and put the drawable into the target
                    // itself; the listener only records the result.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The tag holds the latest outcome, so a failed reload replaces an earlier
                    // SUCCESS.
                    imageView.tag = PulsateGlideResult.ERROR
                    return false
                }

            }
        }

        fun avatarRequestListener(fragment: PulsateThreadFragment): RequestListener<Drawable> =
            PulsateThreadFragmentAvatarListener(fragment)
    }
}
