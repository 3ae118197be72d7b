/*
 * Shows a yes/no question as a bottom sheet, built from the texts, optional image and three
 * handlers given to the constructor. onCreateView fills the layout and routes both buttons through
 * handleYesClick and handleNoClick. Each of these runs its handler and then dismisses, which leads
 * to onDismiss running executeOnDismissed. When canDismiss is false, onCreateDialog adds a show
 * listener so that handleDialogShow locks the sheet open and non-cancelable.
 */
package id.lanlevo.tts.generic.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R

// Bottom Sheet Dialog Non-Customizable
class YesNoBottomSheetDialog(
    private val titleText: String,
    private val messageText: String,
    private val yesButtonText: String,
    private val noButtonText: String,
    private val imageResources: Int? = null,
    private val canDismiss: Boolean = true,

    private var yesOnClick: () -> Unit,
    private var noOnClick: () -> Unit,
    private var executeOnDismissed: () -> Unit
) : BottomSheetDialogFragment() {
    // The system recreates a shown sheet through this constructor; onCreate then closes it.
    constructor() : this("", "", "", "", null, true, {}, {}, {})


    companion object {
        const val TAG = "HomeAboutBottomSheetDialog"
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet has lost the texts and handlers it was given, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Both buttons go through the handle methods, so the handler runs before the sheet closes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_yes_no, container, false)

        val titleTextView = rootView.findViewById<TextView>(R.id.title_text_view)
        titleTextView.text = titleText

        val messageTextView = rootView.findViewById<TextView>(R.id.message_text_view)
        messageTextView.text = messageText

        val imageView = rootView.findViewById<ImageView>(R.id.image_view)
        // Without a resource, the image view keeps whatever visibility the layout gives it.
        if (imageResources != null) {
            imageView.setImageResource(imageResources)
            imageView.visibility = View.VISIBLE
        }

        val yesButton = rootView.findViewById<MaterialButton>(R.id.yes_button)
        yesButton.text = yesButtonText
        yesButton.setOnClickListener {
            handleYesClick()
        }

        val noButton = rootView.findViewById<MaterialButton>(R.id.no_button)
        noButton.text = noButtonText
        noButton.setOnClickListener {
            handleNoClick()
        }
        // An empty no text hides that button and leaves a single-choice sheet.
        if (noButtonText.isEmpty()) {
            noButton.visibility = View.GONE
        }

        return rootView

    }

    /**
     * dismiss() leads to onDismiss, so a yes tap runs yesOnClick first and executeOnDismissed
     * second.
     */
    fun handleYesClick() {
        yesOnClick()
        dismiss()
    }

    fun handleNoClick() {
        noOnClick()
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.Theme_BottomSheetDialog
    }

    /**
     * The dismissal handler runs before the base class finishes closing. It runs after button taps
     * and also after an outside-touch or back cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        executeOnDismissed()
        super.onDismiss(dialog)
    }

    /**
     * Acts only once the dialog window contains the touch_outside and design_bottom_sheet views;
     * before that, the call changes nothing here. When cancelable, an outside tap cancels a
     * showing dialog and the sheet can be hidden by swiping; otherwise both are turned off.
     */
    override fun setCancelable(cancelable: Boolean) {
        val dialog = dialog
        val touchOutsideView = dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)
        val bottomSheetDialog = dialog?.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        if (touchOutsideView != null && bottomSheetDialog != null) {
            if (cancelable) {
                touchOutsideView.setOnClickListener {
                    if (dialog?.isShowing == true) {
                        dialog.cancel()
                    }
                }
                BottomSheetBehavior.from(bottomSheetDialog).isHideable = true

            } else {
                touchOutsideView.setOnClickListener(null)
                BottomSheetBehavior.from(bottomSheetDialog).isHideable = false
            }
        }
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which this cast relies on.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Get the BottomSheetBehavior from the dialog
        val behavior = dialog.behavior

        // Disable shape animations
        behavior.disableShapeAnimations()

        // Locking waits until the dialog is shown, when handleDialogShow reads the sheet view from
        // it.
        if (!canDismiss) {
            dialog.setOnShowListener {
                handleDialogShow()
            }
        }

        return dialog
    }

    /**
     * Returns early if there is no dialog. Otherwise it stops back and outside-touch cancelling on
     * the dialog itself, then fully expands the sheet and blocks dragging. It also sets peek
     * height to 0 so there is no collapsed, partly visible state.
     */
    fun handleDialogShow() {
        if (this.dialog == null) return
        val shownDialog = this.dialog as BottomSheetDialog
        shownDialog.setCancelable(false)
        val bottomSheet =
            shownDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
        behavior.peekHeight = 0
    }
}
