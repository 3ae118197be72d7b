/*
 * Shows a bottom sheet with a contact button and the install ID, IAP client ID and optional user
 * ID given to the constructor. The button forwards to the callback's onContactUsClicked.
 * Cancelling or dismissing reports onDismissed and then drops the callback, so later events reach
 * nobody.
 */
package id.lanlevo.tts.home.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R

class HomeAboutBottomSheetDialog constructor(
    private var callback: OnContactUsClicked?,
    private var clientId: String,
    private var installId: String,
    private var userId: String?,
) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "HomeAboutBottomSheetDialog"
    }

    /**
     * Implemented by the host; onDismissed comes from HomeDialogInterface and is called on cancel
     * or dismiss.
     */
    interface OnContactUsClicked : HomeDialogInterface {
        fun onContactUsClicked()
    }


    private fun contactClicked() {
        callback?.onContactUsClicked()
    }


    /**
     * A cancel is followed by onDismiss, which then finds the callback already null, so the host
     * hears onDismissed only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        callback?.onDismissed()
        callback = null
        super.onCancel(dialog)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View? = inflater.inflate(R.layout.fragment_dialog_button_contact_us, container, false)
        view?.run {
            findViewById<MaterialButton>(R.id.buttonAboutContactUs).setOnClickListener {
                contactClicked()
            }
            findViewById<TextView>(R.id.buttonAboutInstallId).text = "Install ID: ${installId}"
            findViewById<TextView>(R.id.buttonAboutIapClientId).text = "IAP Client ID: ${clientId}"
            findViewById<TextView>(R.id.buttonAboutUserId).apply {
                // Copied to a local val because userId is a mutable property, which Kotlin will
                // not smart-cast to non-null.
                val _userId = userId
                if (_userId != null) {
                    text = "User ID: $_userId"
                } else {
                    // With no user ID the row takes no space instead of showing an empty label.
                    visibility = View.GONE
                }
            }
        }
        return view
    }

    override fun getTheme(): Int = R.style.THEME_BOTTOM_SHEET


    override fun onDismiss(dialog: DialogInterface) {
        callback?.onDismissed()
        callback = null
        super.onDismiss(dialog)
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Turns off the sheet's shape animations through a restricted library call, hence the
        // suppressed lint warnings.
        dialog.behavior.disableShapeAnimations()
        return dialog
    }
}
