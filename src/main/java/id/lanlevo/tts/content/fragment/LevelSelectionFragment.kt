/*
 * Shows the levels of one category as a grid and fetches them again each time the fragment
 * resumes. The category id comes from the Bundle that newInstance writes and onCreate reads.
 * onResume shows the progress bar and asks the controller for the levels; onLevelsLoaded then sets
 * the adapter items, hides the bar and may push a SHOW_COLLAB_DIALOG event. Subscriptions go into
 * compositeDisposable, which is created in onViewCreated before the first onResume and disposed in
 * onDestroyView.
 */
package id.lanlevo.tts.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.content.fragment.adapter.GridSpacingItemDecoration
import id.lanlevo.tts.content.fragment.adapter.LevelAdapter
import id.lanlevo.tts.content.fragment.base.BaseContentFragment
import id.lanlevo.tts.content.pubsub.ContentEvent
import id.lanlevo.tts.content.pubsub.ContentStateEvents
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Content of R.layout.fragment_level_selection
 */

class LevelSelectionFragment : BaseContentFragment() {

    companion object {
        @JvmStatic
        fun newInstance(categoryIdParam: String): LevelSelectionFragment {
            val args = Bundle().also {
                it.putString(CATEGORY_ID, categoryIdParam)
            }

            val fragment = LevelSelectionFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Key shared by newInstance and onCreate; both must use it for the id to arrive.
         */
        private const val CATEGORY_ID = "categoryId"
    }

    private var adapter: LevelAdapter? = null
    private lateinit var categoryId: String
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Chosen from the horizontal dots per inch: an xdpi of 280 or less gives 4 columns, and 300
     * gives 5. The value is computed on each access, so onCreateView copies it into a local to
     * give the layout manager and the decoration the same count.
     */
    private val columnCount: Int
        get() {
            val displayMetrics = resources.displayMetrics
            return if (displayMetrics.xdpi <= 280) 4 else 5
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Throws if the arguments lack the id; newInstance always puts it.
            categoryId = it.getString(CATEGORY_ID)!!
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = layoutInflater.inflate(R.layout.fragment_level_selection, parent,
                false)
        val levelRecyclerView = contentView.findViewById<RecyclerView>(R.id.levelRecyclerView)
        val columnCount = columnCount

        adapter = LevelAdapter(requireContext())
        levelRecyclerView.layoutManager = GridLayoutManager(requireContext(), columnCount)
        levelRecyclerView.adapter = adapter
        levelRecyclerView.addItemDecoration(GridSpacingItemDecoration(columnCount, 25, true))

        return contentView
    }

    override fun onDestroyView() {
        compositeDisposable.dispose()
        controller = null
        adapter = null
        progressBar = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = "Level"

        progressBar?.visibility = View.VISIBLE
        // Runs on every resume, not only the first, so returning to this screen fetches the levels
        // again.
        controller?.fetchLevel(categoryId) {
            onLevelsLoaded(it)
        }?.let {
            compositeDisposable.add(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    private fun onLevelsLoaded(model: LevelControllerModel) {
        adapter?.setItem(model.levels)
        progressBar?.visibility = View.GONE

        // The dialog is not shown here; only the event carrying the category id is pushed to
        // ContentStateEvents.
        if (model.shouldShowCollabDialog) {
            ContentStateEvents.pushEvent(ContentEvent.SHOW_COLLAB_DIALOG, model.categoryId)
        }
    }
}
