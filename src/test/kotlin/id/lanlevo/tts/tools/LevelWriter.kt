package id.lanlevo.tts.tools

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.io.Output
import id.lanlevo.tts.io.model.Position
import id.lanlevo.tts.io.model.Questions
import id.lanlevo.tts.io.model.Secrets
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
 * It also writes the special-word files that SpecialWordManagerImpl reads (writeSpecialWordFiles).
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

    /**
     * Writes the collectible words, the reward words and the image download list from
     * src/test/resources/specialwords/<collectible|reward|download>.txt (one entry a line) to the
     * assets Secrets names, encoded as SpecialWordManagerImpl reads them: Base64 of the entries
     * joined by "\n". Words must be words of shipped levels (reward words: of the categories that
     * GameActivity plays, not daily or etre); an android_asset URL must name a shipped asset.
     */
    @Test
    fun writeSpecialWordFiles() {
        val root = File(System.getProperty("project.root")).canonicalFile
        val levels = File(root, "src/test/resources/levels")
        val words = HashMap<String, MutableSet<String>>()
        levels.walkTopDown().filter { it.isFile && it.name.endsWith(".txt") }.forEach { source ->
            val dir = source.parentFile.name
            parseLevel(source.readText(), source.path).questions.forEach { words.getOrPut(dir) { HashSet() }.add(it.word) }
        }
        val secrets = Secrets()
        mapOf("collectible" to secrets.collectibleFile, "reward" to secrets.rewardFile, "download" to secrets.downloadListFile)
            .forEach { (name, asset) ->
                val entries = File(root, "src/test/resources/specialwords/$name.txt").readLines().map { it.trim() }
                    .filter { it.isNotEmpty() && !it.startsWith("#") }
                entries.forEach { entry ->
                    if (name == "download") {
                        val path = entry.removePrefix("file:///android_asset/")
                        require(path == entry || File(root, "src/main/assets/$path").isFile) { "$name: $entry is not shipped" }
                    } else {
                        val dirs = if (name == "reward") words.keys - setOf("daily", "etre") else words.keys
                        require(dirs.any { entry in words.getValue(it) }) { "$name: $entry is in no shipped level" }
                    }
                }
                val target = File(root, "src/main/assets/$asset")
                target.writeText(Base64.getEncoder().encodeToString(entries.joinToString("\n").toByteArray(Charsets.UTF_8)))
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
