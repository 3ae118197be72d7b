/*
 * Shows one crossword cell, a letter over a background image, and restyles it from a LetterCell on
 * each bind. Text colors are read from theme attributes once, when the holder is built, so bind
 * only chooses among stored ints. The background comes from CellColorDrawable and depends on
 * uiState and isSolved. The text color also depends on isRewardWord. The three animate methods
 * play a shake or reward animation on the whole item, unless GlobalController reports a low-end
 * device.
 */
package id.lanlevo.tts.game.crossword.recycler

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.color.MaterialColors

import id.lanlevo.tts.R
import id.lanlevo.tts.game.crossword.CellBackgroundState
import id.lanlevo.tts.game.crossword.CellColorDrawable
import id.lanlevo.tts.game.crossword.model.LetterCell
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.global.GlobalController

class CrosswordCellViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private var colorTextNormal = 0
    private var colorTextSelected = 0
    private var colorTextFocused  = 0
    private var colorTextSolved   = 0

    private var colorTextRewardSolved     = 0
    private var colorTextRewardNormal     = 0
    private var colorTextRewardSelected   = 0
    private var colorTextRewardFocused    = 0

    private val textView : TextView = itemView.findViewById(R.id.tvLetterData)
    private val cellImageView: ImageView = itemView.findViewById(R.id.ivCell)

    /**
     * MaterialColors resolves each attribute against the theme of itemView's context, so holders
     * built under another theme get that theme's colors.
     */
    init {
        colorTextNormal = MaterialColors.getColor(itemView, R.attr.colorTextNormal)
        colorTextSelected = MaterialColors.getColor(itemView, R.attr.colorTextSelected)
        colorTextFocused  = MaterialColors.getColor(itemView, R.attr.colorTextFocused)
        colorTextSolved = MaterialColors.getColor(itemView, R.attr.colorTextSolved)
        colorTextRewardSolved = MaterialColors.getColor(itemView, R.attr.colorTextRewardSolved)
    }

    fun animateCorrect(){
        // On low-end devices no animation starts at all, and the cell simply keeps its current
        // look.
        if(!GlobalController.getIsLowEndDevice()) {
            itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    itemView.context,
                    R.anim.anim_shake_letter_correct
                )
            )
        }
    }

    fun animateReward(){
        if(!GlobalController.getIsLowEndDevice()) {
            itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    itemView.context,
                    R.anim.anim_reward
                )
            )
        }
    }

    fun bind(celldata : LetterCell){

        // A null letter is drawn as a space, so an emptied cell shows blank text instead of the
        // string "null".
        val char = celldata.char ?: ' '
        textView.text = char.toString()

        // Solved status only changes the NORMAL background. For example, a solved cell in SELECTED
        // state still gets the SELECTED background, and the else branch only catches BLACK.
        val bgState = when(celldata.uiState){
            LetterCellUIState.NORMAL -> {
                if(celldata.isSolved){
                    CellBackgroundState.SOLVED
                }else{
                    CellBackgroundState.NORMAL
                }
            }
            LetterCellUIState.SELECTED -> CellBackgroundState.SELECTED
            LetterCellUIState.FOCUSED -> CellBackgroundState.FOCUSED
            else->CellBackgroundState.BLANK
        }
        val vectorDrawable = CellColorDrawable.getVectorDrawable(bgState)
        // A missing drawable is reported as a game event, but the null is still set, which leaves
        // the cell with no background image.
        if(vectorDrawable==null){
            GameStateEvents.pushEvent(GameEvent.CELL_ARE_DRAWN_WHEN_CREATING_DRAWABLE)
        }
        cellImageView.setImageDrawable(vectorDrawable)

        // This when has no else, so these four branches are every LetterCellUIState value. For
        // example, NORMAL with isSolved=true and isRewardWord=true picks colorTextRewardSolved,
        // while FOCUSED ignores both flags.
        val colorText = when(celldata.uiState){
            LetterCellUIState.NORMAL -> {
                if(!celldata.isSolved) colorTextNormal
                else if(!celldata.isRewardWord) colorTextSolved
                else colorTextRewardSolved
            }
            LetterCellUIState.SELECTED -> {
                if(!celldata.isSolved) colorTextSelected
                else if(!celldata.isRewardWord) colorTextSolved
                else colorTextRewardSolved
            }
            LetterCellUIState.FOCUSED -> colorTextFocused
            LetterCellUIState.BLACK -> colorTextNormal
        }
        textView.setTextColor(colorText)
    }

    fun animateWrong() {
        if(!GlobalController.getIsLowEndDevice()) {
            itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    itemView.context,
                    R.anim.anim_shake_letter_wrong
                )
            )
        }
    }

}
