/*
 * Gives feed view holders a multi-line text form listing the item's adapter position and its
 * view's height values.
 */
package com.obvora.internal.features.feed.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PulsateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    override fun toString(): String {
        // trimIndent removes the shared leading indentation, so each label starts its line;
        // adapterPosition reads -1 (NO_POSITION) when the holder has no position.
        return """
            Position: $adapterPosition
            Height: ${itemView.height}
            Measured Height: ${itemView.measuredHeight}
            Min Height: ${itemView.minimumHeight}
            Measured Height And State: ${itemView.measuredHeightAndState}
            """.trimIndent()
    }
}
