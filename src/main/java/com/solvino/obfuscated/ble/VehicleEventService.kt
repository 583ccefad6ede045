/*
 * Implements the vehicle service contract by turning each call into one Apollo GraphQL query,
 * mutation or subscription and mapping the reply into app model types. Every method gets a client
 * from the injected ApolloClientProvider, wraps the Apollo call with Rx2Apollo, then runs two
 * flatMap stages. The first is a shared mapper: ApolloErrorMapper for mutations,
 * ApolloResponseMapper for queries and ResponseErrorMapper for subscriptions. The second is a
 * method-specific step that walks the nullable response and converts it, mostly through
 * MoshiMapper. One-shot calls return a Single, while the three listen methods return a Flowable
 * that emits once per subscription message.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.ccu.data.model.AppName
import com.solvino.ccu.data.model.AuthPayload
import com.solvino.ccu.data.model.BatteryPosition
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.VehicleBatteryInfo
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.ccu.data.model.VehicleCcuInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.model.VehicleEvent
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleLocation
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.solvino.ccu.data.model.mapper.MoshiMapper
import com.solvino.ccu.data.model.toTripInput
import com.solvino.ccudev.graphql.AuthLoginMutation
import com.solvino.ccudev.graphql.AuthRefreshTokenMutation
import com.solvino.ccudev.graphql.AuthWithServiceRefreshTokenMutation
import com.solvino.ccudev.graphql.GetCurrentLocationQuery
import com.solvino.ccudev.graphql.GetHistoricalLocationsQuery
import com.solvino.ccudev.graphql.GetVehicleBindingInfoQuery
import com.solvino.ccudev.graphql.GetVehicleEventDetailQuery
import com.solvino.ccudev.graphql.GetVehicleEventsQuery
import com.solvino.ccudev.graphql.GetVehicleInfoQuery
import com.solvino.ccudev.graphql.GetVehicleStaticInfoQuery
import com.solvino.ccudev.graphql.GetVehicleStatusQuery
import com.solvino.ccudev.graphql.GetVehicleTripQuery
import com.solvino.ccudev.graphql.ListenVehicleControlSubscription
import com.solvino.ccudev.graphql.ListenVehicleLocationSubscription
import com.solvino.ccudev.graphql.ListenVehicleStatusSubscription
import com.solvino.ccudev.graphql.ReportVehicleBleCommandStatusMutation
import com.solvino.ccudev.graphql.UploadVehicleTripMutation
import com.solvino.ccudev.graphql.VehicleBleSignatureQuery
import com.solvino.ccudev.graphql.VehicleConnectMutation
import com.solvino.ccudev.graphql.VehicleControlMutation
import com.solvino.ccudev.graphql.VehicleDeviceCapabilityMutation
import com.solvino.ccudev.graphql.type.AuthLoginInput
import com.solvino.ccudev.graphql.type.AuthRefreshTokenInput
import com.solvino.ccudev.graphql.type.AuthTokenLoginInput
import com.solvino.ccudev.graphql.type.BIND_STATE
import com.solvino.ccudev.graphql.type.BleCommandReportInput
import com.solvino.ccudev.graphql.type.CCUDeviceCapabilityInput
import com.solvino.ccudev.graphql.type.COMMAND_CONTROL_RESULT_STATUS
import com.solvino.ccudev.graphql.type.COMMAND_CONTROL_STATUS
import com.solvino.ccudev.graphql.type.COMMAND_CONTROL_TYPE
import com.solvino.ccudev.graphql.type.ORDER
import com.solvino.ccudev.graphql.type.OrderDirection
import com.solvino.ccudev.graphql.type.TripFilter
import com.solvino.ccudev.graphql.type.TripOrder
import com.solvino.ccudev.graphql.type.TripOrderField
import com.solvino.ccudev.graphql.type.VehicleCommandReport
import com.solvino.ccudev.graphql.type.VehicleConnectionInput
import com.solvino.ccudev.graphql.type.VehicleControlInput
import com.solvino.ccudev.graphql.type.VehicleEventCode
import com.solvino.ccudev.graphql.type.VehicleEventDetailInput
import com.solvino.ccudev.graphql.type.VehicleEventsInput
import com.solvino.ccudev.graphql.type.VehicleHistory
import com.solvino.ccudev.graphql.type.VehiclePagination
import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.inject
import java.util.ArrayList
import java.util.Date

/**
 * Holds no mutable state besides the lazily injected provider; each method builds its own Apollo
 * call object, so nothing is carried from one request to the next.
 */
class VehicleEventService : VehicleService, AppComponent, KoinInjectable {

	// Resolved lazily from the Koin root scope
	val ccuApolloClient by inject<ApolloClientProvider>()

	/**
	 * Binds or unbinds the vehicle identified by the scanned code and maps the vehicleConnect
	 * payload into ConnectResponse.
	 */
	override fun connectVehicle(
      scannerCode: String, connect: Boolean
	): Single<ConnectResponse> {
		// true maps to BIND and false to UNBIND; there is no third state to send.
		val state = if (connect) BIND_STATE.BIND else BIND_STATE.UNBIND
		// singleOrError fails the Single if the Apollo observable completes without a response or
		// emits more than one.
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								VehicleConnectMutation.builder()
										.input(
												VehicleConnectionInput.builder()
														.scannerCode(scannerCode)
														.bindStatus(state)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap(ApolloErrorMapper.instance())
				.flatMap {
					// RxJava catches an exception thrown inside flatMap and delivers it as
					// onError. The message comes from Throwable.toString, so it reads
					// "java.lang.Throwable: Mapper Failed" rather than the bare text.
					it.data()?.vehicleConnect()?.let { response ->
						Single.just(MoshiMapper(response).mapTo(ConnectResponse::class.java) ?: throw IllegalStateException(Throwable("Mapper Failed").toString()))
					}
							?: throw IllegalStateException(Throwable("Vehicle Connect Response is null").toString())
				}
	}

	/**
	 * Fetches the vehicle's latest location once and maps the location fragment through
	 * MoshiMapper into the app's VehicleLocation.
	 */
	override fun getCurrentLocation(
      vehicleCertification: VehicleCertification
	): Single<VehicleLocation> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetCurrentLocationQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap {
					// Any null link in data, vehicleCurrentLocation, fragments or vehicleLocation
					// ends in the "VehicleLocation is null" error; a fragment that maps to null
					// gives "Mapper Failed" instead.
					it.data()?.vehicleCurrentLocation()
							?.fragments()
							?.vehicleLocation()
							?.let { response ->
								val vehicleLocation = MoshiMapper(response).mapTo(VehicleLocation::class.java)
										?: throw IllegalStateException("Mapper Failed")
								Single.just(vehicleLocation)
							}
							?: throw IllegalStateException("VehicleLocation is null")
				}
	}

	/**
	 * Streams location pushes for the vehicle; each subscription message becomes one
	 * VehicleLocation, and the stream lasts until the caller cancels or an error ends it.
	 */
	override fun listenVehicleLocation(
      vehicleCertification: VehicleCertification
	): Flowable<VehicleLocation> {
		// Only a clone of this call is handed to Rx2Apollo; the original object is what the cancel
		// and error hooks below receive.
		val subscribe = ccuApolloClient.buildClient()
				.subscribe(
						ListenVehicleLocationSubscription.builder()
								.input(vehicleCertification.getVehicleCertificationInput())
								.build()
				)
		// doOnCancel and doOnError sit above the final flatMap. A mapping failure there cancels
		// upstream, so it reaches SubscriptionCancelAction; only errors from the subscription
		// itself or ResponseErrorMapper reach SubscriptionCanceller.
		return Rx2Apollo.from(subscribe.clone())
				.flatMap (ResponseErrorMapper.instance())
				.doOnCancel(SubscriptionCancelAction(subscribe))
				.doOnError(SubscriptionCanceller(subscribe))
				.flatMap {
					// A null or unmappable message throws, which ends the whole Flowable, not just
					// that item.
					it.data()?.listenVehicleLocation()
							?.fragments()
							?.vehicleLocation()
							?.let { response ->
								val vehicleLocation = MoshiMapper(response).mapTo(VehicleLocation::class.java)
										?: throw IllegalStateException("Mapper Failed")
								Flowable.just(vehicleLocation)
							}
							?: throw IllegalStateException("VehicleLocation is null")
				}
	}

	/**
	 * Returns the current state of the vehicle's components as a list in server order, one
	 * VehicleComponent per component fragment.
	 */
	override fun getVehicleStatus(
      vehicleCertification: VehicleCertification
	): Single<List<VehicleComponent>> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleStatusQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap {
					// One component that fails to map aborts the whole list with "Mapper Failed";
					// an empty components list succeeds as an empty list.
					it.data()
							?.vehicleStatus()
							?.components()
							?.map { component -> MoshiMapper(component.fragments().vehicleComponent()).mapTo(VehicleComponent::class.java) ?: throw IllegalStateException("Mapper Failed") }
							?.let { Single.just(it) }
							?: throw IllegalStateException("VehicleStatus is null")
				}
	}

	/**
	 * Subscription counterpart of getVehicleStatus: each push carries the full component list and
	 * is emitted as one List item.
	 */
	override fun listenVehicleStatus(
      vehicleCertification: VehicleCertification
	): Flowable<List<VehicleComponent>> {
		val subscribe = ccuApolloClient.buildClient()
				.subscribe(
						ListenVehicleStatusSubscription.builder()
								.input(vehicleCertification.getVehicleCertificationInput())
								.build()
				)
		// Same clone-and-hook arrangement as listenVehicleLocation, so a mapping failure below
		// reaches the cancel hook rather than the error hook.
		return Rx2Apollo.from(subscribe.clone())
				.flatMap (ResponseErrorMapper.instance())
				.doOnCancel(SubscriptionCancelAction(subscribe))
				.doOnError(SubscriptionCanceller(subscribe))
				.flatMap {
					// Null data or components throws and ends the stream.
					it.data()
							?.listenVehicleStatus()
							?.components()
							?.map { component -> MoshiMapper(component.fragments().vehicleComponent()).mapTo(VehicleComponent::class.java) ?: throw IllegalStateException("Mapper Failed") }
							?.let { Flowable.just(it) }
							?: throw IllegalStateException("VehicleStatus is null")
				}
	}

	/**
	 * Requests stored locations between two epoch values in ascending order, because ORDER.ASC is
	 * fixed; limit is passed to the pagination input unchanged.
	 */
	override fun getHistoricalLocations(
      vehicleCertification: VehicleCertification, epochStartDate: Long, epochEndDate: Long, limit: Int
	): Single<List<VehicleLocation>> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetHistoricalLocationsQuery.builder()
										.input(
												VehicleHistory.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.vehiclePagination(
																VehiclePagination.builder()
																		.startEpochDate(epochStartDate)
																		.endEpochDate(epochEndDate)
																		.limit(limit)
																		.order(ORDER.ASC)
																		.build()
														)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap { res ->
					res.data()?.vehicleHistoricalLocations()
							?.map { response ->
								val vehicleLocation = MoshiMapper(response.fragments().vehicleLocation())
										.mapTo(VehicleLocation::class.java)
										?: throw IllegalStateException("Mapper Failed")
								// Unlike the other queries, a null history list is not an error:
								// the fallback below turns it into an empty list. A single
								// unmappable entry still fails the whole call.
								vehicleLocation
							}
							?.let { Single.just(it) }
							?: Single.just(listOf<VehicleLocation>())
				}
	}

	/**
	 * Sends a remote command. commandType and commandControlStatus become GraphQL enums by their
	 * toString text, and expiredAt goes out as waitSecond, possibly null.
	 */
	override fun controlVehicle(
      vehicleCertification: VehicleCertification, commandType: CommandType, commandControlStatus: CommandControlStatus, expiredAt: Int?
	): Single<VehicleControlResponse> {
		// The safeValueOf results are not checked here, unlike in reportBleCommandStatus, so an
		// unmatched name still goes into the input as $UNKNOWN.
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								VehicleControlMutation.builder()
										.input(
												VehicleControlInput.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.controlType(COMMAND_CONTROL_TYPE.safeValueOf(commandType.toString()))
														.controlStatus(COMMAND_CONTROL_STATUS.safeValueOf(commandControlStatus.toString()))
														.waitSecond(expiredAt)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap (ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.vehicleControl()
							?.fragments()
							?.controlResponse()
							?.let { response ->
								MoshiMapper(response).mapTo(VehicleControlResponse::class.java) ?: throw IllegalStateException("Mapper Failed")
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException("VehicleControlResponse is null")
				}
	}

	/**
	 * Streams control responses for the vehicle, one VehicleControlResponse per message, with the
	 * same clone, cancel and error wiring as listenVehicleLocation.
	 */
	override fun listenVehicleControl(
      vehicleCertification: VehicleCertification
	): Flowable<VehicleControlResponse> {
		val subscribe = ccuApolloClient.buildClient()
				.subscribe(
						ListenVehicleControlSubscription.builder()
								.input(vehicleCertification.getVehicleCertificationInput())
								.build()
				)
		// Null data or a failed mapping throws and ends the stream.
		return Rx2Apollo.from(subscribe.clone())
				.flatMap (ResponseErrorMapper.instance())
				.doOnCancel(SubscriptionCancelAction(subscribe))
				.doOnError(SubscriptionCanceller(subscribe))
				.flatMap { it ->
					it.data()?.listenVehicleControl()
							?.fragments()
							?.controlResponse()
							?.let { response ->
								MoshiMapper(response).mapTo(VehicleControlResponse::class.java)
										?: throw IllegalStateException("Mapper Failed")
							}
							?.let { Flowable.just(it) }
							?: throw IllegalStateException("VehicleControlResponse is null")
				}
	}

	/**
	 * Reports the outcome of commands carried out over BLE, stamped with the current time, and
	 * returns the server's updated component list.
	 */
	override fun reportBleCommandStatus(
      vehicleCertification: VehicleCertification, vehicleComponents: List<VehicleComponent>
	): Single<List<VehicleComponent>> {
		// Each component becomes a report of its type's command type and its state, both converted
		// by toString name.
		val reports = ArrayList(vehicleComponents.map {
			VehicleCommandReport.builder()
					.controlType(COMMAND_CONTROL_TYPE.safeValueOf(it.type.commandType.toString()))
					.controlState(COMMAND_CONTROL_RESULT_STATUS.safeValueOf(it.state.toString()))
					.build()
		}).let {
			// Reports whose type or state the server does not know are left out
			val validCommand = it.filter { item ->
				item.controlState() != COMMAND_CONTROL_RESULT_STATUS.`$UNKNOWN` &&
						item.controlType() != COMMAND_CONTROL_TYPE.`$UNKNOWN`
			}
			// Example: three components, one of whose states has no matching result status, yield
			// two reports. If every item is dropped, the mutation is still sent with an empty
			// list.
			validCommand
		}
		// epochDate is the device clock in milliseconds at the moment this method builds the
		// input, not when the Single is subscribed.
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								ReportVehicleBleCommandStatusMutation.builder()
										.input(
												BleCommandReportInput.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.commandReports(reports)
														.epochDate(Date().time)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap (ApolloErrorMapper.instance())
				.flatMap {
					// A response without components reuses the "VehicleStatus is null" message.
					it.data()
							?.vehicleBleCommandReport()
							?.components()
							?.map { component -> MoshiMapper(component.fragments().vehicleComponent()).mapTo(VehicleComponent::class.java) ?: throw IllegalStateException("Mapper Failed") }
							?.let { vehicle -> Single.just(vehicle) }
							?: throw IllegalStateException("VehicleStatus is null")
				}
	}

	/**
	 * Fetches a signature for BLE use; the result is assembled field by field rather than through
	 * MoshiMapper.
	 */
	override fun getBleSignature(
      vehicleCertification: VehicleCertification
	): Single<BleSignature> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								VehicleBleSignatureQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap { response ->
					response.data()
							?.vehicleBleSignature()
							?.let {
								// Both durations are converted with toLong. A missing
								// vehicleBleSignature gives Single.error with a plain Throwable,
								// not an IllegalStateException.
								Single.just(
										BleSignature(
												signature = it.signature(),
												expireDuration = it.expireDuration().toLong(),
												time = it.time(),
												latitude = it.latitude(),
												longitude = it.longitude(),
												extendedDuration = it.extendedDuration().toLong()
										)
								)
							}
							?: Single.error<BleSignature>(Throwable("vehicleBleSignature is null"))
				}
	}

	/**
	 * Collects mixed VehicleInfo entries in a fixed order: CCU status first, then each battery,
	 * then mileage. With two batteries the list is ccu, battery 1, battery 2, mileage, four items
	 * in all.
	 */
	override fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleInfoQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap { res ->
					res.data()
							?.let { info ->
								val vehicleInfoList = arrayListOf<VehicleInfo>()
								// The chain continues through ArrayList.add, which returns true,
								// so the next let runs only when the CCU info exists and maps. A
								// CcuStatusInfo that is missing or unmappable both end in
								// "CcuStatusInfo is null".
								info.CcuStatusInfo()
										?.let { MoshiMapper(it).mapTo(VehicleCcuInfo::class.java) }
										?.let { vehicleInfoList.add(it) }
										?.let {
											// Batteries are numbered from 1 by list position and
											// stamped with the certification's vin. A battery that
											// fails to map is skipped without error but still uses
											// up its number, so if the second of three fails the
											// indices are 1 and 3. An empty batteries list adds
											// nothing and continues.
											info.BatteryInfo()?.batteries()?.let { batteries ->
												batteries.forEachIndexed { itr, battery ->
													MoshiMapper(battery).mapTo(VehicleBatteryInfo::class.java)
															?.copy(
																	vinNumber = vehicleCertification.vin,
																	batteryIndex = itr + 1,
																	batteryPosition = BatteryPosition.safeValueOf(battery.position().rawValue()).value
															)
															?.let { batteryInfo -> vehicleInfoList.add(batteryInfo) }
												}
												// Mileage is required: if it is missing or
												// unmappable the whole call fails, and the CCU and
												// battery entries already gathered are discarded.
												info.MileageInfo()
														?.let { MoshiMapper(it).mapTo(VehicleMileageInfo::class.java) }
														?.let { mileageInfo -> vehicleInfoList.add(mileageInfo) }
														?.let { Single.just<List<VehicleInfo>>(vehicleInfoList) }
														?: Single.error<List<VehicleInfo>>(Throwable("MileageInfo is null"))
											} ?: Single.error<List<VehicleInfo>>(Throwable("BatteryInfo are null"))
										}
										?: Single.error<List<VehicleInfo>>(Throwable("CcuStatusInfo is null"))
							}
							?: Single.error<List<VehicleInfo>>(Throwable("VehicleInfo is null"))
				}
	}

	/**
	 * Maps the vehicleInfo object of the static-info query straight into VehicleStaticInfo; a null
	 * object or failed mapping throws.
	 */
	override fun getVehicleStaticInfo(
      vehicleCertification: VehicleCertification
	): Single<VehicleStaticInfo> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleStaticInfoQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.build()
						)
		).singleOrError()
				.flatMap (ApolloResponseMapper.instance())
				.flatMap { res ->
					res.data()
							?.vehicleInfo()
							?.let { MoshiMapper(it).mapTo(VehicleStaticInfo::class.java) ?: throw IllegalStateException("Mapper Failed") }
							?.let { Single.just(it) }
							?: throw IllegalStateException("Vehicle Static Info is null")
				}
	}

	/**
	 * Logs in with a password plus optional asp, account and email, and maps the auth payload into
	 * AuthPayload. The app name is converted by enum name, not toString.
	 */
	override fun login(
      asp: String?, account: String?, email: String?, password: String, appName: AppName
	): Single<AuthPayload> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								AuthLoginMutation.builder()
										.input(
												AuthLoginInput.builder()
														.asp(asp)
														.account(account)
														.email(email)
														.password(password)
														.appName(com.solvino.ccudev.graphql.type.AppName.safeValueOf(appName.name))
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap (ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.authLogin()
							?.fragments()
							?.authPayload()
							?.let { payload ->
								MoshiMapper(payload).mapTo(AuthPayload::class.java)
										?: throw IllegalStateException(Throwable("Mapper failed").toString())
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException(Throwable("AuthPayload is null").toString())
				}
	}

	/**
	 * Exchanges a refresh token for a new AuthPayload; forceRefresh is passed to the mutation
	 * unchanged.
	 */
	override fun refreshAuthToken(
      refreshToken: String, forceRefresh: Boolean
	): Single<AuthPayload> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								AuthRefreshTokenMutation.builder()
										.input(
												AuthRefreshTokenInput.builder()
														.refreshToken(refreshToken)
														.forceRefresh(forceRefresh)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap(ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.authRefreshToken()
							?.fragments()
							?.authPayload()
							?.let { payload ->
								MoshiMapper(payload).mapTo(AuthPayload::class.java)
										?: throw IllegalStateException(Throwable("Mapper failed").toString())
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException(Throwable("AuthPayload is null").toString())
				}
	}

	/**
	 * Asks for one trip, ordered by start time descending and filtered to completed trips, so the
	 * result is the most recently started completed trip. The mapped trip gets the certification's
	 * vin, ccuTripId or 0 when none is sent, and isComplete true. When there are no trips, the
	 * call fails with "VehicleTrip is null".
	 */
	override fun getLastCompletedTrip(
      vehicleCertification: VehicleCertification
	): Single<VehicleLastTripInfo> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleTripQuery.builder()
										.input(vehicleCertification.getVehicleCertificationInput())
										.size(1)
										.tripOrder(TripOrder.builder().field(TripOrderField.STARTED_AT).direction(OrderDirection.DESC).build())
										.filter(TripFilter.builder().isCompleted(true).build())
										.build()
						)
		).singleOrError()
				.flatMap(ApolloResponseMapper.instance())
				.flatMap { res ->
					res.data()?.vehicleTrips()?.edges()?.firstOrNull()?.node()
							?.fragments()
							?.vehicleTrip()
							?.let { trip ->
								MoshiMapper(trip)
										.mapTo(VehicleLastTripInfo::class.java)
										?.copy(
												vinNumber = vehicleCertification.vin,
												tripId = trip.ccuTripId() ?: 0,
												isComplete = true
										)
										?: throw IllegalStateException("Mapper Failed")
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException("VehicleTrip is null")
				}
	}

	/**
	 * Fills in the description of an event the caller already holds; only desc comes from the
	 * server, and every other field is kept from the passed vehicleEvent.
	 */
	override fun getVehicleEventDetail(
      vehicleCertification: VehicleCertification, vehicleEvent: VehicleEvent
	): Single<VehicleEvent> {
		// A null description fails with Single.error instead of returning the event unchanged.
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleEventDetailQuery.builder()
										.input(
												VehicleEventDetailInput.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.eventId(vehicleEvent.eventId)
														.code(VehicleEventCode.safeValueOf(vehicleEvent.code.toString()))
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap (ApolloResponseMapper.instance())
				.flatMap { response ->
					response.data()
							?.vehicleEventDetail()
							?.desc()
							?.let { desc -> Single.just(vehicleEvent.copy(desc = desc)) }
							?: Single.error<VehicleEvent>(Throwable("VehicleEventDetail is null"))
				}
	}

	/**
	 * Uploads a trip and returns the server's stored version, post-processed like
	 * getLastCompletedTrip: vin from the certification, ccuTripId or 0, and isComplete forced to
	 * true whatever the input's flag was.
	 */
	override fun uploadVehicleTrip(
      vehicleCertification: VehicleCertification, vehicleLastTripInfo: VehicleLastTripInfo
	): Single<VehicleLastTripInfo> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								UploadVehicleTripMutation.builder()
										.certificationInput(vehicleCertification.getVehicleCertificationInput())
										.tripInput(vehicleLastTripInfo.toTripInput())
										.build()
						)
		).singleOrError()
				.flatMap (ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.vehicleUpdateTrip()
							?.fragments()
							?.vehicleTrip()
							?.let { trip ->
								MoshiMapper(trip).mapTo(VehicleLastTripInfo::class.java)
										?.copy(vinNumber = vehicleCertification.vin, tripId = trip.ccuTripId() ?: 0, isComplete = true)
										?: throw IllegalStateException("Mapper Failed")
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException("VehicleTrip is null")
				}
	}

	/**
	 * Lists events for the given codes. Codes are converted from model to GraphQL by toString, and
	 * back again when each VehicleEvent is built.
	 */
	override fun getVehicleEvents(
      vehicleCertification: VehicleCertification, vehicleEventCodes: List<com.solvino.ccu.data.model.VehicleEventCode>
	): Single<List<VehicleEvent>> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(
								GetVehicleEventsQuery.builder()
										.input(
												VehicleEventsInput.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.codes(vehicleEventCodes.map { VehicleEventCode.safeValueOf(it.toString()) })
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap (ApolloResponseMapper.instance())
				.flatMap { response ->
					response.data()
							?.vehicleEvents()
							?.map {
								// Built by hand from four fields; desc is not set here and can be
								// filled afterwards by getVehicleEventDetail.
								VehicleEvent(
										eventId = it.eventId(),
										code = com.solvino.ccu.data.model.VehicleEventCode.safeValueOf(it.code().toString()),
										title = it.title(),
										epochObdTime = it.epochObdTime()
								)
							}
							?.let { Single.just(it) }
							?: Single.error<List<VehicleEvent>>(Throwable("VehicleEvents is null"))
				}
	}

	/**
	 * Looks up binding details for a scanned code; unlike the other queries the code is a
	 * top-level variable, not part of an input object.
	 */
	override fun getVehicleBindingInfo(
      scannerCode: String
	): Single<VehicleBindingInfo> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.query(GetVehicleBindingInfoQuery.builder().scannerCode(scannerCode).build())
		)
				.singleOrError()
				.flatMap (ApolloResponseMapper.instance())
				.flatMap { data ->
					data.data()?.vehicleBindingInfo()
							?.let { MoshiMapper(it).mapTo(VehicleBindingInfo::class.java) ?: throw IllegalStateException(Throwable("Mapper Failed").toString()) }
							?.let { Single.just(it) }
							?: throw IllegalStateException(Throwable("Vehicle Binding Info is null").toString())
				}
	}

	/**
	 * Signs in with a token from another service instead of a password; the result is handled as
	 * in login, with the app name converted by enum name.
	 */
	override fun authWithServiceRefreshToken(
      appName: AppName, serviceRefreshToken: String
	): Single<AuthPayload> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								AuthWithServiceRefreshTokenMutation.builder()
										.input(
												AuthTokenLoginInput.builder()
														.appName(com.solvino.ccudev.graphql.type.AppName.safeValueOf(appName.name))
														.serviceRefreshToken(serviceRefreshToken)
														.build()
										)
										.build()
						)
		).singleOrError()
				.flatMap(ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.authWithServiceRefreshToken()
							?.fragments()
							?.authPayload()
							?.let { payload ->
								MoshiMapper(payload).mapTo(AuthPayload::class.java)
										?: throw IllegalStateException(Throwable("Mapper failed").toString())
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException(Throwable("AuthPayload is null").toString())
				}
	}

	/**
	 * Reports device capability for the vehicle. Only the certification is sent, and the reply is
	 * parsed as a control response.
	 */
	override fun reportDeviceCapability(
      vehicleCertification: VehicleCertification
	): Single<VehicleControlResponse> {
		return Rx2Apollo.from(
				ccuApolloClient.buildClient()
						.mutate(
								VehicleDeviceCapabilityMutation.builder()
										.input(
												CCUDeviceCapabilityInput.builder()
														.vehicleCertificationInput(vehicleCertification.getVehicleCertificationInput())
														.build()
										)
										.build()
						)
		)
				.singleOrError()
				.flatMap (ApolloErrorMapper.instance())
				.flatMap { data ->
					data.data()
							?.vehicleCCUDeviceCapability()
							?.fragments()
							?.controlResponse()
							?.let { response ->
								MoshiMapper(response).mapTo(VehicleControlResponse::class.java)
										?: throw IllegalStateException("Mapper Failed")
							}
							?.let { Single.just(it) }
							?: throw IllegalStateException("VehicleControlResponse is null")
				}
	}
}
