package com.q2.q2_mrdc_camera.storage

import java.io.File

/**
 * The check images the user confirmed in this capture, kept until the module closes.
 */
object ConfirmedCheckImages {
    var frontCheckImage: File? = null
    var backCheckImage: File? = null

    fun resetCapturedImages() {
        frontCheckImage = null
        backCheckImage = null
    }
}
