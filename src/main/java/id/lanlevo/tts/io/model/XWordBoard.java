/*
 * Puzzle board built by LoaderFunction from Kryo data. It holds a width, a list of Questions
 * entries and a list of strings for the cells, each with a getter and a setter.
 */
package id.lanlevo.tts.io.model;

import java.util.List;

public class XWordBoard {
    private int width;
    private List<Questions> questions;
    private List<String> cellData;

    /**
     * Kryo needs this empty constructor to create the board before filling its fields.
     */
    public XWordBoard(){}

    public XWordBoard(int width, List<Questions> questions, List<String> cellData) {
        this.width = width;
        this.questions = questions;
        this.cellData = cellData;
    }

    public List<String> getCellData() {
        return cellData;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public int getWidth() {
        return width;
    }

    public void setCellData(List<String> cellData) {
        this.cellData = cellData;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
