// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served): a bucket is
// a local folder, <java.io.tmpdir>/firebase-storage/<bucket host>/, so an upload can be read back.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(private val mRoot: File) {

    val reference: StorageReference
        get() = StorageReference(mRoot, "")

    companion object {
        /** The folder that holds the buckets. */
        @JvmStatic
        val localRoot: File
            get() = File(System.getProperty("java.io.tmpdir"), "firebase-storage")

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage =
            FirebaseStorage(File(localRoot, url.removePrefix("gs://").trimEnd('/')))
    }
}
