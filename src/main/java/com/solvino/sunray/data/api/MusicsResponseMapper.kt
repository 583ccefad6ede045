/*
 * Maps a GetMusics response into one emitted list of Music objects built by asMusic, following the
 * same error and null rules as MusicIdsResponseMapper.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.api.Response
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.sunrayservice.GetMusicsQuery
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class MusicsResponseMapper(
    private val repo: GraphqlRepo
): (Response<GetMusicsQuery.Data>) -> ObservableSource<out MutableList<Music?>?> {
    override fun invoke(response: Response<GetMusicsQuery.Data>): ObservableSource<out MutableList<Music?>?> {
        if (response.hasErrors()) {
            return Single.error<MutableList<Music?>?>(
                Throwable(getApolloError(repo, response.errors?.first()))
            ).toObservable()
        }

        // result is null only when data, Social or musics is missing, and that case emits an
        // error; an empty musics list emits an empty list instead.
        var result: MutableList<Music?>? = null
        response.data()?.Social()?.musics()?.let {
            result = mutableListOf()
            it.forEach {
                result?.add(it.asMusic())
            }
        }
        return result?.let {
            (Observable.just(it))
        }
            ?: Observable.error(Throwable("result is null"))
    }

}
