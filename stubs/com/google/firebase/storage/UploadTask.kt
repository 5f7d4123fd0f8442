// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage, not served): an upload that
// has already finished, so a listener runs as soon as it is added.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class UploadTask internal constructor(
    private val mSnapshot: TaskSnapshot?,
    private val mException: Exception?
) {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)

    fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): UploadTask {
        mSnapshot?.let { listener.onSuccess(it) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): UploadTask {
        mException?.let { listener.onFailure(it) }
        return this
    }
}
