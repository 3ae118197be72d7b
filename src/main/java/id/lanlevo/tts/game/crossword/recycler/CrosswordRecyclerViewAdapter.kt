/*
 * Holds the crossword grid as a list of LetterCell objects and lets game code change letters,
 * highlight states and solved flags by position. Changes are not pushed through the usual
 * item-change notifications. Instead, a rebind or animation is posted to the main looper and runs
 * on the holder last recorded for that position in hashMapViewHolder. correctPositions and
 * cellCountWithoutBlank are kept in step with typing, hints and setCellData, and isGameComplete
 * compares them. Taps on non-black cells are sent as CELL_CLICKED events through GameStateEvents.
 */
package id.lanlevo.tts.game.crossword.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.lanlevo.tts.R
import id.lanlevo.tts.game.crossword.model.LetterCell
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents

class CrosswordRecyclerViewAdapter(context : Context): RecyclerView.Adapter<CrosswordCellViewHolder>(){

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * addAll stores the caller's LetterCell references, so every change made here also changes
     * those same objects.
     */
    private var listOfCellData : MutableList<LetterCell> = mutableListOf()

    /**
     * Maps each position to the holder that shows it, recorded in onBindViewHolder. Positions
     * never bound, or whose holder was bound to another position since, have no entry.
     */
    private val hashMapViewHolder : HashMap<Int, CrosswordCellViewHolder> = HashMap()
    /**
     * Indices of cells whose letter equals charAns. Because it is a set, confirming the same cell
     * twice still counts once.
     */
    private val correctPositions : HashSet<Int> = HashSet()
    /**
     * Count of non-BLACK cells, which is the target size of correctPositions.
     */
    private var cellCountWithoutBlank = 0

    init {
        // getItemId hashes the cell's content, so a cell's id changes whenever its letter, state
        // or solved flag changes.
        setHasStableIds(true)
    }

    /**
     * The rebind runs later on the main thread and reads the cell as it is at that moment, not as
     * it was when posted.
     */
    private fun notifyPosition(position: Int){
        Handler(Looper.getMainLooper()).post {
            refreshPosition(this, position)
        }
    }

    private fun notifyPositions(positions: List<Int>){
        Handler(Looper.getMainLooper()).post { notifyPositionsLater(positions, this) }
    }

    fun canUseHint(position: Int): Boolean {
        return !listOfCellData[position].isSolved
    }

    fun checkIfCellEmpty(pos: Int): Boolean {
        return listOfCellData[pos].char == null
    }

    fun checkIfCellSolved(pos: Int): Boolean {
        return listOfCellData[pos].isSolved
    }

    fun focusOnCell(position: Int) {
        listOfCellData[position].uiState = LetterCellUIState.FOCUSED
        notifyPosition(position)
    }

    fun getCell(position: Int): LetterCell {
        return listOfCellData[position]
    }

    fun getCellState(position: Int): LetterCellUIState {
        return listOfCellData[position].uiState
    }

    override fun getItemCount(): Int = listOfCellData.size

    /**
     * Each cell is copied with FOCUSED and SELECTED turned back to NORMAL, so a saved grid reloads
     * without highlights. NORMAL and BLACK are kept as they are.
     */
    val letterCellsToBeSaved: java.util.ArrayList<LetterCell> get() {
        val list = ArrayList<LetterCell>()
        listOfCellData.forEach {
            list.add(
                it.copy(
                    uiState = if(it.uiState != LetterCellUIState.FOCUSED && it.uiState != LetterCellUIState.SELECTED){
                        it.uiState
                    }else{
                        LetterCellUIState.NORMAL
                    }
                )
            )
        }
        return list
    }

    fun isCellSolved(newPos: Int): Boolean {
        return listOfCellData[newPos].isSolved
    }

    fun isFocusable(newPos: Int): Boolean {
        return listOfCellData[newPos].uiState == LetterCellUIState.SELECTED
    }

    /**
     * For example, 20 non-black cells with 20 correct positions gives true. Any wrong or empty
     * cell among them gives false.
     */
    val isGameComplete: Boolean get() {
        return correctPositions.size == cellCountWithoutBlank
    }

    /**
     * Empty cells become spaces, and the comparison is exact. For example, 'K','A',null against
     * "KAT" gives "KA ", which is false.
     */
    fun isSolved(word: String, positions: List<Int>): Boolean {
        val answer = StringBuilder()
        positions.forEach {
            answer.append(listOfCellData[it].char ?: ' ')
        }
        return answer.toString() == word
    }

    fun selectLetterCell(positions: List<Int>){
        positions.forEach {
            listOfCellData[it].uiState = LetterCellUIState.SELECTED
        }
        notifyPositions(positions)
    }

    fun selectLetterCell(position: Int){
        listOfCellData[position].uiState = LetterCellUIState.SELECTED
        notifyPosition(position)
    }

    fun setCellData(cellData : List<LetterCell>){
        // The counter and the correct positions are rebuilt from the new grid, so a restored grid
        // counts its filled letters and a new grid keeps nothing of the old one.
        cellCountWithoutBlank = 0
        correctPositions.clear()
        listOfCellData.clear()
        listOfCellData.addAll(cellData)
        listOfCellData.forEachIndexed { position, it ->
            if(it.uiState!= LetterCellUIState.BLACK) {
                cellCountWithoutBlank++
                if (it.char == it.charAns) correctPositions.add(position)
            }
        }
        // Rebinding the visible rows also refills hashMapViewHolder for the new grid.
        notifyDataSetChanged()
    }

    /**
     * Besides clearing the highlight, isSolved makes typeToCell ignore these cells from now on.
     */
    fun setCellsToSolved(positions: List<Int>) {
        positions.forEach {
            listOfCellData[it].uiState = LetterCellUIState.NORMAL
            listOfCellData[it].isSolved = true
        }
        notifyPositions(positions)
    }

    /**
     * Only positions with a recorded holder animate; cells off screen are skipped without error.
     */
    fun triggerCellsCorrectAnswer(positions: List<Int>, isRewardWord: Boolean = false){
        Handler(Looper.getMainLooper()).post { animateCorrectCells(positions, isRewardWord, this) }
    }

    fun triggerCellsWrongAnswer(positions: List<Int>){
        Handler(Looper.getMainLooper()).post { markWrongCells(positions, this) }
    }

    fun typeToCell(character: Char?, position: Int){

        // Typing into a solved cell is ignored. This keeps hinted or completed letters and their
        // entries in correctPositions.
        if(listOfCellData[position].isSolved){
            return
        }

        listOfCellData[position].char = character
        // For example, with charAns 'A', typing 'A' adds the position and then typing 'B' removes
        // it. Typing null clears it whenever an answer is set.
        if(listOfCellData[position].charAns == character){
            correctPositions.add(position)
        }else{
            correctPositions.remove(position)
        }
        notifyPosition(position)
    }

    fun unselectLetterCell(positions: List<Int>){

        positions.forEach {
            listOfCellData[it].uiState = LetterCellUIState.NORMAL
        }
        notifyPositions(positions)
    }

    /**
     * This does not check canUseHint itself and always returns true. The cell is locked as solved
     * with its answer filled in.
     */
    fun useHintOnPosition(position: Int): Boolean {
        listOfCellData[position].isSolved = true
        listOfCellData[position].char = listOfCellData[position].charAns
        correctPositions.add(position)
        notifyPosition(position)
        return true
    }

    override fun getItemId(position: Int): Long {
        val data = listOfCellData[position]

        // The id is the hash of cellId, letter, state and solved flag joined into one string.
        return (""+data.cellId + (data.char ?: ' ') + data.uiState + data.isSolved).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: CrosswordCellViewHolder, position: Int) {
        holder.bind(listOfCellData[position])
        // The listener captures the position from this bind and is replaced the next time the
        // holder is bound.
        holder.itemView.setOnClickListener { view ->
            handleCellClick(
                this,
                position,
                view
            )
        }
        // Removing the holder's old entry first keeps each holder under one position, so a
        // recycled holder is never refreshed for a cell it no longer shows.
        hashMapViewHolder.values.remove(holder)
        hashMapViewHolder[position] = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrosswordCellViewHolder {
        val itemView = inflater.inflate(R.layout.item_crossword_letter, parent , false)
        return CrosswordCellViewHolder(itemView)
    }

    companion object{
        private fun handleCellClick(adapter: CrosswordRecyclerViewAdapter, position : Int, view : View){
            /**
             * Callback ketika cell di click di [CrosswordRecyclerViewAdapter]
             */
            if(adapter.listOfCellData[position].uiState!= LetterCellUIState.BLACK) {
                GameStateEvents.pushEvent(GameEvent.CELL_CLICKED, position)
            }
        }

        private fun notifyPositionsLater(
            positions: List<Int>,
            adapter: CrosswordRecyclerViewAdapter
        ) {
            positions.forEach {

                // Positions with no recorded holder are skipped. They show current data whenever
                // RecyclerView binds them again.
                val viewHolderToRefresh = adapter.hashMapViewHolder[it]
                viewHolderToRefresh?.bind(adapter.listOfCellData[it])
            }
        }

        private fun animateCorrectCells(positions: List<Int>, isReward: Boolean, adapter: CrosswordRecyclerViewAdapter){

            positions.forEach {

                if(!isReward) {
                    adapter.hashMapViewHolder[it]?.animateCorrect()
                }else{
                    adapter.hashMapViewHolder[it]?.animateReward()
                }
            }
        }

        private fun markWrongCells(positions: List<Int>, adapter: CrosswordRecyclerViewAdapter){
            positions.forEach {
                adapter.hashMapViewHolder[it]?.animateWrong()
            }
        }

        private  fun refreshPosition(adapter: CrosswordRecyclerViewAdapter, position: Int) {
            adapter.hashMapViewHolder[position]?.bind(adapter.listOfCellData[position])
        }

    }
}
