/*
 * Gives the content screens access to the content and currency controllers. Each public method
 * wraps a lookup or action in createObservable, which hands its result to the given subscriber.
 * Each method returns a Disposable that the caller keeps in order to cancel the work.
 */
package id.lanlevo.tts.content.fragment

import id.lanlevo.tts.base.BaseViewController
import id.lanlevo.tts.global.contentmanager.ContentController
import id.lanlevo.tts.global.contentmanager.model.Category
import id.lanlevo.tts.global.currency.CurrencyController
import io.reactivex.rxjava3.disposables.Disposable

class ContentSelectionController(
        private val contentController: ContentController,
        private val currencyController: CurrencyController) : BaseViewController() {

    fun fetchCategoryList(subscriber: (List<Category>) -> Unit): Disposable =
            createObservable(subscriber) {
                contentController.getCategoryList()
            }

    /**
     * Bundles the collab-dialog flag, the id and the level list, so a single subscriber call
     * receives all three.
     */
    fun fetchLevel(categoryId: String, subscriber: (LevelControllerModel) -> Unit): Disposable =
            createObservable(subscriber) {
                LevelControllerModel(contentController.shouldShowCollabDialog(categoryId),
                        categoryId,
                        contentController.getLevelList(categoryId))
            }

    fun purchaseCategory(category: Category, subscriber: (Pair<Boolean, String>) -> Unit): Disposable =
            createObservable(subscriber) {
                buyCategory(category)
            }

    private fun buyCategory(category: Category): Pair<Boolean, String> {
        val result: Boolean
        val message: String

        // Equal counts as enough: with 100 gold and a price of 100, the category is bought. Gold
        // is deducted before the category is unlocked, and nothing changes when gold is short.
        if (currencyController.currentGold >= category.price) {
            currencyController.reduceCurrentGoldBy(category.price)
            contentController.unlockCategory(category.id)

            result = true
            message = "${category.title} telah terbuka"
        } else {
            result = false
            message = "Koin anda tidak cukup"
        }

        return Pair(result, message)
    }
}
