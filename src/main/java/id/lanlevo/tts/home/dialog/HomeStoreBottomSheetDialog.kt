/*
 * Shows a store bottom sheet whose only visible action offers a rewarded ad. The no-ads purchase
 * button and its description are hidden when the view is built. Tapping the ad button tells the
 * callback, then dismisses. Dismissing reports onDismissed and drops the callback, so each close
 * reaches the host at most once.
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

class HomeStoreBottomSheetDialog(
    private var callback: OnStoreCallback?,
) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "HomeStoreBottomSheetDialog"
    }

    private lateinit var buttonRewardedAds: MaterialButton
    private lateinit var buttonBuyNoAds: MaterialButton

    interface OnStoreCallback : HomeDialogInterface {
        fun onShowAdsClicked()
    }


    /**
     * Order matters: the callback hears onShowAdsClicked before onDismiss clears it.
     */
    private fun triggerAdsClicked() {
        callback?.onShowAdsClicked()
        dismiss()
    }

    /**
     * Only closes the sheet; onDismiss then reports onDismissed.
     */
    private fun triggerBuyNoAdsClicked() {
        dismiss()
    }


    /**
     * A cancel is followed by onDismiss, which finds the callback already null, so onDismissed
     * fires once.
     */
    override fun onCancel(dialog: DialogInterface) {
        callback?.onDismissed()
        callback = null
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View? = inflater.inflate(R.layout.fragment_dialog_button_store, container, false)
        view?.run {
            buttonRewardedAds = findViewById<MaterialButton>(R.id.buttonShowAds).apply {
                setOnClickListener {
                    triggerAdsClicked()
                }
            }
            buttonBuyNoAds = findViewById<MaterialButton>(R.id.buttonBuyNoAdss).apply {
                // this@run searches the whole inflated view, because inside apply the receiver is
                // the button itself.
                this@run.findViewById<TextView>(R.id.buttonBuyNoAdsDescription).visibility = View.GONE
                visibility = View.GONE
                setOnClickListener {
                    triggerBuyNoAdsClicked()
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
        // Shape animations are switched off through a restricted library call, hence the
        // suppressed warnings.
        dialog.behavior.disableShapeAnimations()
        return dialog
    }
}
