/*
 * Shows the weekly prize tiers and the participant count from a PrizeData passed in the intent,
 * and lets the user copy or share the weekly referral link. onCreate inflates the layout, stores
 * the link and PrizeData, and wires both buttons. onStart builds the step list from the tiers, and
 * onStop clears those steps, so every start rebuilds them from prizeData. The click handlers live
 * in the companion object and receive the activity as an argument, reaching its private members
 * through it.
 */
package id.lanlevo.tts.weekly.prize_progress

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import id.lanlevo.tts.databinding.ActivityTtsWeeklyPrizeProgressBinding
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.installreferrer.SharingLink

class TtsWeeklyPrizeProgressActivity : AppCompatActivity() {
    private lateinit var ui : ActivityTtsWeeklyPrizeProgressBinding
    /**
     * Both lateinit fields are set in onCreate; onStart and the click handlers read them
     * afterwards and would throw if they ran first.
     */
    private lateinit var prizeData : PrizeData
    private lateinit var referralLink : String

    private fun setClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Tautan tersalin", text)
        clipboard.setPrimaryClip(clip)
    }
    private fun setupSequence() {
        val adapter = PrizeAdapter(prizeData.rewardTier, prizeData.currentParticipant)
        ui.sequenceLayout.adapter = adapter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityTtsWeeklyPrizeProgressBinding.inflate(layoutInflater)
        setContentView(ui.root)
        setSupportActionBar(ui.weeklyToolbar)
        title = "Daftar Hadiah - TTS Mingguan"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        referralLink = SharingLink.weeklyReferrerLink

        // The !! throws if the launching intent carries no PrizeData under the key "rewardData",
        // so callers must always supply it.
        prizeData = intent.getParcelableExtra<PrizeData>("rewardData")!!

        ui.referralLink.text = "Tautan Undangan Kamu: $referralLink"
        ui.weeklyCopyLinkButton.setOnClickListener { onCopyLinkClick(this, it) }
        ui.weeklyInviteButton.setOnClickListener { onInviteClick(this, it) }
    }

    override fun onStart() {
        super.onStart()
        // The steps are rebuilt here on every start because onStop removes all of them.
        setupSequence()
        ui.apply {
            currentPrize.text = "Daftar Hadiah"
            currentParticipant.text = "Jumlah Peserta: ${prizeData.currentParticipant} Orang"
        }
    }

    override fun onStop() {
        // Empties the layout so that the next onStart's setupSequence starts from zero steps.
        ui.sequenceLayout.removeAllSteps()
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the system back action.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
    companion object {
        private fun onCopyLinkClick(activity: TtsWeeklyPrizeProgressActivity, view: View) {
            // Copies the link stored in onCreate, which is the same link shown in the referral
            // text.
            activity.setClipboard(activity,activity.referralLink)
            Toast.makeText(activity, "Tautan tersalin", Toast.LENGTH_SHORT).show()
            Analytics.trackCustomEvent("weekly_link_copy_clicked")
        }
        private fun onInviteClick(activity: TtsWeeklyPrizeProgressActivity, view: View) {
            Analytics.trackCustomEvent("weekly_send_invite_clicked")

            val message = "Yuk main kuis TTS Mingguan Berhadiah di ${SharingLink.weeklyReferrerLink} dan ikuti undiah dengan berbagai hadiah menarik setiap minggunya"
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "TTS Mingguan Berhadiah")
                putExtra(Intent.EXTRA_TEXT,message)
            }
            // The chooser lets the user pick any app that handles a plain-text ACTION_SEND, and
            // its title is shown above the list.
            val shareIntent = Intent.createChooser(sendIntent, "Ajak Teman Bermain TTS Mingguan Berhadiah")
            activity.startActivity(shareIntent)

        }
    }
}
