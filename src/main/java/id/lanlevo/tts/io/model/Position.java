package id.lanlevo.tts.io.model;

/**
 * One cell of a clue: its letter and its column (x) and row (y) on the board. Kryo rebuilds it
 * through the no-arg constructor.
 */
public class Position {

    private char c;

    private int x;

    private int y;

    public Position(){}

    public Position(char c, int x, int y) {
        this.c = c;
        this.x = x;
        this.y = y;
    }

    public char getC() {
        return c;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
