/*
 * Builds and posts eight sample expanded-layout notifications, four with BigTextStyle and four
 * with BigPictureStyle, each from its own private method, and showNotifications calls them in a
 * fixed order. Every method follows the same path: decode the status icon into a bitmap, wrap an
 * empty Intent in an activity PendingIntent, build the style, build the notification on the
 * channel named by the pulsate_notification_channel_id string, then post it only if
 * POST_NOTIFICATIONS is granted. All posts share the tag PULSATE and each uses its own id. The
 * eight therefore coexist in the shade, and a second run replaces them instead of adding copies.
 */
package com.obvora.internal.features.fcm.notification

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.text.Html

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.obvora.R
import com.obvora.internal.PulsateProvider

/**
 * Holds no state besides the Application, so each call of showNotifications rebuilds every
 * notification from scratch.
 */
class PulsateDebugNotification {

    /**
     * Taken from PulsateProvider's DI graph when the instance is constructed. Every resource
     * lookup, builder and NotificationManagerCompat below uses this context.
     */
    private val mApplication: Application = PulsateProvider.getDI().application()

    /**
     * In the expanded view the status icon serves both as the big picture and, through
     * bigLargeIcon, as the expanded large icon. The summary line repeats the collapsed message
     * text.
     */
    private fun showBigPictureNotification1() {
        val resId = R.drawable.status_icon
        val bitmap = BitmapFactory.decodeResource(mApplication.resources, resId)
        val contentTitle = "Title"
        val contentText = "Big Pic Notification 1 Message"

        // The request code equals this method's notification id, which keeps this PendingIntent
        // distinct from those of the other methods. FLAG_UPDATE_CURRENT reuses a matching existing
        // PendingIntent with refreshed extras. FLAG_IMMUTABLE supplies the mutability flag that
        // apps targeting Android 12 and later must set.
        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            1455101355,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val bigPictureStyle: NotificationCompat.BigPictureStyle =
            NotificationCompat.BigPictureStyle()
                .setBigContentTitle(contentTitle)
                .setSummaryText(contentText)
                .bigPicture(bitmap)
                .bigLargeIcon(bitmap)

        // On Android 8.0 and later the channel with this id must already exist for the post to
        // appear, and there the channel's importance, not PRIORITY_HIGH, decides how intrusive it
        // is. The vibrate pattern waits 1000 ms and then vibrates 1000 ms, and setAutoCancel
        // removes the notification when it is tapped.
        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bitmap)
            .setContentTitle(contentTitle)
            .setSubText("Subtitle")
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigPictureStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        // If the permission is not granted, the method returns with nothing posted and no error.
        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The tag PULSATE plus this id identify the notification, so a repeat call replaces
            // the earlier post instead of stacking a second one.
            notificationManager.notify("PULSATE", 1455101355, builder.build())
        }
    }

    /**
     * Matches the first big-picture sample, except that title and subtitle are joined with a line
     * break in both the collapsed and the expanded title.
     */
    private fun showBigPictureNotification2() {
        val resId = R.drawable.status_icon
        val bitmap = BitmapFactory.decodeResource(mApplication.resources, resId)
        val title = "Title"
        val subtitle = "Subtitle"
        // With the values above this yields "Title ", a newline, then " Subtitle", with the spaces
        // kept on both sides of the break.
        val contentTitle = "$title \n $subtitle"
        val contentText = "Big Pic Notification 2 Message"

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            1455101356,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val bigPictureStyle: NotificationCompat.BigPictureStyle =
            NotificationCompat.BigPictureStyle()
                .setBigContentTitle(contentTitle)
                .setSummaryText(contentText)
                .bigPicture(bitmap)
                .bigLargeIcon(bitmap)

        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bitmap)
            .setContentTitle(contentTitle)
            .setSubText("Subtitle")
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigPictureStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 1455101356, builder.build())
        }
    }

    /**
     * Styles the subtitle through an HTML font tag and passes the parsed text as both the
     * collapsed and the expanded title. Unlike the other big-picture samples, it sets no subtext.
     */
    private fun showBigPictureNotification3() {
        val title = "Title"
        val subtitle = "Subtitle"
        val contentTitle = "$title - "
        // ContextCompat.getColor returns a packed ARGB Int, and string interpolation writes it as
        // signed decimal text, not hex. Opaque black, for example, would appear as
        // color='-16777216'.
        val contentSubText =
            "<font color='${
                ContextCompat.getColor(
                    mApplication,
                    R.color.pulsate_thread_message_hint_color
                )
            }'>$subtitle</font>"
        val contentText = "Big Pic Notification 3 Message"

        val resId = R.drawable.status_icon
        val bitmap = BitmapFactory.decodeResource(mApplication.resources, resId)

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            1455101357,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Html.fromHtml parses "Title - " plus the font-tagged subtitle into styled text. It runs
        // once here and again for the content title, giving two separate Spanned objects from the
        // same markup.
        val bigPictureStyle: NotificationCompat.BigPictureStyle =
            NotificationCompat.BigPictureStyle()
                .setBigContentTitle(Html.fromHtml(contentTitle + contentSubText))
                .setSummaryText(contentText)
                .bigPicture(bitmap)
                .bigLargeIcon(bitmap)

        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bitmap)
            .setContentTitle(Html.fromHtml(contentTitle + contentSubText))
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigPictureStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 1455101357, builder.build())
        }
    }

    /**
     * Every text slot holds the name of the setter that receives it. The posted notification
     * therefore shows which setter fills each visible line in the collapsed and expanded
     * big-picture layouts.
     */
    private fun showBigPictureNotification4() {
        val resId = R.drawable.status_icon
        val bitmap = BitmapFactory.decodeResource(mApplication.resources, resId)
        val bigTitle = "setBigContentTitle"
        val summaryText = "setSummaryText"
        val title = "setContentTitle"
        val subText = "setSubText"
        val contentText = "setContentText"

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            1455101358,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val bigPictureStyle: NotificationCompat.BigPictureStyle =
            NotificationCompat.BigPictureStyle()
                .setBigContentTitle(bigTitle)
                .setSummaryText(summaryText)
                .bigPicture(bitmap)
                .bigLargeIcon(bitmap)

        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bitmap)
            .setContentTitle(title)
            .setSubText(subText)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigPictureStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 1455101358, builder.build())
        }
    }

    /**
     * The expanded title, summary and body repeat the collapsed title, subtext and content text,
     * so both layouts carry the same three strings.
     */
    private fun showBigTextNotification1() {
        var resId = R.drawable.status_icon
        val bigImageMsg = "Big Text Notification 1 Message"
        val contentTitle = "Big Text Notification 1 Title"
        val expandedContentTitle = contentTitle
        val bmp = BitmapFactory.decodeResource(mApplication.resources, resId)

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            441786870,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The summary text passed to the style and the subtext passed to the builder are the same
        // literal.
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            .setBigContentTitle(expandedContentTitle)
            .setSummaryText("Big Text Notification 1 Subtitle")
            .bigText(bigImageMsg)

        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bmp)
            .setContentTitle(expandedContentTitle)
            .setSubText("Big Text Notification 1 Subtitle")
            .setContentText(bigImageMsg)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigTextStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 441786870, builder.build())
        }
    }

    /**
     * The title joins the title and the first subtitle with a line break, while "Subtitle 2" fills
     * both the subtext slot and the summary slot.
     */
    private fun showBigTextNotification2() {
        var resId = R.drawable.status_icon
        var bigImageMsg = "Big Text Notification 2 Message"
        val contentTitle = "Title"
        val contentSubText = "Subtitle 1"
        // Evaluates to "Title", then " \n ", then "Subtitle 1", so a space stays on each side of
        // the newline.
        val expandedContentTitle = contentTitle + " \n " + contentSubText
        val bmp = BitmapFactory.decodeResource(mApplication.resources, resId)

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            441786871,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            .setBigContentTitle(expandedContentTitle)
            .setSummaryText("Subtitle 2")
            .bigText(bigImageMsg)

        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bmp)
            .setContentTitle(expandedContentTitle)
            .setSubText("Subtitle 2")
            .setContentText(bigImageMsg)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigTextStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 441786871, builder.build())
        }
    }

    /**
     * Builds one long title whose second half sits inside a colored font tag, and adds an accent
     * color through setColor. This sample sets neither a subtext nor a summary.
     */
    private fun showBigTextNotification3() {
        var resId = R.drawable.status_icon
        val bigImageMsg = "Big Text Notification 3 Message"
        val contentTitlePlain = "Big Text Notification 3 This is a longer Title"
        val contentSubText = "Big Text Notification 3 This is a very very very longer Subtitle"
        // Concatenation appends the color Int as decimal digits, so a negative number appears
        // whenever the alpha byte is high, as with any opaque color.
        val contentTitle =
            contentTitlePlain + " - " + "<font color='" + ContextCompat.getColor(
                mApplication,
                R.color.pulsate_thread_card_admin_bubble_date_color
            ) + "'>" + contentSubText + "</font>"
        val bmp = BitmapFactory.decodeResource(mApplication.resources, resId)

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            441786872,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The expanded title is parsed with FROM_HTML_MODE_LEGACY, while the collapsed title below
        // goes through the one-argument fromHtml, so the same markup passes through two different
        // parsing calls.
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            .setBigContentTitle(Html.fromHtml(contentTitle, Html.FROM_HTML_MODE_LEGACY))
            .bigText(bigImageMsg)

        // setColor gives the system template colorPrimary as its accent, which tints elements such
        // as the small icon and the header.
        var builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bmp)
            .setContentTitle(Html.fromHtml(contentTitle))
            .setContentText(bigImageMsg)
            .setColor(ContextCompat.getColor(mApplication, R.color.colorPrimary))
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(bigTextStyle)

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 441786872, builder.build())
        }
    }

    /**
     * Builds the big-text style inline rather than in a variable, and each text again names the
     * setter that receives it.
     */
    private fun showBigTextNotification4() {
        val resId = R.drawable.status_icon
        val title = "setContentTitle"
        val contentText = "setContentText"
        val subText = "setSubText"
        val bmp = BitmapFactory.decodeResource(mApplication.resources, resId)

        val activityPendingIntent: PendingIntent? = PendingIntent.getActivity(
            mApplication,
            441786873,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // setStyle is called twice on the same builder, and the second call replaces the first.
        // The posted notification therefore expands to "bigText2" with the "setSummaryText"
        // summary, and "bigText1" never appears.
        val builder = NotificationCompat.Builder(
            mApplication,
            mApplication.getString(R.string.pulsate_notification_channel_id)
        )
            .setContentIntent(activityPendingIntent)
            .setSmallIcon(resId)
            .setLargeIcon(bmp)
            .setContentTitle(title)
            .setSubText(subText)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(mApplication, R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle().bigText("bigText1"))
            .setStyle(
                NotificationCompat.BigTextStyle().bigText("bigText2").setSummaryText("setSummaryText")
            )

        val notificationManager = NotificationManagerCompat.from(mApplication)

        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify("PULSATE", 441786873, builder.build())
        }
    }

    /**
     * Posts big-text samples 1 to 4, then big-picture samples 1 to 4. Each method checks the
     * permission on its own, and a failed check only skips that one post without stopping the
     * sequence. Because tags and ids are fixed, a repeat call updates the same eight entries.
     */
    fun showNotifications() {
        showBigTextNotification1()
        showBigTextNotification2()
        showBigTextNotification3()
        showBigTextNotification4()
        showBigPictureNotification1()
        showBigPictureNotification2()
        showBigPictureNotification3()
        showBigPictureNotification4()
    }
}
