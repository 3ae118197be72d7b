/*
 * Abstract fragment base that, once its view exists, looks up the progress bar and builds a
 * ContentSelectionController from the global content and currency controllers; both fields stay
 * null until onViewCreated runs.
 */
package id.lanlevo.tts.content.fragment.base

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import id.lanlevo.tts.R
import id.lanlevo.tts.content.fragment.ContentSelectionController
import id.lanlevo.tts.global.GlobalController

abstract class BaseContentFragment : Fragment() {
    var controller: ContentSelectionController? = null
    var progressBar: ProgressBar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.progress_bar)
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion on context throws if the fragment is detached, and each new view
        // creation replaces the controller with a fresh one.
        controller =
            GlobalController.getContentController(this.context!!).let { contentController ->
                ContentSelectionController(
                    contentController,
                    GlobalController.getCurrencyController(
                        this.context!!
                    )
                )
            }
    }
}
