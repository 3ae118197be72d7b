package id.lanlevo.tts.tools

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.io.Output
import id.lanlevo.tts.io.model.Position
import id.lanlevo.tts.io.model.Questions
import id.lanlevo.tts.io.model.XWordBoard
import org.junit.Test
import java.io.File
import java.util.Base64

/**
 * Writes the level files that the app ships (src/main/assets/<dir>/<n>.cxt) from their sources in
 * src/test/resources/levels/<dir>/<n>.txt, encoded as LoaderFunction reads them: Base64 of a Kryo
 * writeObject of an XWordBoard, classes registered in LoaderFunction's order.
 *
 * A source holds "size N" (the board is N x N), then one line a word: "across|down X Y WORD clue".
 * Numbers follow the start cells in row order; ids run 1..n by number, across before down.
 *
 * A tool, left out of the normal test run; from the repository root:
 *   mvn -B verify -Dtest=LevelWriter -Dsurefire.failIfNoSpecifiedTests=false
 */
class LevelWriter {
    @Test
    fun writeLevelFiles() {
        val root = File(System.getProperty("project.root")).canonicalFile
        val sources = File(root, "src/test/resources/levels")
        sources.walkTopDown().filter { it.isFile && it.name.endsWith(".txt") }.sorted().forEach { source ->
            val relative = source.relativeTo(sources).path.removeSuffix(".txt")
            val target = File(root, "src/main/assets/$relative.cxt")
            target.parentFile.mkdirs()
            target.writeText(encodeLevel(parseLevel(source.readText(), relative)))
            println("wrote $target")
        }
    }
}

private class Entry(val across: Boolean, val x: Int, val y: Int, val word: String, val clue: String)

fun parseLevel(text: String, name: String): XWordBoard {
    var size = 0
    val entries = ArrayList<Entry>()
    text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
        val parts = line.split(Regex("\\s+"), limit = 5)
        if (parts[0] == "size") {
            size = parts[1].toInt()
        } else {
            require(parts.size == 5 && parts[0] in setOf("across", "down")) { "$name: bad line '$line'" }
            entries.add(Entry(parts[0] == "across", parts[1].toInt(), parts[2].toInt(), parts[3], parts[4]))
        }
    }
    require(size > 0 && entries.isNotEmpty()) { "$name: no size or no words" }
    val cells = arrayOfNulls<Char>(size * size)
    entries.forEach { e ->
        require(e.word == e.word.uppercase()) { "$name: ${e.word} is not uppercase" }
        // the keyboard holds 11 keys, filled from the focused word's letters
        require(e.word.length <= 11) { "$name: ${e.word} is longer than the keyboard" }
        e.word.forEachIndexed { i, c ->
            val x = if (e.across) e.x + i else e.x
            val y = if (e.across) e.y else e.y + i
            require(x in 0 until size && y in 0 until size) { "$name: ${e.word} leaves the board" }
            val old = cells[y * size + x]
            require(old == null || old == c) { "$name: ${e.word} clashes at $x,$y ($old/$c)" }
            cells[y * size + x] = c
        }
    }
    val starts = entries.map { it.y * size + it.x }.distinct().sorted()
    val ordered = entries.sortedWith(compareBy({ starts.indexOf(it.y * size + it.x) }, { !it.across }))
    val questions = ArrayList<Questions>()
    ordered.forEachIndexed { index, e ->
        val positions = ArrayList<Position>()
        e.word.forEachIndexed { i, c -> positions.add(Position(c, if (e.across) e.x + i else e.x, if (e.across) e.y else e.y + i)) }
        questions.add(Questions(index + 1, starts.indexOf(e.y * size + e.x) + 1, e.word, e.clue, e.across, positions))
    }
    return XWordBoard(size, questions, ArrayList(cells.map { it?.toString() ?: "" }))
}

fun encodeLevel(board: XWordBoard): String {
    val kryo = Kryo()
    kryo.register(Position::class.java)
    kryo.register(Questions::class.java)
    kryo.register(XWordBoard::class.java)
    kryo.register(ArrayList::class.java)
    val output = Output(4096, -1)
    kryo.writeObject(output, board)
    return Base64.getEncoder().encodeToString(output.toBytes())
}
