/*
 * Wraps the activity_test_protocol_2_0 layout so callers reach its children through typed final
 * fields instead of repeated findViewById calls. The root is a ConstraintLayout, and the children
 * are twenty-eight AppCompatButtons, a ScrollView, two TextViews and a Toolbar. Both inflate
 * overloads end in bind. bind looks up every required child and calls the private constructor only
 * after all of them are found. A binding is therefore never built with a view missing: the first
 * absent ID aborts with a NullPointerException that names it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityTestProtocol20Binding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot so the ViewBinding contract
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button field is filled by bind from the child whose btn_ ID matches its name. All are
   * final and non-null once the constructor returns, so use sites need no null checks.
   */
  @NonNull
  public final AppCompatButton btnAacOnSettings;

  @NonNull
  public final AppCompatButton btnCheckDeviceType;

  @NonNull
  public final AppCompatButton btnClearOtaInfo;

  @NonNull
  public final AppCompatButton btnDeviceChangeSettings;

  @NonNull
  public final AppCompatButton btnGetChargingSiteCountListener;

  @NonNull
  public final AppCompatButton btnInstallMusic;

  @NonNull
  public final AppCompatButton btnLatestStatus;

  @NonNull
  public final AppCompatButton btnMusicNext;

  @NonNull
  public final AppCompatButton btnMusicPlayPause;

  @NonNull
  public final AppCompatButton btnMusicStatus;

  @NonNull
  public final AppCompatButton btnOta;

  @NonNull
  public final AppCompatButton btnPreferenceExt;

  @NonNull
  public final AppCompatButton btnReadDiagnostic;

  @NonNull
  public final AppCompatButton btnReadMaintenance;

  @NonNull
  public final AppCompatButton btnReadOqcExt;

  @NonNull
  public final AppCompatButton btnRequestNavToChargeListener;

  @NonNull
  public final AppCompatButton btnRidingStatusV2;

  @NonNull
  public final AppCompatButton btnSetMaintenancePeriod;

  @NonNull
  public final AppCompatButton btnSetMusicControl;

  @NonNull
  public final AppCompatButton btnSetSos;

  @NonNull
  public final AppCompatButton btnSosOperation;

  @NonNull
  public final AppCompatButton btnSosSent;

  @NonNull
  public final AppCompatButton btnSupportAdvances;

  @NonNull
  public final AppCompatButton btnTestOqc;

  @NonNull
  public final AppCompatButton btnUpdatePlayerState;

  @NonNull
  public final AppCompatButton btnWriteMaintenance;

  @NonNull
  public final AppCompatButton btnWriteNearByChargingSiteInfo;

  @NonNull
  public final AppCompatButton btnWriteOqcExt;

  /**
   * Found under scroll_view_debug_logger. As with every field here, the declared class is fixed,
   * so a layout that puts another view class under this ID fails in bind with a ClassCastException
   * at the assignment.
   */
  @NonNull
  public final ScrollView scrollViewDebugLogger;

  /**
   * Looked up by R.id.title anywhere under the root; bind does not require it to sit inside the
   * toolbar view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Last view bind looks up, so it is reported missing only when every earlier ID was found.
   */
  @NonNull
  public final TextView tvLogContent;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked every
   * argument. The parameter order matches the field order and the argument list in bind, so adding
   * a view means editing all three together.
   */
  private ActivityTestProtocol20Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAacOnSettings, @NonNull AppCompatButton btnCheckDeviceType,
      @NonNull AppCompatButton btnClearOtaInfo, @NonNull AppCompatButton btnDeviceChangeSettings,
      @NonNull AppCompatButton btnGetChargingSiteCountListener,
      @NonNull AppCompatButton btnInstallMusic, @NonNull AppCompatButton btnLatestStatus,
      @NonNull AppCompatButton btnMusicNext, @NonNull AppCompatButton btnMusicPlayPause,
      @NonNull AppCompatButton btnMusicStatus, @NonNull AppCompatButton btnOta,
      @NonNull AppCompatButton btnPreferenceExt, @NonNull AppCompatButton btnReadDiagnostic,
      @NonNull AppCompatButton btnReadMaintenance, @NonNull AppCompatButton btnReadOqcExt,
      @NonNull AppCompatButton btnRequestNavToChargeListener,
      @NonNull AppCompatButton btnRidingStatusV2, @NonNull AppCompatButton btnSetMaintenancePeriod,
      @NonNull AppCompatButton btnSetMusicControl, @NonNull AppCompatButton btnSetSos,
      @NonNull AppCompatButton btnSosOperation, @NonNull AppCompatButton btnSosSent,
      @NonNull AppCompatButton btnSupportAdvances, @NonNull AppCompatButton btnTestOqc,
      @NonNull AppCompatButton btnUpdatePlayerState, @NonNull AppCompatButton btnWriteMaintenance,
      @NonNull AppCompatButton btnWriteNearByChargingSiteInfo,
      @NonNull AppCompatButton btnWriteOqcExt, @NonNull ScrollView scrollViewDebugLogger,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvLogContent) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.btnAacOnSettings = btnAacOnSettings;
    this.btnCheckDeviceType = btnCheckDeviceType;
    this.btnClearOtaInfo = btnClearOtaInfo;
    this.btnDeviceChangeSettings = btnDeviceChangeSettings;
    this.btnGetChargingSiteCountListener = btnGetChargingSiteCountListener;
    this.btnInstallMusic = btnInstallMusic;
    this.btnLatestStatus = btnLatestStatus;
    this.btnMusicNext = btnMusicNext;
    this.btnMusicPlayPause = btnMusicPlayPause;
    this.btnMusicStatus = btnMusicStatus;
    this.btnOta = btnOta;
    this.btnPreferenceExt = btnPreferenceExt;
    this.btnReadDiagnostic = btnReadDiagnostic;
    this.btnReadMaintenance = btnReadMaintenance;
    this.btnReadOqcExt = btnReadOqcExt;
    this.btnRequestNavToChargeListener = btnRequestNavToChargeListener;
    this.btnRidingStatusV2 = btnRidingStatusV2;
    this.btnSetMaintenancePeriod = btnSetMaintenancePeriod;
    this.btnSetMusicControl = btnSetMusicControl;
    this.btnSetSos = btnSetSos;
    this.btnSosOperation = btnSosOperation;
    this.btnSosSent = btnSosSent;
    this.btnSupportAdvances = btnSupportAdvances;
    this.btnTestOqc = btnTestOqc;
    this.btnUpdatePlayerState = btnUpdatePlayerState;
    this.btnWriteMaintenance = btnWriteMaintenance;
    this.btnWriteNearByChargingSiteInfo = btnWriteNearByChargingSiteInfo;
    this.btnWriteOqcExt = btnWriteOqcExt;
    this.scrollViewDebugLogger = scrollViewDebugLogger;
    this.title = title;
    this.toolbar = toolbar;
    this.tvLogContent = tvLogContent;
  }

  /**
   * Returns exactly the view bind received. After inflate, that is the freshly inflated layout,
   * which is also the child just added to parent when attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must place it.
   */
  @NonNull
  public static ActivityTestProtocol20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached by passing false, then adds the root itself when asked. This keeps
   * the view added to parent and the view handed to bind the same object. Inflating with true
   * would return parent instead, and the ConstraintLayout cast in bind would then be applied to
   * parent.
   */
  @NonNull
  public static ActivityTestProtocol20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_protocol_2_0, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 32 required children in a fixed order, from btn_aac_on_settings through
   * tv_log_content. It either builds the binding with all of them or throws for the first one
   * absent. Any view already inflated from this layout can be passed, not only one from inflate.
   */
  @NonNull
  public static ActivityTestProtocol20Binding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Each step assigns it before the lookup, so after a
    // break it still names the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks straight out to the error path below and skips the
    // constructor. The String local declared later reuses the label's name, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = R.id.btn_aac_on_settings;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing carries the ID. The result is cast to the declared type on assignment.
      AppCompatButton btnAacOnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAacOnSettings == null) {
        // Example: if the layout lacked btn_aac_on_settings, id keeps R.id.btn_aac_on_settings,
        // and this break jumps past all 31 later lookups.
        break missingId;
      }

      id = R.id.btn_check_device_type;
      AppCompatButton btnCheckDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckDeviceType == null) {
        break missingId;
      }

      id = R.id.btn_clear_ota_info;
      AppCompatButton btnClearOtaInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnClearOtaInfo == null) {
        break missingId;
      }

      id = R.id.btn_device_change_settings;
      AppCompatButton btnDeviceChangeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceChangeSettings == null) {
        break missingId;
      }

      id = R.id.btn_get_charging_site_count_listener;
      AppCompatButton btnGetChargingSiteCountListener = ViewBindings.findChildViewById(rootView, id);
      if (btnGetChargingSiteCountListener == null) {
        break missingId;
      }

      id = R.id.btn_install_music;
      AppCompatButton btnInstallMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallMusic == null) {
        break missingId;
      }

      id = R.id.btn_latest_status;
      AppCompatButton btnLatestStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnLatestStatus == null) {
        break missingId;
      }

      id = R.id.btn_music_next;
      AppCompatButton btnMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicNext == null) {
        break missingId;
      }

      id = R.id.btn_music_play_pause;
      AppCompatButton btnMusicPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_music_status;
      AppCompatButton btnMusicStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicStatus == null) {
        break missingId;
      }

      // A later button is found only if every earlier one was; the order decides which ID is
      // reported when several are missing, never whether bind succeeds.
      id = R.id.btn_ota;
      AppCompatButton btnOta = ViewBindings.findChildViewById(rootView, id);
      if (btnOta == null) {
        break missingId;
      }

      id = R.id.btn_preference_ext;
      AppCompatButton btnPreferenceExt = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferenceExt == null) {
        break missingId;
      }

      id = R.id.btn_read_diagnostic;
      AppCompatButton btnReadDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (btnReadDiagnostic == null) {
        break missingId;
      }

      id = R.id.btn_read_maintenance;
      AppCompatButton btnReadMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMaintenance == null) {
        break missingId;
      }

      id = R.id.btn_read_oqc_ext;
      AppCompatButton btnReadOqcExt = ViewBindings.findChildViewById(rootView, id);
      if (btnReadOqcExt == null) {
        break missingId;
      }

      id = R.id.btn_request_nav_to_charge_listener;
      AppCompatButton btnRequestNavToChargeListener = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestNavToChargeListener == null) {
        break missingId;
      }

      id = R.id.btn_riding_status_v2;
      AppCompatButton btnRidingStatusV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRidingStatusV2 == null) {
        break missingId;
      }

      id = R.id.btn_set_maintenance_period;
      AppCompatButton btnSetMaintenancePeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMaintenancePeriod == null) {
        break missingId;
      }

      id = R.id.btn_set_music_control;
      AppCompatButton btnSetMusicControl = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMusicControl == null) {
        break missingId;
      }

      id = R.id.btn_set_sos;
      AppCompatButton btnSetSos = ViewBindings.findChildViewById(rootView, id);
      if (btnSetSos == null) {
        break missingId;
      }

      id = R.id.btn_sos_operation;
      AppCompatButton btnSosOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnSosOperation == null) {
        break missingId;
      }

      id = R.id.btn_sos_sent;
      AppCompatButton btnSosSent = ViewBindings.findChildViewById(rootView, id);
      if (btnSosSent == null) {
        break missingId;
      }

      id = R.id.btn_support_advances;
      AppCompatButton btnSupportAdvances = ViewBindings.findChildViewById(rootView, id);
      if (btnSupportAdvances == null) {
        break missingId;
      }

      id = R.id.btn_test_oqc;
      AppCompatButton btnTestOqc = ViewBindings.findChildViewById(rootView, id);
      if (btnTestOqc == null) {
        break missingId;
      }

      id = R.id.btn_update_player_state;
      AppCompatButton btnUpdatePlayerState = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePlayerState == null) {
        break missingId;
      }

      id = R.id.btn_write_maintenance;
      AppCompatButton btnWriteMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteMaintenance == null) {
        break missingId;
      }

      id = R.id.btn_write_near_by_charging_site_info;
      AppCompatButton btnWriteNearByChargingSiteInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteNearByChargingSiteInfo == null) {
        break missingId;
      }

      id = R.id.btn_write_oqc_ext;
      AppCompatButton btnWriteOqcExt = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteOqcExt == null) {
        break missingId;
      }

      // The four non-button views are checked after all buttons, following the field order.
      id = R.id.scroll_view_debug_logger;
      ScrollView scrollViewDebugLogger = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDebugLogger == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_log_content;
      TextView tvLogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLogContent == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. If the layout's top element is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the NullPointerException
      // below.
      return new ActivityTestProtocol20Binding((ConstraintLayout) rootView, btnAacOnSettings,
          btnCheckDeviceType, btnClearOtaInfo, btnDeviceChangeSettings,
          btnGetChargingSiteCountListener, btnInstallMusic, btnLatestStatus, btnMusicNext,
          btnMusicPlayPause, btnMusicStatus, btnOta, btnPreferenceExt, btnReadDiagnostic,
          btnReadMaintenance, btnReadOqcExt, btnRequestNavToChargeListener, btnRidingStatusV2,
          btnSetMaintenancePeriod, btnSetMusicControl, btnSetSos, btnSosOperation, btnSosSent,
          btnSupportAdvances, btnTestOqc, btnUpdatePlayerState, btnWriteMaintenance,
          btnWriteNearByChargingSiteInfo, btnWriteOqcExt, scrollViewDebugLogger, title, toolbar,
          tvLogContent);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // btn_ota would read com.solvino.sunray:id/btn_ota in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so callers of either inflate overload receive it too and
    // never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
