/*
 * Pairs a permission name with its outcome, made Parcelable by @Parcelize.
 */
package com.obvora.internal.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal class PulsatePermissionResult(val permission: String, val state: State) : Parcelable
