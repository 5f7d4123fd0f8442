/*
 * Glide listener for an avatar image load that makes the bottom bar's user avatar view visible on
 * success and does nothing on failure.
 */
package com.obvora.internal.features.feed.thread

internal class PulsateThreadFragmentAvatarListener(private val fragment: com.obvora.internal.features.feed.thread.PulsateThreadFragment) : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
    /**
     * Returning false lets Glide carry on with its normal failure handling.
     */
    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: android.graphics.drawable.Drawable, model: Any, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
        // Skips the visibility change when the fragment's binding field is null.
        if (fragment._mBinding == null) return false
        fragment.mBindingBottomBar.userAvatar.visibility = android.view.View.VISIBLE
        // False lets Glide still set the drawable on the target.
        return false
    }
}
