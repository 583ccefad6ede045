/*
 * Gives one shared entry point to the BLE vehicle link: it pulls the commander, status and
 * distance managers, repository, context and command router from Koin on first use, and turns the
 * commander's callback replies into RxJava Singles. connectWithSignature makes and saves a
 * signature, then bonds the device. connectWithLocalSignature registers the command router, runs
 * OOB auth and reads settings before reporting CONNECTED. disconnect runs in the other direction:
 * it unpairs, optionally unbonds and deletes the signature, then always unregisters listeners.
 * Every subscription goes into one CompositeDisposable, and each settings read is pushed to the
 * registered settings listeners.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothAdapter
import android.content.Context

import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.status.BleState
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CcuSetting
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandState
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.model.toCcuSetting
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.ccu.service.AutoConnectService
import com.solvino.ccu.settings.OnCcuSettingsChangedListener

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.Koin

import timber.log.Timber

object ServiceLocator : AppComponent {
  // the root scope is taken when the object is created, the instances on first use
  private val ccuCommanderLazy by getKoin().rootScope.let { scope -> lazy { scope.get<BleCcuCommander>() } }
  private val statusManagerLazy by getKoin().rootScope.let { scope -> lazy { scope.get<StatusManager>() } }
  private val distanceManagerLazy by getKoin().rootScope.let { scope -> lazy { scope.get<DistanceManager>() } }
  private val vehicleRepositoryLazy by getKoin().rootScope.let { scope -> lazy { scope.get<VehicleRepository>() } }
  private val contextLazy by getKoin().rootScope.let { scope -> lazy { scope.get<Context>() } }
  private val commandRouterLazy by getKoin().rootScope.let { scope -> lazy { scope.get<CommandRouter>() } }

  /**
   * The delegated properties above call this while the object is being built, so CcuHelper's
   * primary Koin must already exist before ServiceLocator is first touched.
   */
  override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

  /**
   * Each getter reads a lazy delegate, so the first read resolves from the root scope and later
   * reads return that same instance.
   */
  val commander: BleCcuCommander
    get() = ccuCommanderLazy

  val statusManager: StatusManager
    get() = statusManagerLazy

  val distanceManager: DistanceManager
    get() = distanceManagerLazy

  val vehicleRepository: VehicleRepository
    get() = vehicleRepositoryLazy

  val appContext: Context
    get() = contextLazy

  val commandRouter: CommandRouter
    get() = commandRouterLazy

  /**
   * Holds every subscription started in this object, so fire-and-forget chains keep a reference
   * here while they run.
   */
  private val disposables = CompositeDisposable()
  /**
   * Copy-on-write lets notifyCcuSettingsChanged iterate on an Rx thread while listeners are added
   * elsewhere, and addIfAbsent stops one listener being called twice.
   */
  private val settingsListeners = CopyOnWriteArrayList<OnCcuSettingsChangedListener>()

  fun changeCcuSetting(
    bleAddress: String, ccuSettingChangeRequest: UserConfigCommand
  ) {
    // Fails fast with IllegalArgumentException before any Rx work. checkBluetoothAddress only
    // accepts upper-case colon form, so "00:11:22:AA:BB:CC" passes and "00:11:22:aa:bb:cc" is
    // rejected.
    require(BluetoothAdapter.checkBluetoothAddress(bleAddress))

    Single.create<Boolean> { emitter ->
      commander.changeSettings(bleAddress, ccuSettingChangeRequest,
        object : CommandCallback {
          override fun onReply(
            tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
          ) {
            // A mismatched command id is checked before the result code, so a reply meant for
            // another command is an error even when it says RSP_OK.
            when {
              commandId != CommandCode.L3_CHANGE_SETTINGS -> emitter.onError(
                Throwable("CommandCode not matched!! expected: ${CommandCode.L3_CHANGE_SETTINGS}, actual: $commandId")
              )

              commandResult != ResponseCode.RSP_OK -> emitter.onError(Throwable("changeCcuSetting Command Result: $commandResult"))

              else -> emitter.onSuccess(true)
            }
          }
        })
    }.flatMap {
      // After a successful change the settings are read back, so listeners get the device's new
      // values through readCcuSetting's doOnSuccess; the Single's own value is dropped.
      readCcuSetting(bleAddress)
    }.subscribeBy(onSuccess = {}, onError = { Timber.e(it) }).addTo(disposables)
  }

  fun connectWithLocalSignature(vehicleCertification: VehicleCertification) {
    val bleAddress = vehicleCertification.bleAddress
    require(BluetoothAdapter.checkBluetoothAddress(bleAddress))

    // Uses the signature already stored for this vehicle instead of creating one, unlike
    // connectWithSignature.
    vehicleRepository.getLocalVehicleBleSignature(vehicleCertification)
      .subscribeOn(Schedulers.io()).flatMap { bleSignature ->
        // (re)register router for updated address
        commandRouter.addAddress(bleAddress)
        // Notify listeners are added before authentication starts, so replies and status pushes
        // from the auth step onward reach the router.
        commander.addCcuNotifyListener(bleAddress, commandRouter)
        commander.addCcuStatusNotifyListener(bleAddress, commandRouter)
        // The RSSI listener is added only under this flag; disconnect checks the same flag when
        // removing it, so the two must stay in step.
        if (AppHolder.distanceDetectionEnabled) {
          commander.addRssiReadListener(bleAddress, commandRouter)
        }

        // Passes the signature through unchanged; this flatMap exists only to run the registration
        // side effects in order.
        Single.just(bleSignature)
      }.flatMap { bleSignature ->
        authOob(bleAddress, bleSignature).timeout(30 * 1000L,
          TimeUnit.MILLISECONDS,
          Schedulers.newThread())
      }.flatMap {
        // The 30-second timeout above wraps only authOob, so this settings read has no timeout of
        // its own. Any failure in the chain stops auto-connect instead of reporting DISCONNECTED.
        readCcuSetting(bleAddress)
      }.subscribeBy(onSuccess = {
        statusManager.notifyBleStatus(bleAddress, BleState.CONNECTED)
      }, onError = {
        Timber.e(it)
        stopAutoConnect(vehicleCertification)
      }).addTo(disposables)
  }

  fun connectWithSignature(
    vehicleCertification: VehicleCertification, bleStatusChangeListener: StateChangeListener
  ) {
    val bleAddress = vehicleCertification.bleAddress
    require(BluetoothAdapter.checkBluetoothAddress(bleAddress))

    vehicleRepository.vehicleBleSignatureCreate(vehicleCertification).subscribeOn(Schedulers.io())
      .flatMap {
        // toSingleDefault re-emits the same signature once the save completes, so bonding gets the
        // signature that was stored.
        vehicleRepository.saveVehicleBleSignature(it).toSingleDefault(it)
      }.doOnSubscribe {
        // Runs when the chain is subscribed, so CONNECTING is reported before the signature is
        // created or the device bonded.
        statusManager.notifyBleStatus(bleAddress, BleState.CONNECTING)
      }.flatMap { signature ->
        BluetoothHelper.bondDevice(bleAddress).flatMap(AddressBondStateMapper(bleAddress))
          .flatMap(BondStateSignatureMapper(signature))
      }.subscribeBy(onSuccess = {
        // ccu callback listener be waiting to added until connection success
        commander.addConnectionListener(bleAddress, bleStatusChangeListener)
      }, onError = {
        Timber.e(it)
        statusManager.notifyBleStatus(bleAddress, BleState.DISCONNECTED)
        disconnect(vehicleCertification, true)
      }).addTo(disposables)
  }

  /**
   * Only checks the address and hands the vehicle to AutoConnectService; the connection itself
   * happens there.
   */
  fun startAutoConnect(vehicleCertification: VehicleCertification) {
    require(BluetoothAdapter.checkBluetoothAddress(vehicleCertification.bleAddress))
    AutoConnectService.connect(appContext, vehicleCertification)
  }

  fun disconnect(vehicleCertification: VehicleCertification, unpair: Boolean) {
    val bleAddress = vehicleCertification.bleAddress
    require(BluetoothAdapter.checkBluetoothAddress(bleAddress))

    // If unpairing gives no answer within 3 seconds, the chain goes on with false instead of
    // failing, so cleanup still runs.
    Single.create<Boolean>(UnpairSingleOnSubscribe(bleAddress)).timeout(3000L,
      TimeUnit.MILLISECONDS,
      Schedulers.io(),
      Single.just(false)).subscribeOn(Schedulers.io()).doOnSubscribe {
      // Reported at subscription, before unpairing finishes.
      statusManager.notifyBleStatus(bleAddress, BleState.DISCONNECTING)

      // report vehicle's current status to server
      val componentStatusMap = statusManager.componentStatusMap
      // The status report is its own subscription and is not awaited; each status map entry
      // becomes one VehicleComponent from its key and value.
      vehicleRepository.reportVehicleStatus(vehicleCertification,
        componentStatusMap.map { VehicleComponent(it.key, it.value) })
        .subscribeOn(Schedulers.io()).subscribeBy(onSuccess = { response ->
          ComponentStatusNotifier(response)
        }, onError = {
          Timber.e(it)
        }).addTo(disposables)
    }.observeOn(Schedulers.newThread()).flatMap { success ->
      if (unpair) {
        // The first value carries the unpair result and the second the unbond result, as the final
        // log line reads them.
        BluetoothHelper.unbondDevice(bleAddress).map(BondStatusMapper<Int, Pair<Boolean, Boolean>>(success))
      } else {
        // With no unbond requested the second flag is false, e.g. an unpair that timed out gives
        // Pair(false, false).
        Single.just(Pair(success, false))
      }
    }.flatMap {
      if (unpair) {
        // Only a full unpair deletes the stored signature, so a plain disconnect can later
        // reconnect through connectWithLocalSignature.
        vehicleRepository.getLocalVehicleBleSignature(vehicleCertification)
          .flatMap(DeleteBleSignatureFunction(it))
      } else {
        Single.just(it)
      }
    }.doFinally {
      // cleaning
      commander.disconnect(bleAddress)
      // unregister Command Router
      commandRouter.removeAddress(bleAddress)
      // This sits in doFinally, so router and listener removal runs on success, error and disposal
      // alike, matching the registration done in connectWithLocalSignature.
      commander.removeCcuNotifyListener(bleAddress, commandRouter)
      commander.removeCcuStatusNotifyListener(bleAddress, commandRouter)

      if (AppHolder.distanceDetectionEnabled) {
        commander.removeRssiReadListener(bleAddress, commandRouter)
        distanceManager.notifyClear(bleAddress)
      }

      // Null tells every settings listener that no CCU settings are known anymore.
      notifyCcuSettingsChanged(null)
      // and make sure that status will return to disconnect state
      statusManager.notifyBleStatus(bleAddress, BleState.DISCONNECTED)
    }.subscribeBy(onSuccess = {
      Timber.d("disconnect, isUnpaired: ${it.first}, isUnbound: ${it.second}")
    }, onError = {
      Timber.e(it)
    }).addTo(disposables)
  }

  /**
   * Builds one timing event from the history list: the first entry gives the start, the last gives
   * the end. For example, elapsed timestamps 1000 and 1350 give a duration of 350.
   */
  private fun reportSuccess(
    sequenceId: String,
    commandType: CommandType,
    commandControlStatus: CommandControlStatus,
    histories: List<CommandProcessingHistory>
  ) {
    // first() throws on an empty list; sendCommand always adds the request entry and the finish
    // entry before calling this.
    val first = histories.first()
    val last = histories.last()
    val startElapsedTimestamp = first.elapsedTimestamp
    val startTimestamp = first.timestamp
    val endTimestamp = last.timestamp
    val duration = last.elapsedTimestamp - startElapsedTimestamp

    // Listeners get their own copy, so entries added later to the shared history don't change an
    // event already sent.
    val copy = mutableListOf<CommandProcessingHistory>()
    copy.addAll(histories)
    val event = CommandEvent(
      commandType,
      commandControlStatus,
      "Success",
      startElapsedTimestamp,
      startTimestamp,
      endTimestamp,
      duration,
      copy,
      source = "BLE",
      tid = sequenceId,
      throwable = null
    )
    CommandListenerHolder.delegating.onCommand(event)
  }

  private fun reportError(
    sequenceId: String,
    commandType: CommandType,
    commandControlStatus: CommandControlStatus,
    histories: List<CommandProcessingHistory>,
    throwable: Throwable?
  ) {
    // Needs a start entry and a separate end entry; with fewer than two, no event is sent.
    if (histories.size < 2) return
    val first = histories.first()
    val last = histories.last()
    val startElapsedTimestamp = first.elapsedTimestamp
    val startTimestamp = first.timestamp
    val endTimestamp = last.timestamp
    val duration = last.elapsedTimestamp - startElapsedTimestamp

    // copy another list, so to ensure that modification can be remain
    val copy = mutableListOf<CommandProcessingHistory>()
    copy.addAll(histories)
    val event = CommandEvent(
      commandType,
      commandControlStatus,
      "Error",
      startElapsedTimestamp,
      startTimestamp,
      endTimestamp,
      duration,
      copy,
      source = "BLE",
      tid = sequenceId,
      throwable = throwable
    )
    CommandListenerHolder.delegating.onCommand(event)
  }

  fun sendCommand(
    vehicleCertification: VehicleCertification,
    commandType: CommandType,
    commandControlStatus: CommandControlStatus,
    timeoutSecond: Int?
  ): Flowable<VehicleControlResponse> {
    // Commands with no BLE mapping throw right away, before any Flowable is returned.
    val bleControlType = commandType.toBleControlType() ?: throw IllegalArgumentException()
    val uICControlAction = commandControlStatus.toBleUIControlAction() ?: throw IllegalArgumentException()
    val address = vehicleCertification.bleAddress
    // Only checks that the address is non-empty, not its format as the connect methods do.
    require(address.isNotEmpty())

    // One history list per call, shared by the reply callback and the timeout handler below, so
    // both append to the same timeline.
    val responses = mutableListOf<CommandProcessingHistory>()
    return Single.create<VehicleControlResponse> { emitter ->
      Timber.i("send ble command")
      responses.addResponse(VehicleControlResponse(commandState = CommandState.APP_SEND_REQUEST))

      commander.sendScooterControl(address,
        bleControlType,
        uICControlAction,
        0L,
        0L,
        object : CommandCallback {
          override fun onReply(
            tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
          ) {
            Timber.i("onCCUOutputCommandResult: $commandResult")
            when (commandResult) {
              // On success the history is finished and reported first, then the local component
              // status is updated to match, and only then is the subscriber told.
              ResponseCode.RSP_OK -> {
                responses.addResponse(VehicleControlResponse(commandState = CommandState.CCU_FINISH_COMMAND))
                reportSuccess(
                  tagCode.toString(), commandType, commandControlStatus, responses
                )

                statusManager.notifyComponentStatus(
                  VehicleComponent(
                    commandType.toVehicleComponentType(),
                    commandControlStatus.toVehicleComponentStatus()
                  )
                )

                // The subscriber gets a default VehicleControlResponse; the command states live
                // only in the reported history.
                emitter.onSuccess(VehicleControlResponse())
              }

              else -> {
                responses.addResponse(VehicleControlResponse(commandState = CommandState.CCU_FAILS_TO_EXECUTE_COMMAND))
                val throwable = Throwable(commandResult.name)
                // A failed reply is reported here with the reply's tag, so the doOnError below
                // doesn't report it again.
                reportError(
                  tagCode.toString(),
                  commandType,
                  commandControlStatus,
                  responses,
                  throwable
                )
                emitter.onError(
                  throwable
                )
              }
            }
          }
        })
    }.timeout(timeoutSecond?.toLong() ?: 5, TimeUnit.SECONDS, Schedulers.computation())
      .doOnError {
        // A null timeoutSecond means 5 seconds. Only a timeout is reported here, with tid "-1"
        // because no reply and so no tag arrived.
        when (it) {
          is TimeoutException -> {
            responses.addResponse(VehicleControlResponse(commandState = CommandState.CCU_FAILS_TO_EXECUTE_COMMAND))
            reportError("-1", commandType, commandControlStatus, responses, it)
          }
        }
      }.toFlowable()
  }

  fun readBatteryInfo(bleAddress: String): Single<ScooterBatteriesInfo> {
    return Single.create { emitter ->
      commander.getDeviceBatteryInfo(bleAddress, object : CommandCallback {
        override fun onReply(
          tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
        ) {
          when {
            commandId != CommandCode.L3_GET_DEVICE_BATTERY_INFO -> emitter.onError(
              Throwable("CommandCode not matched!! expected: ${CommandCode.L3_GET_DEVICE_BATTERY_INFO}, actual: $commandId")
            )

            commandResult != ResponseCode.RSP_OK -> emitter.onError(Throwable("getDeviceBatteryInfo Command Result: $commandResult"))

            else -> {
              Timber.d("getDeviceBatteryInfo: $commandId, result: $commandResult, resultObject: $resultObject")
              // Success needs both a BatteryNotifyCommand reply and non-null battery info; the
              // return skips the fallback error below.
              when (val command = resultObject as? BatteryNotifyCommand) {
                null -> {}
                else -> {
                  when (val batteriesInfo = command.scooterBatteriesInfo) {
                    null -> {}
                    else -> {
                      emitter.onSuccess(batteriesInfo)
                      return
                    }
                  }
                }
              }
              // Reached when the reply has the wrong type or carries no battery info.
              emitter.onError(
                Throwable("ScooterBatteriesInfo is null")
              )
            }
          }
        }
      })
    }
  }

  fun authOob(bleAddress: String, bleSignature: BleSignature): Single<Boolean> {
    return Single.create { emitter ->
      val oobAuthInfo = with(bleSignature) {
        // Copies the stored signature fields into the auth request in the order OobAuthInfo takes
        // them.
        OobAuthInfo(
          signature,
          expireDuration,
          time,
          latitude,
          longitude,
          extendedDuration
        )
      }
      commander.sendOobAuth(bleAddress, oobAuthInfo, object : CommandCallback {
        override fun onReply(
          tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
        ) {
          Timber.d("authOOB: $commandId, result: $commandResult, resultObject: $resultObject")

          // Unlike the other replies, the command id isn't checked here; any non-OK result fails
          // with the reply object's text, which reads "null" when there is none.
          if (commandResult == ResponseCode.RSP_OK) {
            emitter.onSuccess(true)
          } else {
            emitter.onError(Throwable(resultObject.toString()))
          }
        }
      })
    }
  }

  /**
   * Called with parsed settings after each read and with null on disconnect; listeners run on the
   * calling thread.
   */
  fun notifyCcuSettingsChanged(setting: CcuSetting?) {
    settingsListeners.forEach {
      it.onCcuSettingsChanged(setting)
    }
  }

  fun addCcuSettingsListener(listener: OnCcuSettingsChangedListener) {
    settingsListeners.addIfAbsent(listener)
  }

  /**
   * Only the command state of the response goes into the history entry.
   */
  private fun MutableList<CommandProcessingHistory>.addResponse(response: VehicleControlResponse) {
    add(CommandProcessingHistory(response.commandState))
  }

  /**
   * No address check here, unlike startAutoConnect.
   */
  fun stopAutoConnect(vehicleCertification: VehicleCertification) {
    AutoConnectService.disconnect(appContext, vehicleCertification)
  }

  fun readCcuSetting(bleAddress: String): Single<CcuSetting> {
    val observable = Single.create { emitter: SingleEmitter<CcuSetting> ->
      commander.readSettingData(bleAddress, object : CommandCallback {
        override fun onReply(
          tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
        ) {
          when {
            commandId != CommandCode.L3_READ_SETTING_DATA -> emitter.onError(
              Throwable("CommandCode not matched!! expected: ${CommandCode.L3_READ_SETTING_DATA}, actual: $commandId")
            )

            commandResult != ResponseCode.RSP_OK -> emitter.onError(Throwable("readSettingData Command Result: $commandResult"))

            else -> {
              Timber.d("readSettingData: $commandId, result: $commandResult, resultObject: $resultObject")
              // Settings come back inside a StatusNotifyCommand; a reply of any other type, or
              // with no setting data, ends in the error below.
              when (val command = resultObject as? StatusNotifyCommand) {
                null -> {}
                else -> {
                  when (val ccuSettingData = command.ccuSettingData) {
                    null -> {}
                    else -> {
                      emitter.onSuccess(ccuSettingData.toCcuSetting())
                      return
                    }
                  }
                }
              }
              emitter.onError(
                Throwable("Setting data is null")
              )
            }
          }
        }
      })
    }

    // Listeners are told before the subscriber gets the value, which changeCcuSetting and
    // connectWithLocalSignature count on to spread new settings.
    return observable.doOnSuccess(::notifyCcuSettingsChanged)
  }

  /**
   * The reply is only logged. Each component type logs null when the result isn't a
   * DeviceCapabilityCommand.
   */
  fun readDeviceCapability(bleAddress: String) {
    // Nothing is returned, so callers can't wait for this reply or see it fail.
    commander.getDeviceCapability(bleAddress, object : CommandCallback {
      override fun onReply(
        tagCode: Int, commandId: CommandCode, commandResult: ResponseCode, resultObject: Any?
      ) {
        Timber.d("ICCUOutputCommandResultListener: $commandId, result: $commandResult,")
        // Logs one line for each ControlFlag value.
        for (componentType in ControlFlag.values()) {
          Timber.d(
            "DeviceCapabilityCommand $componentType: ${(resultObject as? DeviceCapabilityCommand)?.controlStatus?.getControlState(
              componentType
            )}"
          )
        }
      }
    })
  }
}
