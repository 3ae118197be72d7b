/*
 * Shows a locked bottom sheet where the player confirms a phone number and e-wallet, then submits
 * a finished weekly level to the backend. sendData builds a FinishLevelDto and posts it on an IO
 * thread. On success it records the level as played for its replay mode and shows the returned
 * voucher codes on the sent view. onStart reads that same played record from local storage, so a
 * level already submitted in that mode opens straight on the sent view. View references are bound
 * only in onCreateView, and the expand-and-lock setup waits until the dialog is shown.
 */
package id.lanlevo.tts.weekly.game.bottomdialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.instacart.library.truetime.TrueTime

import id.lanlevo.tts.BuildConfig
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.dto.FinishLevelDto
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.backend.ValidityGenerator
import id.lanlevo.tts.global.installreferrer.SharingLink

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * callback is cleared on cancel and on dismiss, so the host is not called after the sheet closes.
 * adsReplay and goldReplay choose which played-state slot is read and written; when both are true,
 * adsReplay wins.
 */
class SubmitGameBottomSheetDialog(
    private var callback: OnSendDataClicked?, private val context: Context, private val userId: String,
    val levelId: String, private val phoneNumber: String, private val appCheckToken: String?,
    val adsReplay: Boolean, val goldReplay: Boolean,
): BottomSheetDialogFragment() {


    /**
     * These view references stay null until onCreateView runs, which is why every use goes through
     * a safe call.
     */
    private var selectEwalletLabel: MaterialTextView? = null
    private var eWalletSelector: RadioGroup? = null
    private var phoneNumberTextLayout: TextInputLayout? = null
    private var phoneNumberTextField: TextInputEditText? = null
    var dataSentBlocker: LinearLayout? = null
    var loadingBlocker: FrameLayout? = null
    var voucherTextview: MaterialTextView? = null


    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Holds the submission request. It is disposed in onDismiss, so a reply that arrives after the
     * sheet closes no longer touches its views.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Holds the played-state check started in onStart.
     */
    private val disposable = CompositeDisposable()

    /**
     * Maps the checked radio button to the wallet name sent to the backend. If the selector is not
     * bound yet, the result falls back to Pulsa. If it is bound but nothing is checked,
     * checkedRadioButtonId is -1 and the result is UNKNOWN.
     */
    private fun getSelectedEWallet(): String {
        return when(eWalletSelector?.checkedRadioButtonId ?: R.id.radioPulsa) {
            R.id.radioDana -> "Dana"
            R.id.radioGoPay -> "GO-PAY"
            R.id.radioOvo -> "Ovo"
            R.id.radioPulsa -> "Pulsa"
            else -> "UNKNOWN"
        }
    }

    private fun sendData() {
        // The typed number wins, and the constructor's number is used only when the text field is
        // not bound. An empty result stops the submission and puts an error on the field's layout
        // instead.
        val phoneNumber = phoneNumberTextField?.text?.toString() ?: phoneNumber
        if(phoneNumber.isEmpty()) {
            phoneNumberTextLayout?.error = "Nomor telepon tidak boleh kosong"
            return
        }

        // Exactly one analytics event is sent, and when both replay flags are true the ads-replay
        // event is chosen.
        if (adsReplay) {
            Analytics.trackCustomEvent("weekly_submit_data_replay")
        } else if (goldReplay) {
            Analytics.trackCustomEvent("weekly_submit_data_replay_gold")
        } else {
            Analytics.trackCustomEvent("weekly_submit_data")
        }

        val dto = FinishLevelDto(
            userId,
            levelId,
            ValidityGenerator.generateContentKey(context, userId, levelId, this.phoneNumber),
            phone = phoneNumber,
            appVersion = BuildConfig.VERSION_NAME,
            validityToken = ValidityGenerator.generateValidity(context, userId, TrueTime.now().time),
            eWallet = getSelectedEWallet(),
            appCheckToken = appCheckToken,
            adsReplay = adsReplay,
            goldReplay = goldReplay
        )
        // The loading overlay stays up until one of the two callbacks hides it again.
        loadingBlocker?.visibility = View.VISIBLE
        compositeDisposable.add(
            BackendApiProvider.getBackendApi().finishWeeklyTts(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The level counts as played in this mode, and the user's vouchers for it
                        // are kept for the weekly home and shown on the sent view
                        val vouchers = it?.data?.voucherCode.orEmpty()
                        WeeklyGlobalController.getWeeklyLocalController(context).apply {
                            // levelId must parse as an integer here. The record is keyed by the
                            // same replay flags that onStart later reads.
                            setLevelPlayed(levelId.toInt(), adsReplay, goldReplay)
                            saveLevelVoucher(levelId, vouchers)
                        }
                        voucherTextview?.text = "Kode Undian Kamu: ${vouchers.joinToString(", ")}"
                        loadingBlocker?.visibility = View.INVISIBLE
                        dataSentBlocker?.visibility = View.VISIBLE
                    },
                    {
                        // On failure the sent view stays hidden, so the player can tap submit
                        // again.
                        loadingBlocker?.visibility = View.INVISIBLE
                        Toast.makeText(context, "Gagal mengirim data, silahkan coba lagi beberapa saat kemudian", Toast.LENGTH_SHORT).show()
                    }
                )
        )
    }



    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_submit_bottom_sheet, container, false)
        // homeButton starts the submission, while doneButton only notifies the host and closes the
        // sheet.
        view.findViewById<MaterialButton>(R.id.homeButton).setOnClickListener { sendData() }
        view.findViewById<MaterialButton>(R.id.doneButton).setOnClickListener {
            callback?.onDataSentSuccessfully()
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.inviteFriendButton).setOnClickListener {
            Analytics.trackCustomEvent("weekly_send_invite_clicked_ply")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "TTS Mingguan Berhadiah")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Yuk main kuis TTS Mingguan Berhadiah di " + SharingLink.weeklyReferrerLink +
                    " dan ikuti undiah dengan berbagai hadiah menarik setiap minggunya"
            )
            startActivity(Intent.createChooser(intent, "Ajak Teman Main TTS Mingguan & dapatkan Hadiah"))
        }
        dataSentBlocker = view.findViewById(R.id.dataSentConfirmationView)
        voucherTextview = view.findViewById(R.id.voucher_remaining)
        phoneNumberTextField = view.findViewById(R.id.phoneNumberField)
        phoneNumberTextField?.setText(phoneNumber)
        phoneNumberTextLayout = view.findViewById(R.id.phoneNumberLayout)
        loadingBlocker = view.findViewById(R.id.loadingBlocker)
        eWalletSelector = view.findViewById(R.id.eWalletSelector)
        selectEwalletLabel = view.findViewById(R.id.selectEwalletLabel)
        // Both overlays start hidden, and onStart may then reveal the sent view if the level was
        // already submitted.
        dataSentBlocker?.visibility = View.INVISIBLE
        loadingBlocker?.visibility = View.INVISIBLE
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        // Tells the game that the sheet closed and drops the host callback.
        GameStateEvents.pushEvent(GameEvent.CURRENT_SHEET_DISMISSED)
        callback = null
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        GameStateEvents.pushEvent(GameEvent.CURRENT_SHEET_DISMISSED)
        // Disposing here drops any submission still in flight before the callback is released.
        compositeDisposable.dispose()
        callback = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        disposable.add(
            // Checks whether this level was already played in the current replay mode
            Observable.fromCallable {
                val weeklyLocalController = WeeklyGlobalController.getWeeklyLocalController(context)
                if (!adsReplay && !goldReplay) {
                    weeklyLocalController.getLevelPlayed(false, false) >= levelId.toInt()
                } else if (adsReplay) {
                    weeklyLocalController.getLevelPlayed(true, false) >= levelId.toInt()
                } else {
                    weeklyLocalController.getLevelPlayed(false, true) >= levelId.toInt()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { alreadyPlayed ->
                        if (alreadyPlayed) {
                            dataSentBlocker?.visibility = View.VISIBLE
                        }
                    },
                    { error -> error.printStackTrace() }
                )
        )
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view exists only once the dialog is shown, so its configuration is
        // deferred to the show listener.
        dialog.behavior.disableShapeAnimations()
        dialog.setOnShowListener {
            configureBottomSheet()
        }
        return dialog
    }

    /**
     * Locks the sheet fully open. It is not cancelable, not draggable and has no peek height, so
     * it cannot be swiped or tapped away. It returns early if no dialog has been created.
     */
    fun configureBottomSheet() {
        if (this@SubmitGameBottomSheetDialog.dialog == null) {
            return
        }
        val sheetDialog = this@SubmitGameBottomSheetDialog.dialog as BottomSheetDialog
        sheetDialog.setCancelable(false)
        val bottomSheet = sheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
        behavior.peekHeight = 0
    }

    /**
     * Called when doneButton is tapped, just before the sheet dismisses itself.
     */
    interface OnSendDataClicked {
        fun onDataSentSuccessfully()
    }

    companion object {
        const val TAG = "SubmitGameBottomSheetDialog"
    }
}
