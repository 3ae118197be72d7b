/*
 * Shows a vertical list of categories and lets the user buy one. Once the view exists,
 * onViewCreated asks the controller for the category list, then hands the result to the adapter
 * and hides the progress bar. A buy click asks the controller to purchase the category; on success
 * the item is marked as paid in the adapter, and the returned message is toasted in either case.
 * Every subscription goes into compositeDisposable, which onViewCreated creates and onDestroyView
 * disposes, so requests start only after the view is created and end with it.
 */
package id.lanlevo.tts.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.content.fragment.adapter.CategoryAdapter
import id.lanlevo.tts.content.fragment.base.BaseContentFragment
import id.lanlevo.tts.global.contentmanager.model.Category
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Content of R.layout.fragment_category_selection_selection
 */

class CategorySelectionFragment : BaseContentFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CategorySelectionFragment {
            val args = Bundle()

            val fragment = CategorySelectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nullable so onDestroyView can drop it; it is set in onCreateView, so list updates reach it
     * only while the view exists.
     */
    private var adapter: CategoryAdapter? = null
    /**
     * Recreated in each onViewCreated; disposing it in onDestroyView ends every pending fetch and
     * purchase of that view.
     */
    lateinit var compositeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = layoutInflater.inflate(R.layout.fragment_category_selection_selection, parent,
                false)
        val categoryRecyclerView = contentView.findViewById<RecyclerView>(R.id.categoryRecyclerView)

        adapter = CategoryAdapter(requireContext())
        categoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        categoryRecyclerView.adapter = adapter
        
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
        activity?.title = "Kategori"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compositeDisposable = CompositeDisposable()

        // The safe call skips both the fetch and the add when controller is null, for example
        // after onDestroyView has cleared it.
        controller?.fetchCategoryList {
            onCategoryListLoaded(it)
        }?.let {
            compositeDisposable.add(it)
        }
    }

    private fun onCategoryListLoaded(items: List<Category>) {
        adapter?.addItem(items)
        progressBar?.visibility = View.GONE
    }

    /**
     * On success the category is copied with isAlreadyPaid = true and swapped into the adapter, so
     * the list shows it as owned without a reload; on failure the list stays as it is.
     */
    fun categoryBuyClicked(category: Category) {
        controller?.purchaseCategory(category) {
            if (it.first) {
                val purchasedCategory = category.copy(isAlreadyPaid = true)
                adapter?.replaceItem(purchasedCategory)
            }
            // it.second is the controller's message, shown for both the success and the failure
            // case.
            Toast.makeText(context, it.second, Toast.LENGTH_SHORT).show()
        }?.let {
            compositeDisposable.add(it)
        }
    }
}
