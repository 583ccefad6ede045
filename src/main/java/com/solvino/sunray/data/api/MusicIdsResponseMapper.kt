/*
 * Extracts the id of each music item from a GetMusicIds response and emits the ids as one mutable
 * list, or an error observable on server errors.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.sunrayservice.GetMusicIdsQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class MusicIdsResponseMapper(
    private val repo: GraphqlRepo
): (Response<GetMusicIdsQuery.Data>) -> ObservableSource<out MutableList<String?>?> {
    override fun invoke(response: Response<GetMusicIdsQuery.Data>): ObservableSource<out MutableList<String?>?> {
        if (response.hasErrors()) {
            return Single.error<MutableList<String?>?>(
                Throwable(getApolloError(repo, response.errors?.first()))
            ).toObservable()
        }

        // result stays null unless musics is present, so a response without data or musics becomes
        // a "result is null" error, while an empty musics list emits an empty list.
        var result: MutableList<String?>? = null
        response.data()?.Social()?.musics()?.let {
            result = mutableListOf()
            it.forEach {
                result?.add(it.id())
            }
        }
        return result?.let {
            (Observable.just(it))
        }
            ?: Observable.error(Throwable("result is null"))
    }
}
