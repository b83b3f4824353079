/*
 * Gets permission to post notifications in one of two ways. On Android 13 and later it makes the
 * runtime POST_NOTIFICATIONS request through the caller's launcher. On older versions it shows a
 * non-cancelable dialog that can open the app's system settings page. Either dialog button sets a
 * shared-preference flag through PushNotificationManager. After that, its isNotificationEnabled
 * reports true even if notifications are still off. Showing the dialog is posted 50 ms later on
 * the calling thread's looper, so callers should be on a looper thread such as the main thread.
 */
package com.cytelix.challenge.notification

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object NotificationPermissionManager : KoinComponent {

    /**
     * Passed to startActivityForResult when settings are opened, so the activity's result handler
     * can recognise that return by this code.
     */
    const val REQUEST_CODE_ENABLE_NOTIFICATION = 555
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before either preference
     * method runs.
     */
    private val sharedPrefHelper: SharedPrefHelper by inject()

    /**
     * On API 33+ the outcome arrives through the launcher's callback, and title, message and
     * onCancel go unused on that path.
     */
    @JvmOverloads
    fun launchPermission(
        launcher: ActivityResultLauncher<String>,
        activity: FragmentActivity,
        title: String? = null,
        message: String? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU); older
        // devices fall back to the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            showNotificationsBlockedWarning(activity, title, message, onCancel)
        }
    }

    /**
     * Reads the system-level switch for this app's notifications, not whether the runtime
     * permission was granted, and logs the value.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        Timber.i( "Notification enabled: $enabled")
        return enabled
    }

    @JvmOverloads
    fun showNotificationsBlockedWarning(
        activity: FragmentActivity,
        title: String? = null,
        message: String? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Null title or message falls back to string resources. Both buttons dismiss and set the
        // checked flag; only the negative one runs onCancel.
        showAlertDialog(
            activity = activity,
            title = title ?: activity.getString(R.string.notification_permission_check_alert_title),
            message = message ?: activity.getString(R.string.notification_permission_check_alert_text),
            okButton = activity.getString(R.string.settings),
            cancelButton = activity.getString(R.string.text_dismiss),
            positiveOnClickListener = { dialog, _ ->
                dialog?.dismiss()
                // This is needed to not ask for notifications twice if already asked on the fly
                PushNotificationManager.markAsChecked()
                showSettings(activity, REQUEST_CODE_ENABLE_NOTIFICATION)
            },
            negativeOnClickListener =  { dialog, _ ->
                dialog?.dismiss()
                PushNotificationManager.markAsChecked()
                onCancel?.invoke()
            }
        )
    }

    /**
     * Does nothing when the activity is null, destroyed or finishing. Since the dialog cannot be
     * cancelled, only its two buttons close it.
     */
    private fun showAlertDialog(
        activity: Activity?,
        title: String,
        message: String,
        okButton: String,
        cancelButton: String,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title).setMessage(message)
        builder.setPositiveButton(okButton, positiveOnClickListener)
        builder.setNegativeButton(cancelButton, negativeOnClickListener)
        val alertDialog = builder.create().apply {
            setCancelable(false)
        }
        showNotificationsBlockedWarning(activity, alertDialog)
    }

    /**
     * The activity is checked again because it may finish during the 50 ms delay. A
     * RuntimeException from show, such as a bad window token, is logged rather than rethrown.
     */
    private fun showNotificationsBlockedWarning(activity: Activity, alertDialog: AlertDialog) {
        Handler().postDelayed({
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    alertDialog.show()
                } catch (e: RuntimeException) {
                    Timber.e(e.localizedMessage)
                }
            }
        }, 50)
    }

    /**
     * Builds a package-scheme URI for the app-details settings screen of a fixed package name,
     * which is not read from the activity.
     */
    private fun showSettings(activity: Activity, requestCode: Int) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", "com.cytelix.challenge.squats", null)
        }.run { activity.startActivityForResult(this, requestCode) }
    }

    object PushNotificationManager {
        private const val PUSH_NOTIFICATION_PERMISSION_CHECK = "push_notification_permission_checked"

        /**
         * True when the system switch is on or the flag was ever set; the flag reads as false
         * until written.
         */
        fun isNotificationEnabled(context: Context): Boolean {
            return NotificationPermissionManager.isNotificationEnabled(context) ||
                sharedPrefHelper.getBoolean(PUSH_NOTIFICATION_PERMISSION_CHECK, false)
        }

        /**
         * Called by both dialog buttons; the shown code never resets the flag to false.
         */
        fun markAsChecked() {
            sharedPrefHelper.setBoolean(PUSH_NOTIFICATION_PERMISSION_CHECK, true)
        }
    }
}
