/*
 * Turns a parsed crossword board into the domain model. Each question becomes a DomainQuestion
 * whose positions are rebuilt as DomainPosition values, and the board's cellData and width pass
 * through unchanged.
 */
package id.lanlevo.tts.io.model

import id.lanlevo.tts.crossword_data.model.CrosswordDataModel
import id.lanlevo.tts.crossword_data.model.DomainPosition
import id.lanlevo.tts.crossword_data.model.DomainQuestion

object Converter {

    /**
     * Each question's positions are copied into a new list and handed over whole as
     * domainPositions.
     */
    fun convertIOClassToDomainClass(ioClass: XWordBoard) : CrosswordDataModel {
        // Questions are appended in the board's own order, so the domain list keeps the same
        // sequence and indexes as ioClass.questions.
        val questions = arrayListOf<DomainQuestion>()
        ioClass.questions.forEach {
            val positions = arrayListOf<DomainPosition>()
            it.positions.forEach { pos ->
                positions.add(
                    DomainPosition(
                        c = pos.c.toString(),
                        x = pos.x,
                        y = pos.y
                    )
                )
            }
            questions.add(
                DomainQuestion(
                    id = it.id,
                    isHorizontal = it.isHorizontal,
                    number = it.number,
                    word = it.word,
                    clue = it.clue,
                    domainPositions = positions
                )
            )
        }

        return CrosswordDataModel(
            cellData = ioClass.cellData,
            domainQuestions = questions,
            width = ioClass.width
        )
    }
}
