/*
 * Uploads a profile image and a thumbnail made from it, and returns the image key. It first asks
 * AuthRepository for avatar info that holds two upload URLs. It then PUTs the original file and
 * the thumbnail, in that order, and maps the info to its imgKey.
 */
package com.solvino.sunray.data.usecase.register

import com.solvino.sunray.data.api.model.account.UserAvatarRes
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.usecase.FileGenerator
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.service.services.HTTPService

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.io.FileNotFoundException

import timber.log.Timber

class UploadProfileImageUseCase(
        private val authRepository: AuthRepository,
        private val httpService: HTTPService
) : SingleUseCase<String, FileGenerator>(){

    override fun buildUseCaseSingle(input: FileGenerator?): Single<String> =
        input?.let { fileGenerator ->
            if(!fileGenerator.originalFile.exists()) {
                Single.error(FileNotFoundException("${fileGenerator.originalFile.toString()} not found"))
            } else {
                authRepository.generateAvatarInfo()
                    .flatMap {
                        uploadUserAvatar(it, fileGenerator.originalFile, fileGenerator.thumbnailFileGenerator)
                    }
                    .map {
                        it.imgKey
                    }
            }
        } ?: Single.error(EmptyParamsException())

    /**
     * thumbnailGenerator is called only after the original upload emits. The file it returns is
     * uploaded as-is.
     */
    private fun uploadUserAvatar(
        userAvatarRes: UserAvatarRes,
        profileImageFile: File,
        thumbnailGenerator: (File) -> File
    ) = Timber.d("UploadProfileImageUseCase, uploadUserAvatar").run {
        // The result of the thumbnail PUT is replaced by userAvatarRes. singleOrError requires
        // exactly one item to reach it.
        httpService.put(userAvatarRes.avatarUrl, profileImageFile)
            .flatMap { httpService.put(userAvatarRes.thumbnailUrl, thumbnailGenerator(profileImageFile)) }
            .flatMap { Observable.just(userAvatarRes) }
            .singleOrError()
    }
}
