/*
 * Shows a daily reward bottom sheet with four coin tiles; picking one reveals and locks all tiles
 * and offers to take the coins once or doubled. Each tile's tag indexes the parallel value and
 * image arrays. The picked value is stored, and both buttons pass it unchanged to the callback.
 * The sheet cannot be cancelled by the user and opens fully expanded.
 */
package id.lanlevo.tts.home.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R
import kotlin.random.Random

class HomeDailyRewardBottomSheetDialog(
    private var callback: DailyRewardInterface?,
) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "HomeDailyRewardBottomSheetDialog"
    }

    /**
     * Both reward buttons start hidden and appear only after a tile is picked.
     */
    private lateinit var singleButton: MaterialButton
    private lateinit var doubleButton: MaterialButton
    private lateinit var messageTextView: TextView


    /**
     * Order matches the tile views; rewardValue and rewardImageValue are parallel, so index 2
     * means 15 coins and ic_coin_15.
     */
    private val rewardUiIds = arrayOf(
        R.id.coinButton4,
        R.id.coinButton5,
        R.id.coinButton6,
        R.id.coinButton7,
    )
    private val rewardValue = arrayOf(5, 10, 15, 20)
    private val rewardImageValue = arrayOf(
        R.drawable.ic_coin_5,
        R.drawable.ic_coin_10,
        R.drawable.ic_coin_15,
        R.drawable.ic_coin_20,
    )
    /**
     * Filled in rewardUiIds order during onCreateView; revealAllReward walks it to show every
     * tile.
     */
    private val rewardImageView = mutableListOf<ImageView>()

    /**
     * Stays 0 until a tile is clicked, which is also when the buttons that read it become visible.
     */
    private var selectedCoinValue: Int = 0

    private fun getDoubleCoin() {
        callback?.doubleCoinSelected(selectedCoinValue)
    }

    private fun getSingleCoin() {
        callback?.singleCoinSelected(selectedCoinValue)
    }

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
        val view: View? = inflater.inflate(R.layout.fragment_daily_reward, container, false)
        view?.run {
            messageTextView = findViewById<TextView>(R.id.messageTextView)
            singleButton = findViewById<MaterialButton>(R.id.singleCoinButton).apply {
                setOnClickListener { getSingleCoin() }
                visibility = View.GONE
            }

            doubleButton = findViewById<MaterialButton>(R.id.doubleCoinButton).apply {
                setOnClickListener { getDoubleCoin() }
                visibility = View.GONE
            }

            // Each tag is an index into rewardValue and rewardImageValue, shuffled by a random offset
            var rewardRandomValue = Random.nextInt(1001)
            for (id: Int in rewardUiIds) {
                findViewById<ImageView>(id).also {
                    rewardImageView.add(it)
                    // Consecutive values mod 4 give the four tiles distinct indices in a rotated
                    // order: a start of 998 yields tags 2, 3, 0, 1, that is 15, 20, 5 and 10
                    // coins.
                    it.tag = (rewardRandomValue++) % 4
                    it.setOnClickListener { view -> onRewardClicked(view) }
                }
            }
        }

        return view
    }

    /**
     * Reveals and locks all tiles first, then reads this tile's tag; for example, tag 1 stores 10
     * and labels the buttons 10 and 20 coins.
     */
    private fun onRewardClicked(view: View) {
        revealAllReward()
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_scale_effect))
        val intValue = view.tag as Int
        selectedCoinValue = rewardValue[intValue]
        messageTextView.text =
            "Selamat kamu mendapatkan $selectedCoinValue Koin. \n\nKamu bisa menggandakan koin hadiah dengan menonton iklan"
        singleButton.text = "Ambil $selectedCoinValue Koin"
        singleButton.visibility = View.VISIBLE
        doubleButton.text = "Ambil ${selectedCoinValue * 2} Koin"
        doubleButton.visibility = View.VISIBLE
    }

    /**
     * Disabling clicks on every tile means only the first pick counts.
     */
    private fun revealAllReward() {
        for (imageView in rewardImageView) {
            val intValue = imageView.tag as Int
            imageView.setImageResource(rewardImageValue[intValue])
            imageView.isClickable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do not close the sheet.
        isCancelable = false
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
        dialog.behavior.disableShapeAnimations()
        // Expansion waits for the show event, when the sheet's container view exists.
        dialog.setOnShowListener {
            onDialogShown()
        }
        return dialog
    }

    /**
     * Forces the sheet fully expanded so the tiles and buttons show without dragging; it assumes
     * the dialog is a shown BottomSheetDialog and throws if the design_bottom_sheet container is
     * missing.
     */
    fun onDialogShown() {
        val bottomSheetDialog = this@HomeDailyRewardBottomSheetDialog.dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
