/*
 * Collects a player's social media platform and username for a weekly mission post, and sends them
 * to the backend together with the user id and level that arrive in the launching intent. The
 * radio group sets the platform. The terms checkbox enables the submit button. submit() validates
 * the input and asks for confirmation, and yesSubmitClicked() then runs the upload as an RxJava
 * chain held in a CompositeDisposable, which onDestroy disposes. Two buttons open web forms
 * prefilled with the user id, and another copies a referral link to the clipboard.
 */
package id.lanlevo.tts.weekly.mission

import network.UploadSecretMapper
import app.game.callbacks.ActionDispatcher
import app.game.callbacks.ResponseStatusPredicate
import app.game.callbacks.SubmitErrorConsumer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.instacart.library.truetime.TrueTime

import id.lanlevo.tts.R
import id.lanlevo.tts.backend.dto.UploadSecretDto
import id.lanlevo.tts.databinding.ActivityWeeklySecretMissionBinding
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.backend.ValidityGenerator
import id.lanlevo.tts.global.hideKeyboard
import id.lanlevo.tts.global.installreferrer.SharingLink

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class WeeklySecretMissionActivity : AppCompatActivity() {

    /**
     * Stays null until a radio button is checked; submit() refuses to proceed while it is null or
     * empty.
     */
    private var socialMediaPlatform: String? = null
    lateinit var ui: ActivityWeeklySecretMissionBinding
    private val disposable = CompositeDisposable()
    private var level: Int = 0
    /**
     * Only assigned when the intent carries USER_ID. The form links and the upload both read it,
     * and reading it unassigned throws UninitializedPropertyAccessException, so launchers must
     * supply that extra.
     */
    private lateinit var userId: String
    /**
     * Close and up-navigation report result code 200 before finishing only while this is true.
     */
    var isSubmitted = false

    private fun setClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Tautan tersalin", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Copies the link, confirms with a short toast and records an analytics event, in that order.
     */
    private fun copyReferralLink() {
        setClipboard(this, SharingLink.weeklyReferrerLink)
        Toast.makeText(this, "Tautan tersalin", Toast.LENGTH_SHORT).show()
        Analytics.trackCustomEvent("weekly_mission_link_copy_clicked")
    }

    private fun openGoogleFormContact() {
        Analytics.trackCustomEvent("weekly_secret_mission_contact")
        // The user id is appended as a prefilled form entry, so each response opened from here
        // carries this player's id.
        val url =
            "https://docs.google.com/forms/d/e/CONTACT_FORM_ID/viewform?usp=pp_url&entry.1318018061=$userId"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    private fun openGoogleFormSubmitScreenshot() {
        Analytics.trackCustomEvent("weekly_secret_mission_submit_screenshot")
        val url =
            "https://docs.google.com/forms/d/e/SCREENSHOT_FORM_ID/viewform?usp=pp_url&entry.1834451555=$userId"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    /**
     * Submit stays usable only while the terms box is checked; unchecking it disables the button
     * again.
     */
    private fun onTncCheckedChanged(isChecked: Boolean) {
        ui.weeklyMissionSubmit.isEnabled = isChecked
        resetKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // region ViewBinding
        ui = ActivityWeeklySecretMissionBinding.inflate(layoutInflater)
        setContentView(ui.root)
        // endregion

        // region Activity Init
        intent.getStringExtra("USER_ID")?.let { userId = it }
        // Falls back to level 0 when the extra is absent, and that value is sent in the upload.
        level = intent.getIntExtra("LEVEL", 0)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.weekly_toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        ui.socialMediaRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            resetKeyboard()

            // An id outside these three leaves the previously chosen platform unchanged.
            when (checkedId) {
                R.id.radio_fb_post -> socialMediaPlatform = "Facebook Post"
                R.id.radio_ig_feed -> socialMediaPlatform = "Instagram Feed"
                R.id.radio_ig_story -> socialMediaPlatform = "Instagram Story"
            }
        }

        ui.weeklyMissionSubmit.setOnClickListener {
            submit()
        }

        ui.weeklyMissionUpload.setOnClickListener {
            openGoogleFormSubmitScreenshot()
        }

        ui.weeklyMissionContact.setOnClickListener {
            openGoogleFormContact()
        }

        ui.weeklyMissionCancel.setOnClickListener {
            onCloseClicked()
        }

        // Disabled before the checkbox listener is attached, so an unchecked box blocks submission
        // from the start.
        ui.weeklyMissionSubmit.isEnabled = false
        ui.weeklyRegisterTncCheckBox1.setOnCheckedChangeListener { _, isChecked ->
            onTncCheckedChanged(isChecked)
        }

        ui.weeklyMissionCopyLinkButton.setOnClickListener {
            copyReferralLink()
        }
        // endregion

        Analytics.trackCustomEvent("weekly_secret_mission_opened")
    }

    override fun onDestroy() {
        // Disposing drops an upload still in flight, so its callbacks never touch this screen's
        // views once it is gone.
        disposable.dispose()
        super.onDestroy()
    }

    private fun onCloseClicked() {
        if (isSubmitted) {
            setResult(200)
        }
        finish()
    }

    private fun resetKeyboard() {
        ui.weeklyMissionUsernameEditText.clearFocus()
        ui.weeklyMissionUsernameEditText.hideKeyboard()
    }

    /**
     * After a submission this finishes with result 200 and returns true, skipping the back
     * dispatch; otherwise it defers to the back-press dispatcher.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (isSubmitted) {
            setResult(200)
            finish()
            return true
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onSupportNavigateUp()
    }

    private fun submit() {
        val type = socialMediaPlatform
        // Both branches stop before any dialog about the username, so the platform check always
        // comes first.
        if (type == null || type.isEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("Submit Gagal")
                .setMessage("Silahkan pilih platform media sosial yang digunakan")
                .setPositiveButton("OK") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()
            return
        }

        val user = ui.weeklyMissionUsernameEditText.text.toString()

        // The error is set on the text input layout rather than shown in a dialog.
        if (user.isEmpty()) {
            ui.weeklyMissionUsernameLayout.error = "Silahkan masukkan username media sosial"
            return
        }

        // Nothing is uploaded from submit() itself; only the positive button below triggers
        // yesSubmitClicked with the already validated type and user.
        AlertDialog.Builder(this)
            .setTitle("Perhatian")
            .setMessage(
                "Apakah anda sudah melakukang posting di social media $type" +
                    " dengan username $user" +
                    "? Jika belum silahkan lakukan posting terlebih dahulu. \n\nBerulang kali mengirim data tidak valid dapat mengakibatkan akun anda diblokir dari Misi Rahasia TTS Dunia."
            )
            .setPositiveButton("Ya Submit Sekarang") { dialogInterface, _ ->
                yesSubmitClicked(type, user)
                dialogInterface.dismiss()
            }
            .setNegativeButton("Nanti Saja") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    private fun yesSubmitClicked(socialMediaType: String, socialMediaUser: String) {
        val generatedUserId = LevelAnalytics.getUserIdOrCreateIfNotExist()
        // Both the locally generated id and the id passed in the intent go into the payload, along
        // with the level, the literal "N/A", the username and the platform label.
        val postSecretDto = UploadSecretDto(generatedUserId, userId, level, "N/A", socialMediaUser, socialMediaType)

        Analytics.trackCustomEvent("weekly_secret_mission_submit")

        // The blocker is made visible before the request is subscribed, so the screen is covered
        // while the upload runs.
        ui.progressIndicatorBlocker.visibility = View.VISIBLE
        // Because of observeOn after the status mapping, both the success and error consumers run
        // on the main thread, where they can touch views.
        disposable.add(
            // The validity token is generated on the io scheduler together with the upload
            Observable.fromCallable { validityFor() }
                .flatMap(UploadSecretMapper(postSecretDto, 1))
                .subscribeOn(Schedulers.io())
                .map(ResponseStatusPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher(this, 0), SubmitErrorConsumer(this))
        )
    }

    /**
     * Uses TrueTime's clock in milliseconds rather than the device clock. It is called inside
     * fromCallable, so any exception thrown here reaches the error consumer instead of escaping
     * the activity.
     */
    private fun validityFor() =
        ValidityGenerator.generateValidity(applicationContext, userId, TrueTime.now().time)
}
