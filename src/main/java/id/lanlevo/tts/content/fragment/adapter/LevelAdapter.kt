/*
 * Shows level cards in a RecyclerView from a private list that setItem replaces wholesale, using
 * stable ids to match rows across updates; each new holder loads its colours from the context
 * before it is bound.
 */
package id.lanlevo.tts.content.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.global.contentmanager.model.LevelMaster

class LevelAdapter(val context: Context) : RecyclerView.Adapter<LevelItemViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        val item = list[position]
        // Hash of id, state and categoryId joined as one string, so a level whose state changes
        // gets a new id and is treated as a different row.
        return (item.id + item.state + item.categoryId).hashCode().toLong()
    }

    private val list = ArrayList<LevelMaster>()
    private val inflater = LayoutInflater.from(context)

    fun setItem(list: List<LevelMaster>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LevelItemViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelItemViewHolder {
        val view = inflater.inflate(R.layout.card_level_selection, parent, false)
        val holder = LevelItemViewHolder(view)
        holder.setupColor(context)
        return holder
    }
}
