/*
 * Shows or hides a weekly secret-mission card and fills its text from a status string in a data
 * map. setMissionData picks the description and the button label from that status, and the click
 * handler set by setListener reads that label back when the button is tapped. The label from the
 * latest setMissionData therefore decides which flag the listener gets. changeState toggles only
 * the whole card, showing it on SUCCESS and hiding it on any other state, and it can override the
 * visibility that setMissionData chose.
 */
package id.lanlevo.tts.weekly.main.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.databinding.TtsWeeklyMissionCardLayoutBinding

class TtsWeeklySecretMission(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this card and no
     * separate addView is needed.
     */
    private val ui = TtsWeeklyMissionCardLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    interface Listener {
        // Both flags are false when the button shows neither the upload label nor the contact
        // label, for example the label set for the AVAILABLE status.
        fun onTtsWeeklyMissionClicked(isContact: Boolean, isUploadScreenshot: Boolean)
    }

    fun changeState(state: TtsWeeklyCardState) {
        when (state) {
            TtsWeeklyCardState.SUCCESS -> {
                visibility = VISIBLE
            }
            else -> {
                visibility = GONE
            }
        }
    }

    fun setListener(listener: Listener) {
        // The flags are computed at tap time by comparing the button text with exact literals, so
        // they must match the labels that setMissionData assigns or both stay false.
        ui.checkMissionButton.setOnClickListener {
            listener.onTtsWeeklyMissionClicked(
                isContact = ui.checkMissionButton.text == "Hubungi Tim TTS Dunia",
                isUploadScreenshot = ui.checkMissionButton.text == "Upload Screenshot"
            )
        }
    }

    fun setMissionData(missionData: Map<String, Any>) {
        // The status entry must be present and be a String, or this cast throws; the two entries
        // below may be absent and then read as null.
        val missionStatus = missionData["secretMissionStatus"] as String
        val voucherCode = missionData["voucherCode"] as String?
        val rejectReason = missionData["rejectReason"] as String?

        when (missionStatus) {
            "NA" -> {
                // NA, like any unknown status in the else branch, hides the whole card.
                visibility = GONE
            }
            "PENDING" -> {
                visibility = VISIBLE
                ui.title.visibility = GONE
                ui.desc.visibility = VISIBLE
                ui.desc.text =
                    "Upload screenshot dari postingan kamu. Misi rahasia kamu hanya akan di verifikasi setelah kamu upload Screenshot dari IG Story / IG Feed / FB Post kamu. NB: Jika kamu sudah mengupload sebelumnya tidak perlu melakukan nya lagi."
                ui.checkMissionButton.visibility = VISIBLE
                // This label makes the click report isUploadScreenshot as true.
                ui.checkMissionButton.text = "Upload Screenshot"
            }
            "VALID" -> {
                visibility = VISIBLE
                ui.title.visibility = GONE
                ui.desc.visibility = VISIBLE
                ui.desc.text =
                    "Selamat kamu berhasil menyelesaikan misi rahasia!\n Kode undian dari misi rahasia kamu adalah: $voucherCode"
                ui.checkMissionButton.visibility = GONE
            }
            "INVALID" -> {
                visibility = VISIBLE
                ui.title.visibility = GONE
                ui.desc.visibility = VISIBLE
                // A missing reject reason falls back to a fixed placeholder.
                ui.desc.text ="Tim TTS Dunia gagal memverifikasi misi rahasia kamu dengan alasan: ${rejectReason ?: "N/A"}"
                ui.checkMissionButton.visibility = VISIBLE
                // This label makes the click report isContact as true.
                ui.checkMissionButton.text = "Hubungi Tim TTS Dunia"
            }
            "AVAILABLE" -> {
                visibility = VISIBLE
                ui.title.visibility = VISIBLE
                ui.title.text = "Misi Rahasia Minggu Ini"
                ui.checkMissionButton.visibility = VISIBLE
                ui.desc.visibility = GONE
                // This label matches neither literal in setListener, so a tap here reports both
                // flags as false.
                ui.checkMissionButton.text = "Lihat Misi"
            }
            else -> {
                visibility = GONE
            }
        }


    }
}
