/*
 * Converts maintenance data between four forms: the device-side CommonStruct plan details and
 * settings, the in-app MaintenanceStatusMediator and its item mediators, the service's GraphQL
 * fragments and inputs, and the list models shown on screen. Service responses are turned into
 * mediators, and mediators are turned into service inputs or device plan details. Device plan
 * details become stored ScooterMaintenancePlan rows, and those rows go back to item mediators once
 * a maintenance is finished. Every unit or action mapping matches on enum names, raw values,
 * indices or ordinals, so renaming or reordering those enums changes what each conversion returns.
 */
package com.solvino.sunray.data.api

import android.content.Context
import com.solvino.sunray.R
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.model.maintenenace.MaintenanceAction
import com.solvino.sunray.model.maintenenace.MaintenanceRecordMediator
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator.ItemStatusMediator
import com.solvino.sunray.model.maintenenace.MaintenanceUnit
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.sunrayservice.fragment.CurrentMaintenanceStatus
import com.solvino.sunray.sunrayservice.fragment.MaintenanceRecord
import com.solvino.sunray.sunrayservice.fragment.UpdatedMaintenanceStatus
import com.solvino.sunray.sunrayservice.type.ItemStatusInput
import com.solvino.sunray.sunrayservice.type.MaintenanceItemName
import com.solvino.sunray.sunrayservice.type.MaintenanceStatusInput
import com.solvino.sunray.sunrayservice.type.MaintenanceType
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.DistanceUtil
import java.util.Locale
import org.joda.time.DateTime

/**
 * Builds an item mediator from a device plan detail. The unit is looked up by its enum name
 * through safeValueOf, but the action goes through valueOf, which throws IllegalArgumentException
 * when the letter matches no MaintenanceAction constant. Both the remind and check odometer values
 * are copied as they are.
 */
fun CommonStruct.MaintenancePlanDetail.asItemStatusMediator(): MaintenanceStatusMediator.ItemStatusMediator {

    return MaintenanceStatusMediator.ItemStatusMediator(
        unit = MaintenanceUnit.safeValueOf(this.maintenanceSetting.unit.name),
        // The action is identified by the upper-cased first letter of its name
        action = MaintenanceAction.valueOf(this.maintenanceSetting.action.name.first().uppercaseChar().toString()),
        nextMaintenanceODO = this.maintenanceSetting.remindODO,
        checkPeriod = this.maintenanceSetting.checkODO,
        finishedAt = this.updatedDate
    )
}


/**
 * Builds the service input for one item. The item name is the unit's enum name in lower case,
 * using Locale.ROOT so the result does not depend on the device language. The type comes from the
 * action's rawValue.
 */
fun MaintenanceStatusMediator.ItemStatusMediator.asItemStatusInput(): ItemStatusInput {

    return ItemStatusInput.builder()
        .item(MaintenanceItemName.safeValueOf(this.unit.name.lowercase(Locale.ROOT)))
        .type(MaintenanceType.safeValueOf(this.action.rawValue))
        .checkPeriod(this.checkPeriod)
        .nextMaintenanceODO(this.nextMaintenanceODO)
        .finishedAt(this.finishedAt)
        .build()
}


/**
 * Builds the status-upload input and converts every item with asItemStatusInput. The mediator's
 * offset and updatedAt are not sent.
 */
fun MaintenanceStatusMediator.asMaintenanceStatus(): MaintenanceStatusInput {

    return MaintenanceStatusInput.builder()
        .vinNumber(this.vinNumber)
        .itemsStatus(this.itemsStatus.map(ItemStatusMediator::asItemStatusInput))
        .latestODO(this.latestODO)
        .latestDashboardMAC(this.latestDashboardMAC)
        .build()
}


/**
 * Gives one new device plan detail for each item mediator, in the same order. An empty itemsStatus
 * gives an empty list.
 */
fun MaintenanceStatusMediator.asMaintenancePlanDetails(): List<CommonStruct.MaintenancePlanDetail> {
    return this.itemsStatus.map { itemStatusMediator ->
        CommonStruct.MaintenancePlanDetail().apply {
            // The setting's unit and action are chosen by ordinal in asMaintenanceSetting, so both
            // enum orders must line up with the device's.
            maintenanceSetting = itemStatusMediator.asMaintenanceSetting()
            updatedDate = itemStatusMediator.finishedAt
        }
    }
}

// The action is identified by the first letter of its name
fun CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.asMaintenanceAction() =
    MaintenanceAction.valueOf(this.name.first().toString())

/**
 * Looks the unit up by its position index, not by its name.
 */
fun CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.asMaintenanceUnit() =
    MaintenanceUnit.getUnit(this.index)

/**
 * Matches the device constant whose name equals the unit's rawValue; valueOf throws when no
 * constant matches.
 */
fun MaintenanceUnit.asMAINTENANCE_UNIT() =
    CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.valueOf(this.rawValue)

/**
 * Maps by ordinal, so the order of MaintenanceAction must match the numbering that fromInt
 * expects.
 */
fun MaintenanceAction.asMAINTENANCE_ACTION(): CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION =
    CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.fromInt(this.ordinal)



/**
 * Builds a device setting whose unit and action are picked by the ordinals of the mediator's
 * enums, not by their names.
 */
fun MaintenanceStatusMediator.ItemStatusMediator.asMaintenanceSetting(): CommonStruct.MaintenanceSetting =
    CommonStruct.MaintenanceSetting(
        CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.fromValue(unit.ordinal),
        CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.fromInt(action.ordinal)
    ).apply {
        // The check period is stored through setCheckODOInKm rather than being assigned directly.
        setCheckODOInKm(checkPeriod)
        // The next-maintenance odometer becomes the setting's remind value.
        remindODO = nextMaintenanceODO
    }

/**
 * Builds one stored plan row from a device plan detail. The caller supplies createdAt and the plan
 * count, so rows made in one batch match. The remaining arguments are copied onto the row as they
 * are.
 */
fun CommonStruct.MaintenancePlanDetail.asScooterMaintenancePlan(
    createdAt: Long,
    size: Int,
    macAddress: String,
    odo: Int,
    groupId: String,
    odoOffset: Int?
) : ScooterMaintenancePlan {
    // Unit and action go through the index-based and first-letter mappings above, not the
    // safeValueOf lookups.
    return ScooterMaintenancePlan(
        unitName = maintenanceSetting.unit.asMaintenanceUnit(),
        actionName = maintenanceSetting.action.asMaintenanceAction(),
        remindOdo = maintenanceSetting.remindODO,
        checkPeriod = maintenanceSetting.checkODO,
        macAddress = macAddress,
        updatedDate = this.updatedDate,
        groupId = groupId,
        numberOfPlan = size,
        latestODO = odo,
        odoOffset = odoOffset,
        createdAt = createdAt
    )
}


fun List<CommonStruct.MaintenancePlanDetail>.asScooterMaintenancePlanList(
    macAddress: String,
    odo: Int,
    groupId: String,
    odoOffset: Int?
) : List<ScooterMaintenancePlan>{
    // The clock is read once per call, before mapping, rather than once for each row.
    val createdAt = DateTime.now().millis
    // Every plan from one call shares one createdAt and takes the list size as its numberOfPlan. For
    // example, three details give three plans, each with numberOfPlan 3.
    return this.map { it.asScooterMaintenancePlan(createdAt, this.size, macAddress, odo, groupId, odoOffset) }
}

/**
 * Turns a stored plan back into an item mediator. The plan's own remindOdo and updatedDate are
 * replaced by the given next odometer and finish time.
 */
fun ScooterMaintenancePlan.asItemStatusMediator(
    nextMaintenanceODO: Int,
    finishedAt: Long
): MaintenanceStatusMediator.ItemStatusMediator {

    return MaintenanceStatusMediator.ItemStatusMediator(
        unit = this.unitName,
        action = this.actionName,
        nextMaintenanceODO = nextMaintenanceODO,
        checkPeriod = this.checkPeriod,
        finishedAt = finishedAt
    )
}

/**
 * Converts one history record from the service. The item and type raw values are upper-cased with
 * Locale.ROOT before the enum lookup. An unknown item falls back through safeValueOf, but an
 * unknown type makes valueOf throw.
 */
fun MaintenanceRecord.asMaintenanceRecordMediator() = MaintenanceRecordMediator(
    vinNumber = this.node().vinNumber(),
    unitName = this.node().item().rawValue().uppercase(Locale.ROOT).let(MaintenanceUnit::safeValueOf),
    actionName = this.node().type().rawValue().uppercase(Locale.ROOT).let(MaintenanceAction::valueOf),
    expectedODO = this.node().expectedODO(),
    finishedODO = this.node().actualODO(),
    finishedAt = this.node().finishedAt(),
    createdAt = this.createdAt()
)

/**
 * Converts the service's current status into a mutable mediator. This variant copies the offset,
 * and updatedAt is narrowed to Long.
 */
fun CurrentMaintenanceStatus.asMaintenanceStatusMediator() = MaintenanceStatusMediator(
    vinNumber = this.vinNumber(),
    itemsStatus = this.itemsStatus().map(CurrentMaintenanceStatus.ItemsStatus::asItemStatusMediator).toMutableList(),
    latestODO = this.latestODO(),
    latestDashboardMAC = this.latestDashboardMAC(),
    offset = this.offset(),
    updatedAt = this.updatedAt().toLong()
)

fun CurrentMaintenanceStatus.ItemsStatus.asItemStatusMediator(): ItemStatusMediator {

    return ItemStatusMediator(
        unit = this.item().rawValue().uppercase(Locale.ROOT)
            .let(MaintenanceUnit::safeValueOf),
        action = this.type().rawValue().uppercase(Locale.ROOT)
            .let(MaintenanceAction::valueOf),
        nextMaintenanceODO = this.nextMaintenanceODO(),
        checkPeriod = this.checkPeriod(),
        finishedAt = this.finishedAt().toLong()
    )
}

fun UpdatedMaintenanceStatus.asMaintenanceStatusMediator()  : MaintenanceStatusMediator
{
    return MaintenanceStatusMediator(
        vinNumber = this.vinNumber(),
        itemsStatus = this.itemsStatus().map(UpdatedMaintenanceStatus.ItemsStatus::asItemStatusMediator).toMutableList(),
        latestODO = this.latestODO(),
        latestDashboardMAC = this.latestDashboardMAC(),
        updatedAt = this.updatedAt().toLong()
    )
}

fun UpdatedMaintenanceStatus.ItemsStatus.asItemStatusMediator(): ItemStatusMediator {

    return ItemStatusMediator(
        unit = this.item().rawValue().uppercase(Locale.ROOT)
            .let(MaintenanceUnit::safeValueOf),
        action = this.type().rawValue().uppercase(Locale.ROOT)
            .let(MaintenanceAction::valueOf),
        nextMaintenanceODO = this.nextMaintenanceODO(),
        checkPeriod = this.checkPeriod(),
        finishedAt = this.finishedAt().toLong()
    )
}

/**
 * Builds the view item for a finished-maintenance history entry. The title reads "unit name -
 * action", the subtitle is the finish date, and the odometer is the finish reading followed by the
 * unit label for distanceUnit.
 */
fun MaintenanceRecordMediator.asMaintenanceViewItem(distanceUnit: Distance, context: Context) =
    MaintenanceViewItem(
        title = "${ context.getString(getUnitNameStringId(this.unitName)) } - ${ context.getString(getActionStringId(this.actionName)) }",
        subtitle = DateTimeUtils.getTripFormattedDate(this.finishedAt),
        odoString = combineOdoString(this.finishedODO, context.getString(getUnitStringId(distanceUnit))),
        odoValue = this.finishedODO
    )

/**
 * Builds the view item for an upcoming maintenance. Remaining distance is nextMaintenanceODO minus
 * currentODO, and the odometer text shows the converted check period minus the converted remaining
 * distance, which is the distance already covered in this period. For example, converted values of
 * checkPeriod 3000, next 5000 and current 4000 give 1000 remaining, and the text shows 2000
 * followed by the unit label. The result goes negative once currentODO passes nextMaintenanceODO.
 */
fun MaintenanceStatusMediator.ItemStatusMediator.asMaintenanceViewItem(currentODO: Int, distanceUnit: Distance, context: Context) =
    MaintenanceViewItem(
        title = "${ context.getString(getUnitNameStringId(this.unit)) }/ ${ context.getString(getActionStringId(this.action)) }",
        subtitle = context.getString(R.string.maintenance_frequency, DistanceUtil.convertIntegerToFormattedString(DistanceUtil.convertDistanceIntoIntValue(this.checkPeriod, distanceUnit)),
                                                                    context.getString(getUnitStringId(distanceUnit))) ,
        odoString = combineOdoString(DistanceUtil.convertDistanceIntoIntValue(this.checkPeriod, distanceUnit)
            - DistanceUtil.convertDistanceIntoIntValue(this.nextMaintenanceODO - currentODO, distanceUnit), context.getString(getUnitStringId(distanceUnit))),
        checkPeriodValue = DistanceUtil.convertDistanceIntoIntValue(this.checkPeriod, distanceUnit),
        odoValue = DistanceUtil.convertDistanceIntoIntValue(this.nextMaintenanceODO - currentODO, distanceUnit)
    )

/**
 * Puts one space between the formatted number and the unit label.
 */
private fun combineOdoString(odo: Int, unit: String) : String {
    return "${ DistanceUtil.convertIntegerToFormattedString(odo) } $unit"
}

/**
 * Any unit other than MILES gets the kilometre label.
 */
fun getUnitStringId(distanceUnit: Distance)= when (distanceUnit) {
    Distance.MILES -> R.string.miles
    else -> R.string.string_kilo_meters
}


/**
 * Because this when is used as an expression over an enum, adding a MaintenanceUnit constant fails
 * to compile until a branch is added here. INVALID shows the error title.
 */
fun getUnitNameStringId(unit: MaintenanceUnit) = when (unit) {
    MaintenanceUnit.ENGINE_OIL -> R.string.maintenance_name_engine_oil
    MaintenanceUnit.GEAR_OIL  -> R.string.maintenance_name_gear_oil
    MaintenanceUnit.AIR_FILTER  -> R.string.maintenance_name_air_filter
    MaintenanceUnit.OIL_FILTER  -> R.string.maintenance_name_oil_filter
    MaintenanceUnit.CVT_BELT  -> R.string.maintenance_name_cvt_belt
    MaintenanceUnit.COOLING_WATER -> R.string.maintenance_name_cooling_water
    MaintenanceUnit.BRAKE_OIL -> R.string.maintenance_name_brake_oil
    MaintenanceUnit.DASHBOARD -> R.string.solvino_dashboard
    MaintenanceUnit.INVALID -> R.string.title_error
}

fun getActionStringId(action: MaintenanceAction) = when (action) {
    MaintenanceAction.I  -> R.string.maintenance_action_inspection
    MaintenanceAction.R  -> R.string.maintenance_action_replacement
    MaintenanceAction.A  -> R.string.maintenance_action_adjustment
    MaintenanceAction.C  -> R.string.maintenance_action_clean
    MaintenanceAction.T  -> R.string.maintenance_action_tighten
    MaintenanceAction.INVALID -> R.string.title_error
}
