/*
 * Shows category cards in a RecyclerView from a private list that addItem appends to and
 * replaceItem updates by id, each time notifying the view. Binding turns each Category into a
 * title, a status line, an id-based drawable and a collab flag for CategoryItemViewHolder, and a
 * tap pushes CATEGORY_SELECTED with that category to ContentStateEvents.
 */
package id.lanlevo.tts.content.fragment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.content.pubsub.ContentEvent
import id.lanlevo.tts.content.pubsub.ContentStateEvents
import id.lanlevo.tts.global.contentmanager.model.Category

class CategoryAdapter(context: Context) : RecyclerView.Adapter<CategoryItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val list = ArrayList<Category>()

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(list: List<Category>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun replaceItem(category: Category) {
        // Index of the first item with the same id; equals the list size when none matches
        var index = 0
        val iterator = list.iterator()
        // Only ids are compared, so the new object may differ in every other field; only the
        // matched position is rebound.
        while (iterator.hasNext() && iterator.next().id != category.id) {
            index++
        }
        list[index] = category
        notifyItemChanged(index)
    }

    private fun getImage(category: Category): Int {
        // Any id not listed here falls back to ic_category_default.
        return when (category.id) {
            "GEO" -> R.drawable.geography
            "IND" -> R.drawable.indonesia
            "ENG-1" -> R.drawable.english
            "HEROES" -> R.drawable.person_ava
            "MINI" -> R.drawable.mini
            "ETRE" -> R.drawable.ankara
            "TECH" -> R.drawable.tech
            "MERK" -> R.drawable.merk
            else -> R.drawable.ic_category_default
        }
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val item = list[position]
        // For example progressCurrent 3 and progressMax 10 give "3/10".
        val progress = "${item.progressCurrent}/${item.progressMax}"
        // Unpaid categories with a price show the lock label instead of the progress
        val title = if (item.price > 0 && !item.isAlreadyPaid) "Terkunci - ${item.price} \uD83E\uDE99" else progress
        holder.bind(item.title, title, getImage(item), item.collab)
        // The listener is replaced on every bind, so a recycled holder reports the category it now
        // shows.
        holder.setClickListener {
            ContentStateEvents.pushEvent(ContentEvent.CATEGORY_SELECTED, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val view = inflater.inflate(R.layout.card_category_selection, parent, false)
        return CategoryItemViewHolder(view)
    }
}
