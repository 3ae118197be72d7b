/*
 * Data for one crossword entry: its id, number, answer word, clue text, direction and the list of
 * cell positions it covers. All of it is exposed read-only through getters.
 */
package id.lanlevo.tts.io.model;

import java.util.List;

public class Questions {

    private int id;

    private int number;

    private String word;

    private String clue;

    private boolean isHorizontal;

    /**
     * Stays null after the empty constructor until the fields are filled, for example by Kryo when
     * a board is read.
     */
    private List<Position> positions = null;

    /**
     * The empty constructor lets Kryo create an instance before it sets the fields.
     */
    public Questions(){}

    public Questions(int id, int number, String word, String clue, boolean isHorizontal, List<Position> positions) {
        this.id = id;
        this.number = number;
        this.word = word;
        this.clue = clue;
        this.isHorizontal = isHorizontal;
        this.positions = positions;
    }

    public String getClue() {
        return clue;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public String getWord() {
        return word;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }
}
