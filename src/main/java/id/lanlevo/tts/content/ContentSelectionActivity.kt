/*
 * Screen that hosts the category and level selection fragments in mainContainer and acts on events
 * from ContentStateEvents. receivedEvent opens a level list, offers a purchase dialog, explains
 * why a level is locked, shows the collab notice, or launches a game activity. The event
 * subscription lives from onStart to onStop. At most one bottom sheet is tracked, and it is
 * dismissed on pause. A parcel from the home screen, guarded by a global flag, opens the level
 * list and starts that game directly.
 */
package id.lanlevo.tts.content

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.R
import id.lanlevo.tts.content.fragment.CategorySelectionFragment
import id.lanlevo.tts.content.fragment.LevelSelectionFragment
import id.lanlevo.tts.content.pubsub.ContentEvent
import id.lanlevo.tts.content.pubsub.ContentStateEventListener
import id.lanlevo.tts.content.pubsub.ContentStateEvents
import id.lanlevo.tts.game.CollabGameActivity
import id.lanlevo.tts.game.GameActivity
import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.contentmanager.ContentController
import id.lanlevo.tts.global.contentmanager.model.Category
import id.lanlevo.tts.global.contentmanager.model.LevelMaster
import id.lanlevo.tts.global.savegame.LastPlayedModel
import id.lanlevo.tts.global.savegame.SaveGameController
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContentSelectionActivity: AppCompatActivity(), ContentStateEventListener {
    /**
     * Both controllers are set in onCreate, which runs before onStart subscribes to events, so
     * event handlers can use them.
     */
    private lateinit var contentController: ContentController
    private lateinit var saveGameController: SaveGameController
    /**
     * This holds the open sheet so onPause can dismiss it.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null
    /**
     * This is null before the first onStart. onStop disposes it but keeps the reference, so
     * onStart also checks isDisposed before it subscribes again.
     */
    private var contentEventListenerDisposable: Disposable? = null

    /**
     * This uses the tag given in showCategoryFragment and yields null if no fragment with that tag
     * is found or it is of another type.
     */
    private fun getCategoryFragment(): CategorySelectionFragment? {
        return supportFragmentManager.findFragmentByTag("categorySelection") as? CategorySelectionFragment
    }

    private fun displayCannotOpenLevel(categoryId: String, levelId: String, openAtTimestamp: Long) {
        // A zero timestamp selects the message about finishing all earlier levels instead of an
        // unlock time.
        if (openAtTimestamp == 0L) {
            Snackbar.make(
                findViewById(R.id.parent),
                "Level hanya bisa di akses setelah menyelesaikan semua level sebelumnya",
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            val date = Date(openAtTimestamp)
            // The Z pattern appends the device's numeric zone offset to the local time.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.getDefault())
            val openTime = simpleDateFormat.format(date)
            contentController.getCategoryName(categoryId)
            Snackbar.make(
                findViewById(R.id.parent),
                "Level $levelId hanya bisa di mainkan setelah tanggal $openTime",
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The trailing lambda passed to the dialog resets currentBottomSheet to null.
     */
    private fun displayGenericDialog(titleText: String, messageText: String, yesText: String, noText: String, @DrawableRes imageResources: Int?, canDismiss: Boolean, yesOnClick: () -> Unit, noOnClick: () -> Unit) {
        currentBottomSheet = YesNoBottomSheetDialog(titleText, messageText, yesText, noText, imageResources, canDismiss, yesOnClick, noOnClick, {
            currentBottomSheet = null
        })
        currentBottomSheet
                ?.show(supportFragmentManager, "HomeStoreBottomSheetDialog")
    }

    private fun showBuyDialog(category: Category) {
        val categoryTitle = category.title
        return displayGenericDialog(
            categoryTitle,
            "$categoryTitle masih terkunci, kamu bisa membuka dengan ${category.price} \uD83E\uDE99",
            "Beli ${category.price} \uD83E\uDE99",
            "Nanti Saja",
            R.drawable.coin,
            true,
            {
                // The purchase is handed to the category fragment, so if that fragment is not
                // found, confirming does nothing.
                val categoryFragment = getCategoryFragment()
                categoryFragment?.categoryBuyClicked(category)
            },
            { },
        )
    }

    private fun showCollabDialog(categoryId: String) {
        val categoryTitle = contentController.getCategoryName(categoryId)
        return displayGenericDialog(
                categoryTitle.toString(),
                "$categoryTitle pada level dengan tanda \uD83C\uDF81 selain asyik juga berhadiah buat kamu yang beruntung loh! \n\nMainkan untuk mengikuti sayembara mingguannya.\n\nJangan lupa baca dan ikuti tata cara sayembara di dalam permainan ya.",
                "Mengerti",
                "",
                R.drawable.hadiah,
                true,
                { },
                { },
        )
    }

    private fun showCategoryFragment(appInit: Boolean = false) {
        // On first creation the fragment is added without a back stack entry, so Back from it
        // leaves the activity. Later calls replace the container and push an entry.
        if (appInit) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.mainContainer, CategorySelectionFragment.newInstance(), "categorySelection")
                    .commit()
        } else {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.mainContainer, CategorySelectionFragment.newInstance(), "categorySelection")
                    .addToBackStack("categorySelection")
                    .commit()
        }
    }

    /**
     * This is pushed on the back stack so Back returns to the previous fragment.
     */
    private fun showLevelSelectionFragment(categoryId: String) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, LevelSelectionFragment.newInstance(categoryId), "levelSelection")
                .addToBackStack("levelSelection")
                .commit()
    }

    private fun startGame(categoryId: String, levelId: String, levelPath: String, levelState: Int,
                          isCollab: Boolean, isImageCategory: Boolean) {
        // State 1 deletes the level's saved data before launch, and any other state keeps it.
        if (levelState == 1) {
            saveGameController.deleteSavedData(categoryId, levelId)
        }

        // Collab levels open a separate activity that receives no image flag and no level state.
        if (isCollab) {
            startActivity(CollabGameActivity.getIntent(this, categoryId, levelId, levelPath, contentController.getCategoryName(categoryId)))
        } else {
            startActivity(GameActivity.getIntent(this, categoryId, levelId, levelPath, contentController.getCategoryName(categoryId), isImageCategory, levelState))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_selection)

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragments, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            showCategoryFragment(true)
        }

        saveGameController = GlobalController.getSaveGameController(applicationContext)
        contentController = GlobalController.getContentController(applicationContext)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onPause() {
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        currentBottomSheet?.dismissAllowingStateLoss()
        currentBottomSheet = null
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        if (contentEventListenerDisposable == null || contentEventListenerDisposable?.isDisposed == true) {
            contentEventListenerDisposable = ContentStateEvents.subscribe(this)
        }

        // When come from HomeActivity
        val parcel = intent.getParcelableExtra<LastPlayedModel>("PARCEL_FROM_HOME")
        // Both the parcel and the global flag are required. Clearing both first stops a later
        // onStart, for example after returning from the game, from launching it again.
        if (parcel != null && GlobalController.openGameFromHome) {
            GlobalController.openGameFromHome = false
            intent.removeExtra("PARCEL_FROM_HOME")

            // The level list is pushed first, so Back from the game lands on it. State 0 skips the
            // save deletion in startGame, and false always opens GameActivity.
            showLevelSelectionFragment(parcel.categoryId)
            startGame(parcel.categoryId, parcel.levelId,
                    contentController.getLevelPath(parcel.categoryId, parcel.levelId),
                    0, false,
                    contentController.isImageCategory(parcel.categoryId))
        }
    }

    override fun onStop() {
        // Together with onStart, this means events are handled only between onStart and onStop.
        contentEventListenerDisposable?.dispose()
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun receivedEvent(event: Pair<ContentEvent, Any?>?, withError: Throwable?) {
        // A null event carries only an error, which is printed and recorded. The elvis return
        // skips recording when the error is null too.
        if (event == null) {
            withError?.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(withError ?: return)
            return
        }

        val (eventType, payload) = event
        when (eventType) {
            // The payload type depends on the event: LevelMaster for level events, Category for
            // category selection, and a category id String for the collab dialog. A mismatch
            // throws ClassCastException.
            ContentEvent.LEVEL_SELECTED -> startGame(
                (payload as LevelMaster).categoryId,
                payload.id,
                payload.path,
                payload.state,
                payload.collab,
                payload.isImagedCategory)
            ContentEvent.CATEGORY_SELECTED -> {
                val category = payload as Category
                // Categories that are already paid, or priced 0 or less, open directly. An unpaid
                // category priced 50 shows the buy dialog instead.
                if (category.isAlreadyPaid || category.price <= 0) {
                    showLevelSelectionFragment(category.id)
                } else {
                    showBuyDialog(category)
                }
            }
            ContentEvent.CANNOT_SELECT_LEVEL -> {
                payload as LevelMaster
                displayCannotOpenLevel(payload.categoryId, payload.id, payload.openAtTimestamp)
            }
            ContentEvent.SHOW_COLLAB_DIALOG -> showCollabDialog(payload as String)
        }
    }
}
