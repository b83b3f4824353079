/*
 * Exercises NotificationPermissionManager and its PushNotificationManager on a Robolectric
 * FragmentActivity: the permission request, the notifications-off warning dialog and its buttons,
 * and the enabled-or-checked state. Each test starts with system notifications off and the stored
 * check flag false, and dialogs are read through shownDialog.
 */
package com.cytelix.challenge.notification

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.cytelix.challenge.AppObjects
import com.cytelix.challenge.notification.NotificationPermissionManager.PushNotificationManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        // AppObjects is touched first so that this write and the manager's reads use the same
        // SharedPrefHelper; both lines undo state a previous test may have changed.
        AppObjects.sharedPrefHelper.setBoolean("push_notification_permission_checked", false)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns null when no dialog was shown; the check at 49 ms and the look one millisecond later
     * together require the dialog to appear 50 ms after the call, not earlier.
     */
    private fun shownDialog(): AlertDialog? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
    }

    /**
     * Both buttons must close the dialog and leave PushNotificationManager reporting enabled; with
     * system notifications still off, that can only come from the stored check flag, as the state
     * test shows.
     */
    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(PushNotificationManager.isNotificationEnabled(app))
    }

    @Test
    fun launchPermissionAsksForPostNotificationsFromAndroid13() {
        // A launcher registered straight on the registry needs no lifecycle owner.
        val launcher = activity.activityResultRegistry.register("notifications", ActivityResultContracts.RequestPermission()) {}
        NotificationPermissionManager.launchPermission(launcher, activity)
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // SDK_INT is faked to S_V2 (API 32), below the level where POST_NOTIFICATIONS exists, so
        // the manager shows the title/text dialog instead of requesting; finally resets the static
        // field even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            NotificationPermissionManager.launchPermission(launcher, activity, "Title", "Text")
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        assertEquals("Title", shadowOf(shownDialog()).title)
    }

    @Test
    fun warningWithDefaultTextsOpensAppSettings() {
        NotificationPermissionManager.showNotificationsBlockedWarning(activity)
        val dialog = shownDialog()!!
        assertEquals("Notifications are off", shadowOf(dialog).title)
        assertEquals(
            "Turn on notifications in the app settings to get your workout reminders.",
            shadowOf(dialog).message
        )
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("Dismiss", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)

        click(dialog, DialogInterface.BUTTON_POSITIVE)
        // Pops the one start recorded by the positive button; the URI carries the application id
        // com.cytelix.challenge.squats, not the Kotlin package.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NotificationPermissionManager.REQUEST_CODE_ENABLE_NOTIFICATION, started.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.action)
        assertEquals(Uri.parse("package:com.cytelix.challenge.squats"), started.intent.data)
    }

    @Test
    fun dismissMarksTheCheckAndRunsOnCancel() {
        var cancelled = false
        NotificationPermissionManager.showNotificationsBlockedWarning(activity, "Title", "Text") { cancelled = true }
        val dialog = shownDialog()!!
        assertEquals("Text", shadowOf(dialog).message)
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(cancelled)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun noWarningOnAFinishingActivity() {
        // A finishing activity gets no dialog, even after the 50 ms wait.
        activity.finish()
        NotificationPermissionManager.showNotificationsBlockedWarning(activity)
        assertNull(shownDialog())
    }

    @Test
    fun notificationStateIsEnabledOrChecked() {
        // Cases: system off and unchecked gives false from both; marking checked turns only the
        // push manager true; system on with the flag cleared makes both true.
        assertFalse(NotificationPermissionManager.isNotificationEnabled(app))
        assertFalse(PushNotificationManager.isNotificationEnabled(app))
        PushNotificationManager.markAsChecked()
        assertTrue(PushNotificationManager.isNotificationEnabled(app))

        AppObjects.sharedPrefHelper.setBoolean("push_notification_permission_checked", false)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        assertTrue(NotificationPermissionManager.isNotificationEnabled(app))
        assertTrue(PushNotificationManager.isNotificationEnabled(app))
    }
}
