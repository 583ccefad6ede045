/*
 * Shows likes, collects or comments for one item, chosen by the id, item type and interaction type
 * that createIntent puts in the extras. The view model reads those extras and exposes flags
 * (fromBottom, showFooter, fromCollect) that pick the list direction, the footer, the title and
 * the button texts. User input from swipe refresh, the action button, comment typing and comment
 * sending goes through Rx subscriptions to helper listener objects that receive this activity.
 * View model LiveData comes back through observer objects. Fetches and posts run on the io
 * scheduler, and their results are processed on the main thread by processFetchInteractionsResult.
 */
package com.solvino.sunray.journey.commonui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvino.sunray.model.basic.Interaction
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.model.basic.Collect
import com.solvino.sunray.model.basic.Comment
import com.solvino.sunray.model.basic.Like
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.ImeUtils
import com.solvino.sunray.utils.extension.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.MultiTypeAdapter
import androidx.viewbinding.ViewBinding

class ListInteractionsActivity : BaseActivity<ViewBinding>() {

    /**
     * Parcels as its constant name and is read back with valueOf. Renaming a constant breaks
     * reading a parcel written under the old name, and a null string fails at the !! check.
     */
    enum class ItemType : android.os.Parcelable {
        TYPE_CREATION, TYPE_JOURNEY;

        override fun describeContents() = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
            writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = ItemTypeCreator()
        }

        class ItemTypeCreator : android.os.Parcelable.Creator<ItemType> {
            override fun createFromParcel(source: android.os.Parcel): ItemType = ItemType.valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ItemType?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same by-name parceling scheme as ItemType.
     */
    enum class InteractionType : android.os.Parcelable {
        TYPE_LIKE, TYPE_COLLECT, TYPE_COMMENT;

        override fun describeContents() = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
            writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = InteractionTypeCreator()
        }

        class InteractionTypeCreator : android.os.Parcelable.Creator<InteractionType> {
            override fun createFromParcel(source: android.os.Parcel): InteractionType = InteractionType.valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<InteractionType?> = arrayOfNulls(size)
        }
    }

    companion object {
        const val EXTRA_ITEM_ID = "extra_item_id"
        const val EXTRA_ITEM_TYPE = "extra_item_type"
        const val EXTRA_INTERACTION_TYPE = "extra_interaction_type"

        /**
         * Both enums travel as Parcelables under the public EXTRA_ constants, so any code that
         * reads them must use the same keys.
         */
        fun createIntent(context: Context, id: String, itemType: ItemType, interactionType: InteractionType): Intent =
                Intent(context, ListInteractionsActivity::class.java).also {
                    it.putExtras(
                            Bundle().apply {
                                putString(EXTRA_ITEM_ID, id)
                                putParcelable(EXTRA_ITEM_TYPE, itemType)
                                putParcelable(EXTRA_INTERACTION_TYPE, interactionType)
                            }
                    )
                }
    }

    /**
     * Assigned at the start of onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    public override lateinit var viewModel: ListInteractionsViewModel

    /**
     * Each lazy lookup runs once, on first access, and its result is cached for the life of the
     * activity.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val rvInteraction by lazy { findViewById<RecyclerView>(R.id.rvInteraction) }
    private val layoutInteractionFooter by lazy { findViewById<View>(R.id.layoutInteractionFooter) }
    private val layoutCommentFooter by lazy { findViewById<View>(R.id.layoutCommentFooter) }
    private val toolbarTitle by lazy { findViewById<TextView>(R.id.toolbarTitle) }
    /**
     * These two are internal rather than private, so other classes in the module can reach them.
     */
    internal val actionBtn by lazy { findViewById<ToggleButton>(R.id.actionBtn) }
    internal val layoutRefresh by lazy { findViewById<SwipeRefreshLayout>(R.id.layoutRefresh) }
    private val users_comment by lazy { findViewById<EditText>(R.id.users_comment) }
    private val comment by lazy { findViewById<View>(R.id.comment) }

    /**
     * Registers one binder per model class. All three open the follower profile through an
     * implicit action with "user_id". A row whose user or user id is null does nothing when
     * clicked.
     */
    private val multiTypeAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(Like::class.java, LikeCollectBinder<Like>().apply {
                setOnItemClickListener { interaction ->
                    interaction.user?.id?.let {
                        // This is an implicit intent, so startActivity throws
                        // ActivityNotFoundException if no installed activity declares this action.
                        startActivity(Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE").apply {
                            putExtra("user_id", it)
                        })
                    }
                }
            })
            register(Comment::class.java, CommentBinder().apply {
                setOnItemClickListener { interaction ->
                    interaction.user?.id?.let {
                        startActivity(Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE").apply {
                            putExtra("user_id", it)
                        })
                    }
                }
            })
            register(Collect::class.java, LikeCollectBinder<Collect>().apply {
                setOnItemClickListener { interaction ->
                    interaction.user?.id?.let {
                        startActivity(Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE").apply {
                            putExtra("user_id", it)
                        })
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // extractIntent runs before any of the fromBottom, showFooter or fromCollect flags below
        // are read.
        viewModel = getViewModel(this, ListInteractionsViewModel::class.java).apply {
            extractIntent(intent)
        }

        setSupportActionBar(toolbar)
        // The built-in title is hidden because toolbarTitle shows the screen name.
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        toolbar.setNavigationOnClickListener(
                NavigateBackListener(this)
        )

        // Setup RecyclerView
        rvInteraction.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, viewModel.fromBottom).also {
            // With fromBottom, reverseLayout and stackFromEnd are both true.
            if (viewModel.fromBottom) {
                it.stackFromEnd = true
            }
        }

        rvInteraction.adapter = multiTypeAdapter

        // The checks run in order and the first true flag wins. For example, showFooter with
        // fromBottom also true still gets the likes footer. If no flag is true, no footer is shown
        // and the title keeps its layout default.
        if (viewModel.showFooter) {
            layoutInteractionFooter.show()
            toolbarTitle.setText(R.string.title_likes)
            // The ToggleButton switches its label between the on and off texts as its checked
            // state changes.
            actionBtn.setText(R.string.text_like)
            actionBtn.setTextOn(getString(R.string.text_liked))
            actionBtn.setTextOff(getString(R.string.text_like))
        } else if (viewModel.fromBottom) {
            layoutCommentFooter.show()
            toolbarTitle.setText(R.string.title_comments)
        } else if (viewModel.fromCollect) {
            layoutInteractionFooter.show()
            toolbarTitle.setText(R.string.title_collects)
            actionBtn.setText(R.string.text_collect)
            actionBtn.setTextOn(getString(R.string.text_collected))
            actionBtn.setTextOff(getString(R.string.text_collect))
        }

        // The three ActionClickListener instances share one class and differ only in their integer
        // argument. Every subscription goes through addToDisposables together with the activity's
        // other subscriptions.
        addToDisposables(
                RxSwipeRefreshLayout.refreshes(layoutRefresh)
                        .subscribe(
                                ActionClickListener(0, this)
                        ),
                RxView.clicks(actionBtn)
                        .subscribe(ActionClickListener(1, this)),
                RxTextView.afterTextChangeEvents(users_comment)
                        .subscribe(CommentTextWatcher(this)),
                RxView.clicks(comment).subscribe(ActionClickListener(2, this))
        )

        // The list goes to ListObserver. The other three LiveData share ViewModelObserver and are
        // told apart by its integer argument.
        viewModel.interactions.observe(this, ListObserver(this))
        viewModel.interactionAddSuccess.observe(this, ViewModelObserver(0, this))
        viewModel.commentText.observe(this, ViewModelObserver(1, this))
        viewModel.refreshing.observe(this, ViewModelObserver(2, this))

        fetchInteractions()
    }

    /**
     * A null observable from the view model means nothing is fetched, so the else branch resets
     * refreshing and the swipe spinner stops.
     */
    private fun fetchInteractions() {
        viewModel.fetchInteractions()?.let {
            viewModel.refreshing.value = true
            addToDisposables(
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // Both doOnNext and doOnError reset refreshing, so the spinner
                                // stops on success and on failure.
                                viewModel.refreshing.value = false
                            }
                            .doOnError {
                                viewModel.refreshing.value = false
                            }
                            .subscribe({
                                // Runs on the main thread because of observeOn, so the view model
                                // can update LiveData directly.
                                viewModel.processFetchInteractionsResult(it)
                            }, FetchErrorConsumer)
            )
        } ?: run { viewModel.refreshing.value = false }
    }


    /**
     * Both arguments are passed unchanged to addInteraction. The waiting dialog appears only when
     * that call returns an observable, and it is hidden again on success or error.
     */
    fun postInteraction(refresh:Boolean = false, str:String = "") {
        viewModel.addInteraction(refresh, str)?.let {
            showWaitingDialog()
            addToDisposables(
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                hideWaitingDialog()
                                // Only in comment mode is the input cleared and the keyboard
                                // hidden after a successful post.
                                if (viewModel.fromBottom) {
                                    users_comment.text.clear()
                                    ImeUtils.hideKeyboard(this)
                                }
                            }
                            .doOnError { hideWaitingDialog() }
                            .subscribe({
                                // A post response goes through the same processing as a fetch
                                // result.
                                viewModel.processFetchInteractionsResult(it)
                            }, PostErrorConsumer)
            )
        }
    }

    fun showInteractions(interactions: List<Interaction>) {
        // The adapter keeps the given list reference, and notifyDataSetChanged redraws every row.
        multiTypeAdapter.items = interactions
        multiTypeAdapter.notifyDataSetChanged()
    }
    /**
     * The SAM lambda supplies the binding's root view. The layout is inflated with no parent.
     */
    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_list_interactions, null) }
}
