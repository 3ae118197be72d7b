/*
 * Registers a user for the weekly puzzle by collecting a phone number and an optional email, with
 * six terms checkboxes as a gate. onStart fills the checkbox list and wires listeners that enable
 * the agree button only while every box is ticked; onStop empties the list again. An agree click
 * validates the fields, then hands off to the controller, whose Disposable is kept so onDestroy
 * can cancel it. On success the weekly main screen is opened with the returned user id and this
 * screen closes; on failure a dialog is shown and the blocker hidden.
 */
package id.lanlevo.tts.weekly.user

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.response.model.RegisterUserResponseData
import id.lanlevo.tts.databinding.ActivityTtsWeeklyRegisterBinding
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.hideKeyboard
import id.lanlevo.tts.weekly.main.TtsWeeklyActivity

import io.reactivex.rxjava3.disposables.Disposable

class TtsWeeklyRegisterActivity : AppCompatActivity() {

    /**
     * Filled in onStart and cleared in onStop, so it holds the six checkboxes only while the
     * screen is started; when empty, isAllCheckAccepted returns true because all() holds on an
     * empty list.
     */
    private val listOfCheckBox = ArrayList<MaterialCheckBox>()
    private lateinit var ui: ActivityTtsWeeklyRegisterBinding
    lateinit var controller: TtsWeeklyRegisterController
    /**
     * The subscription returned by controller.registerUser, kept so the pending request can be
     * cancelled in onDestroy.
     */
    private var registration: Disposable? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val weeklyLocalController = WeeklyGlobalController.getWeeklyLocalController(applicationContext)
        controller = TtsWeeklyRegisterController(weeklyLocalController)
        ui = ActivityTtsWeeklyRegisterBinding.inflate(layoutInflater)
        setContentView(ui.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.weekly_toolbar))
        title = "Daftar - TTS Mingguan"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        ui.weeklyRegisterTncAgreeButton.setOnClickListener(this::onAgreeButtonClick)
        ui.weeklyRegisterTncRejectButton.setOnClickListener(this::onRejectButtonClick)
    }

    override fun onStart() {
        super.onStart()
        listOfCheckBox.clear()
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox1)
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox2)
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox3)
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox4)
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox5)
        listOfCheckBox.add(ui.weeklyRegisterTncCheckBox6)
        setCheckBoxClickListeners()
        disableOrEnableAgreeButton()
        Analytics.trackCustomEvent("weekly_register_opened")
    }

    override fun onStop() {
        super.onStop()
        listOfCheckBox.clear()
    }

    override fun onDestroy() {
        // A registration still in flight is dropped, so its callbacks never reach a destroyed
        // screen.
        registration?.dispose()
        super.onDestroy()
    }

    private fun onAgreeButtonClick(view: View) {
        agreeClicked()
    }

    /**
     * Checks run in order (phone present, phone format, email format) and only the first failure
     * is shown, because each one returns early. Both errors are cleared first so a message from an
     * earlier attempt does not linger.
     */
    private fun agreeClicked() {
        resetKeyboard()
        setError(ui.weeklyRegisterEmailLayout, null)
        setError(ui.weeklyRegisterPhoneLayout, null)
        val email = ui.weeklyRegisterEmailEditText.text?.toString()
        val phone = ui.weeklyRegisterPhoneEditText.text?.toString()
        if (phone.isNullOrEmpty()) {
            setError(ui.weeklyRegisterPhoneLayout, "Masukkan nomor HP")
            return
        }
        // All three conditions must hold: "0812345678" has 10 characters and starts with "08", so
        // it passes, while "081234567" has only 9 characters and is rejected.
        val phoneValid = Patterns.PHONE.matcher(phone).matches() &&
                phone.startsWith("08") && phone.length > 9
        if (!phoneValid) {
            setError(ui.weeklyRegisterPhoneLayout, "Nomor HP tidak valid")
            return
        }
        // Email is optional, so a null or empty value skips its check and is passed on as it is.
        if (!email.isNullOrEmpty()) {
            val emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            if (!emailValid) {
                setError(ui.weeklyRegisterEmailLayout, "Email tidak valid")
                return
            }
        }
        // With any box unticked nothing happens and no message is shown; the agree button is
        // normally disabled in that state anyway.
        if (isAllCheckAccepted()) {
            // The blocker stays visible until one of the two callbacks hides it, which stops a
            // second submit while the request runs.
            ui.progressIndicatorBlocker.visibility = View.VISIBLE
            Analytics.trackCustomEvent("weekly_register_user_clicked")
            registration = controller.registerUser(applicationContext, email, phone, this::onRegisterSuccess, this::onRegisterFailure)
        }
    }

    private fun onRegisterSuccess(it: RegisterUserResponseData) {
        ui.progressIndicatorBlocker.visibility = View.INVISIBLE
        Analytics.trackCustomEvent("weekly_register_user_success")
        startTTSMainActivity(it.userId)
    }

    /**
     * The exception is recorded before the dialog appears, and the user stays on this screen with
     * the entered values kept so they can retry.
     */
    private fun onRegisterFailure(it: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(it)
        AlertDialog.Builder(this)
            .setTitle("Gagal mendaftar")
            .setMessage("Gagal mendaftar, silahkan coba lagi beberapa saat kemudian")
            .setPositiveButton("OK") { dialog, which ->
                dialog.dismiss()
            }
            .show()
        ui.progressIndicatorBlocker.visibility = View.INVISIBLE
    }
    private fun onRejectButtonClick(view: View) {
        rejectClicked()
    }

    private fun rejectClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun resetKeyboard() {
        ui.weeklyRegisterEmailEditText.clearFocus()
        ui.weeklyRegisterPhoneEditText.clearFocus()
        hideKeyboard(ui.weeklyRegisterEmailEditText)
        hideKeyboard(ui.weeklyRegisterPhoneEditText)
    }

    private fun disableOrEnableAgreeButton() {
        ui.weeklyRegisterTncAgreeButton.isEnabled = isAllCheckAccepted()
    }

    private fun isAllCheckAccepted() = listOfCheckBox.all { it.isChecked }

    /**
     * Each click re-evaluates all boxes, so unticking any one of them disables the agree button
     * again.
     */
    private fun setCheckBoxClickListeners() {
        listOfCheckBox.forEach {
            it.setOnClickListener {
                resetKeyboard()
                disableOrEnableAgreeButton()
            }
        }
    }

    /**
     * A null or empty message both clears the text and turns the error display off, so the layout
     * gives back the space reserved for it.
     */
    private fun setError(materialTextInputLayout: TextInputLayout, error: String?) {
        if (!error.isNullOrEmpty()) {
            materialTextInputLayout.isErrorEnabled = true
            materialTextInputLayout.error = error
        } else {
            materialTextInputLayout.isErrorEnabled = false
            materialTextInputLayout.error = null
        }
    }

    /**
     * finish() removes the register screen, so pressing back from the main screen does not return
     * here.
     */
    private fun startTTSMainActivity(userId: String) {
        val intent = Intent(this, TtsWeeklyActivity::class.java)
        intent.putExtra("userId", userId)
        startActivity(intent)
        finish()
    }
}
