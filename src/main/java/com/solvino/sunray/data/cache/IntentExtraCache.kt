/*
 * Keeps Bundles in memory instead of inside an Intent. putExtras stores a Bundle under a random
 * UUID and writes only that id into the intent, and getExtras reads the id back and removes the
 * stored Bundle, so each Bundle can be taken once. Both run inside Observable.create, so each
 * subscription repeats the work, and both lock on this instance around the map.
 */
package com.solvino.sunray.data.cache

import android.content.Intent
import android.os.Bundle
import io.reactivex.Observable
import java.util.UUID

class IntentExtraCache {

    companion object {
        const val EXTRA_CACHE_ID = "extra_cache_id"
    }

    /**
     * Null until the first putExtras subscription; getExtras fails with an error while it is null.
     */
    private var bundleMap: MutableMap<String, Bundle>? = null

    fun putExtras(intent: Intent, extras: Bundle): Observable<Intent> {
        return Observable.create<Intent> { emitter ->
            synchronized(this) {
                if (!isMapInit()) {
                    bundleMap = mutableMapOf()
                }
                val id = UUID.randomUUID().toString()
                bundleMap!![id] = extras
                emitter.onNext(intent.putIdToIntent(id))
            }
            emitter.onComplete()
        }
    }

    fun getExtras(intent: Intent): Observable<Bundle> {
        return Observable.create { emitter ->
            synchronized(this) {
                if (!isMapInit()) {
                    emitter.onError(Throwable("Map is not initialize"))
                    return@create
                }

                intent.getIdFromIntent()?.let {
                    val bundle = bundleMap!!.remove(it)
                    if (bundle != null) {
                        emitter.onNext(bundle)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable("Bundle is not in map"))
                        return@create
                    }
                } ?: run {
                    emitter.onError(Throwable("Intent is not included EXTRA_CACHE_ID"))
                    return@create
                }
            }
        }
    }

    private fun isMapInit(): Boolean {
        return bundleMap != null
    }

    /**
     * Changes and returns the same intent: the id is added to its current extras, or to a new
     * Bundle if it has none, and merged back.
     */
    private fun Intent.putIdToIntent(id: String): Intent {
        val extras = if (getExtras() != null) getExtras() else Bundle()
        extras!!.putString(EXTRA_CACHE_ID, id)
        putExtras(extras)
        return this
    }

    private fun Intent.getIdFromIntent(): String? {
        return getExtras()?.getString(EXTRA_CACHE_ID)
    }
}
