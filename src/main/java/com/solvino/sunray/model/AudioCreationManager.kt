/*
 * Caches audio files chosen by the user in a private folder, keyed by id, and installs one of them
 * at a time into a bundle folder that a transmission service then picks up. Installing wipes the
 * bundle folder, moves the cached file in under its MD5 name, writes a JSON config that lists that
 * file and renames the config to its own MD5 name, then starts the service with an install action.
 * The chosen id goes into settings before the work starts and is rolled back on failure. All Rx
 * subscriptions are held in one CompositeDisposable.
 */
package com.solvino.sunray.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.communication.TransmissionService
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.utils.DownloadUtil
import com.solvino.sunray.utils.FileUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

class AudioCreationManager(private val context: Context) {

    @Inject
    protected lateinit var appSettings: AppSettings

    /**
     * Cached downloads live here, named from the id and suffix, e.g. id 42 is stored as 42.ROM.
     */
    private val audioCreationRootDir: File =
        File(SunrayApplication.getAppContext().filesDir, "audio_creation")

    /**
     * Bundle folder that every install and uninstall deletes as a whole, so it only ever holds the
     * files of the latest install.
     */
    private val audioBundleDir: File =
        File(FileUtils.getInstalledFolderPath(context, "9") + ".bundle")

    private val compositeDisposable = CompositeDisposable()

    init {
        // Injection runs in init so that appSettings is set before any public method reads it.
        val appComponent = (SunrayApplication.getAppContext() as SunrayApplication).appComponent
        appComponent.inject(this)
    }

    fun saveAudioFile(uri: Uri, audioId: Int) {
        val fileName = "$audioId.$AUDIO_FILE_SUFFIX"
        val file = File(audioCreationRootDir, fileName)
        // A file already cached for this id is reused as is, and the download is skipped.
        if (file.exists()) return

        // Failures are only logged; the caller gets no result or callback.
        DownloadUtil.downloadMusicFile(context, uri, file)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onSuccess = {
                    Timber.d("$file saved.")
                }
            )
            .addTo(compositeDisposable)
    }

    fun installAudioCreation(audioId: Int) {
        // Installing the id already recorded in settings does nothing, so the bundle is not wiped
        // and rebuilt.
        if (audioId == appSettings.audioId) {
            Timber.d("id $audioId is already installed")
            return
        }

        // The previous id is kept for the rollback in onError.
        val previousAudioId = appSettings.audioId
        appSettings.audioId = audioId

        uninstallAudioCreationSource()
            .flatMap {
                Single.create<String> {
                    val fileName = "$audioId.$AUDIO_FILE_SUFFIX"
                    val file = File(audioCreationRootDir, fileName)

                    // The copy in the bundle is named by the content hash, e.g. a hash abc gives
                    // abc.ROM, and that name is passed on to the config.
                    val md5FileName = "${FileUtils.calculateMD5(file)}.$AUDIO_FILE_SUFFIX"
                    FileUtils.moveFile(
                        FileInputStream(file),
                        File(audioBundleDir, md5FileName).absolutePath
                    )
                    it.onSuccess(md5FileName)
                }
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                generateConfigFile(audioId, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                Single.create<Boolean> {
                    val intent =
                        Intent(SunrayApplication.getAppContext(), TransmissionService::class.java)
                    intent.action = "com.solvino.sunray.intent.action.INSTALL_CREATION"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    SunrayApplication.getAppContext().startService(intent)
                    it.onSuccess(true)
                }
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    if (appSettings.audioId == audioId) {
                        // Rolls back only if settings still hold this id, so an id set by a later
                        // install is not overwritten.
                        appSettings.audioId = previousAudioId
                    }
                },
                onSuccess = { Timber.d("$audioId is installed.") }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Only the bundle folder is removed; cached downloads in audio_creation stay.
     */
    fun uninstallAudioCreation() {
        uninstallAudioCreationSource()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onSuccess = { Timber.d("delete audio bundle success? $it") }
            )
            .addTo(compositeDisposable)
    }

    private fun uninstallAudioCreationSource(): Single<Boolean> {
        return Single.create {
            // Emits the delete result; the install chain goes on whatever this value is.
            it.onSuccess(FileUtils.deleteFolder(audioBundleDir.absolutePath))
        }
    }

    private fun generateConfigFile(audioId: Int, md5FileName: String): Single<Boolean> {
        // A random UUID name is used at first because the MD5 name is only known after the content
        // is written.
        val configFile =
            audioBundleDir.absoluteFile.toString() + File.separator + UUID.randomUUID() + ".$CONFIG_FILE_SUFFIX"
        val json = generateConfig(audioId, md5FileName)
        return Single.create<Boolean> { emitter ->
            FileUtils.writeToFile(json, configFile)
            emitter.onSuccess(true)
        }.flatMap { success ->
            // Rename the written config to its MD5-based name inside the bundle
            Single.create<Boolean> {
                val file = File(configFile)
                val fileName = "${FileUtils.calculateMD5(file)}.$CONFIG_FILE_SUFFIX"
                val result = FileUtils.rename(file, File(audioBundleDir, fileName))
                // Emits true when rename returned non-null; the next install step ignores this
                // value.
                it.onSuccess(result != null)
            }
        }
    }

    /**
     * For hash abc and id 42 this yields
     * {"files":["abc.ROM"],"configuration":{"widgets":[{"name":"AudioThemeWidget","files":["abc.ROM"],"uuid":42}]}}.
     */
    private fun generateConfig(audioId: Int, md5FileName: String): String {
        val mainNode = JsonObject()
        val files = JsonArray().apply { add(md5FileName) }

        mainNode.add(JSON_NODE_FILES, files)

        val configuration = JsonObject()
        val widgets = JsonArray()
        val widgetThemeMetadata = JsonObject()

        widgetThemeMetadata.apply {
            addProperty(JSON_NODE_NAME, "AudioThemeWidget")
            add(JSON_NODE_FILES, files)
            addProperty(JSON_NODE_UUID, audioId)
        }

        widgets.add(widgetThemeMetadata)
        configuration.add(JSON_NODE_WIDGETS, widgets)
        mainNode.add(JSON_NODE_CONFIG, configuration)

        return mainNode.toString()
    }

    companion object {
        private const val AUDIO_FILE_SUFFIX = "ROM"
        private const val CONFIG_FILE_SUFFIX = "cfg"
        private const val JSON_NODE_FILES = "files"
        private const val JSON_NODE_CONFIG = "configuration"
        private const val JSON_NODE_NAME = "name"
        private const val JSON_NODE_WIDGETS = "widgets"
        private const val JSON_NODE_UUID = "uuid"
    }
}
