/*
 * Receives decoded barcode results from ZXingScannerView and reports them as one-shot events
 * through a LiveData. Each result first yields VIBRATE. Then, 100 ms later, it yields either
 * VALID_ENGINE_NUMBER carrying the text or SHOW_INVALID_SCAN.
 */
package com.solvino.sunray.ui.pairing

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.google.zxing.Result
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import me.dm7.barcodescanner.zxing.ZXingScannerView

class PairingScannerViewModel : BaseViewModel(), ZXingScannerView.ResultHandler {

    enum class ScannerViewEvent {
        SHOW_INVALID_SCAN,
        VIBRATE,
        VALID_ENGINE_NUMBER,
    }

    val scannerViewEventLiveData = MutableLiveData<Event<ScannerViewEvent, Any?>>()

    override fun handleResult(result: Result?) {
        // The outcome is posted after a delay, because postValue keeps only the latest pending
        // value and two immediate posts could lose VIBRATE.
        scannerViewEventLiveData.postValue(Event(ScannerViewEvent.VIBRATE))
        // A null result is handled like empty text, so null and "  " both fail the blank check and
        // end as SHOW_INVALID_SCAN, while "ABC123" is sent on as valid.
        val engineNumber = result?.text ?: ""
        if (!isValidEngineNumber(engineNumber)) notifyAsInvalidScanWithDelay()
        else notifyAsValidScanWithDelay(engineNumber)
    }

    private fun isValidEngineNumber(result: String): Boolean {
        return result.isNotBlank()
    }

    private fun notifyAsValidScanWithDelay(engineNo: String, delayMillis: Long = 100L) {
        Handler().postDelayed({ scannerViewEventLiveData.postValue(Event(ScannerViewEvent.VALID_ENGINE_NUMBER, engineNo)) }, delayMillis)
    }

    private fun notifyAsInvalidScanWithDelay(delayMillis: Long = 100L) {
        Handler().postDelayed({ scannerViewEventLiveData.postValue(Event(ScannerViewEvent.SHOW_INVALID_SCAN)) }, delayMillis)
    }
}
