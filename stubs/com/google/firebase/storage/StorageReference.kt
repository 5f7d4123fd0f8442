// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served): a path
// under the bucket's local folder.
package com.google.firebase.storage

import java.io.File

class StorageReference internal constructor(private val mRoot: File, val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(mRoot, (path + "/" + pathString).trim('/'))

    /** Writes the bytes to the file at this path; the task holds the outcome. */
    fun putBytes(bytes: ByteArray): UploadTask = try {
        File(mRoot, path).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        UploadTask(UploadTask.TaskSnapshot(this, bytes.size.toLong()), null)
    } catch (e: Exception) {
        UploadTask(null, e)
    }
}
